/*
 * Produces a ContainerQRDao for injection. It takes a database from the AppDatabase provider,
 * hands it to the RoomModule method and checks the result for null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.ContainerQRDao;

/**
 * Calls RoomModule.provideContainerQRDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideContainerQRDaoFactory implements Factory<ContainerQRDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideContainerQRDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ContainerQRDao get() {
    // The provider is read first; the static method then makes the module call and runs the check.
    return provideContainerQRDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideContainerQRDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideContainerQRDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Shared by get and by callers holding their own database. A null DAO ends in a
   * NullPointerException.
   */
  public static ContainerQRDao provideContainerQRDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideContainerQRDao(appDatabase));
  }
}
