/*
 * Serves a FloatRouteFieldDao. get pulls an AppDatabase from its provider, gives it to the
 * RoomModule method and returns the result once it is checked for null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao;

/**
 * Calls RoomModule.provideFloatRouteFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideFloatRouteFieldDaoFactory implements Factory<FloatRouteFieldDao> {
  private final RoomModule module;

  /**
   * Read on each get, so the database instance seen depends on how the component scopes this
   * provider.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideFloatRouteFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FloatRouteFieldDao get() {
    return provideFloatRouteFieldDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideFloatRouteFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideFloatRouteFieldDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Lets callers with their own module and database bypass the factory. A null DAO throws a
   * NullPointerException.
   */
  public static FloatRouteFieldDao provideFloatRouteFieldDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideFloatRouteFieldDao(appDatabase));
  }
}
