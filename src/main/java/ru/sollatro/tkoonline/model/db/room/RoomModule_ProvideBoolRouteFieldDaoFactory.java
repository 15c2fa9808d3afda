/*
 * Dagger factory for BoolRouteFieldDao: get pulls the AppDatabase from its provider and passes it
 * with the module to the static method, which calls RoomModule.provideBoolRouteFieldDao and checks
 * the result.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao;

/**
 * Calls RoomModule.provideBoolRouteFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideBoolRouteFieldDaoFactory implements Factory<BoolRouteFieldDao> {
  private final RoomModule module;

  /**
   * Fetched on every get, so the factory itself keeps no database and can be built before one
   * exists.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideBoolRouteFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public BoolRouteFieldDao get() {
    return provideBoolRouteFieldDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideBoolRouteFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideBoolRouteFieldDaoFactory(module, appDatabaseProvider);
  }

  public static BoolRouteFieldDao provideBoolRouteFieldDao(RoomModule instance, AppDatabase appDatabase) {
    // A null DAO from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideBoolRouteFieldDao(appDatabase));
  }
}
