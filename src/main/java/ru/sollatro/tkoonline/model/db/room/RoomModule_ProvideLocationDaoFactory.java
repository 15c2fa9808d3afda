/*
 * Supplies a LocationDao by passing an AppDatabase from its provider to the RoomModule method and
 * rejecting null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.LocationDao;

/**
 * Calls RoomModule.provideLocationDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideLocationDaoFactory implements Factory<LocationDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideLocationDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LocationDao get() {
    // Each call runs the module method again; reusing one DAO instance would need scoping in the
    // component.
    return provideLocationDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideLocationDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideLocationDaoFactory(module, appDatabaseProvider);
  }

  public static LocationDao provideLocationDao(RoomModule instance, AppDatabase appDatabase) {
    // Throws a NullPointerException if the module method returns null, so callers never receive a
    // null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationDao(appDatabase));
  }
}
