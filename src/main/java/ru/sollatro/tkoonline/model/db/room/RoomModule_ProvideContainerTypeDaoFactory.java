/*
 * Supplies a GarbageTypeDao by way of RoomModule.provideContainerTypeDao, using an AppDatabase
 * pulled from its provider, and refuses a null result.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.GarbageTypeDao;

/**
 * Calls RoomModule.provideContainerTypeDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideContainerTypeDaoFactory implements Factory<GarbageTypeDao> {
  private final RoomModule module;

  /**
   * Queried once per get; the factory keeps neither the database nor the DAO.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideContainerTypeDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public GarbageTypeDao get() {
    return provideContainerTypeDao(module, appDatabaseProvider.get());
  }

  /**
   * The only way to obtain an instance, since the constructor is private.
   */
  public static RoomModule_ProvideContainerTypeDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideContainerTypeDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Throws a NullPointerException via checkNotNullFromProvides if the module method returns null.
   */
  public static GarbageTypeDao provideContainerTypeDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideContainerTypeDao(appDatabase));
  }
}
