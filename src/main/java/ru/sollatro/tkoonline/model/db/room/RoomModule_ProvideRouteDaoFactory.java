/*
 * Produces a RouteDao by giving the RoomModule method an AppDatabase from its provider and
 * returning the non-null result.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.RouteDao;

/**
 * Calls RoomModule.provideRouteDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideRouteDaoFactory implements Factory<RouteDao> {
  private final RoomModule module;

  /**
   * Held unresolved, so the database is looked up only when a DAO is requested.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideRouteDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public RouteDao get() {
    // Database first, then DAO: the module method needs the database as its argument.
    return provideRouteDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideRouteDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideRouteDaoFactory(module, appDatabaseProvider);
  }

  public static RouteDao provideRouteDao(RoomModule instance, AppDatabase appDatabase) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRouteDao(appDatabase));
  }
}
