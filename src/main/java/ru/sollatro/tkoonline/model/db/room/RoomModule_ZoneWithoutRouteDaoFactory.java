/*
 * Provides a ZoneWithoutRouteDao via RoomModule.zoneWithoutRouteDao, using a database from the
 * AppDatabase provider, and refuses a null result.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.ZoneWithoutRouteDao;

/**
 * Calls RoomModule.zoneWithoutRouteDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ZoneWithoutRouteDaoFactory implements Factory<ZoneWithoutRouteDao> {
  private final RoomModule module;

  /**
   * Asked for the database at each get, never in the constructor.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ZoneWithoutRouteDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ZoneWithoutRouteDao get() {
    // Errors from the provider or the module propagate straight to the caller.
    return zoneWithoutRouteDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ZoneWithoutRouteDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ZoneWithoutRouteDaoFactory(module, appDatabaseProvider);
  }

  public static ZoneWithoutRouteDao zoneWithoutRouteDao(RoomModule instance, AppDatabase appDatabase) {
    // A null from the module throws a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.zoneWithoutRouteDao(appDatabase));
  }
}
