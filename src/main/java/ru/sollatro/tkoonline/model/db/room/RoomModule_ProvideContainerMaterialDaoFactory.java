/*
 * Builds a ContainerMaterialDao on demand. get asks the AppDatabase provider for a database and
 * passes it to the RoomModule method, whose result must not be null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.ContainerMaterialDao;

/**
 * Calls RoomModule.provideContainerMaterialDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideContainerMaterialDaoFactory implements Factory<ContainerMaterialDao> {
  private final RoomModule module;

  /**
   * Supplies the database; this factory does not cache what it returns.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideContainerMaterialDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ContainerMaterialDao get() {
    // No DAO is kept between calls, so each get repeats both the database lookup and the module
    // call.
    return provideContainerMaterialDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideContainerMaterialDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideContainerMaterialDaoFactory(module, appDatabaseProvider);
  }

  public static ContainerMaterialDao provideContainerMaterialDao(RoomModule instance, AppDatabase appDatabase) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideContainerMaterialDao(appDatabase));
  }
}
