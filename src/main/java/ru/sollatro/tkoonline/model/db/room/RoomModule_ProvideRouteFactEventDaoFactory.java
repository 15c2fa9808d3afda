/*
 * Supplies a RouteFactEventDao. get draws an AppDatabase from its provider, passes it to the
 * RoomModule method and returns the result after a null check.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.RouteFactEventDao;

/**
 * Calls RoomModule.provideRouteFactEventDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideRouteFactEventDaoFactory implements Factory<RouteFactEventDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideRouteFactEventDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public RouteFactEventDao get() {
    // This method changes no fields, so concurrent calls share only what the provider and the
    // module share.
    return provideRouteFactEventDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideRouteFactEventDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideRouteFactEventDaoFactory(module, appDatabaseProvider);
  }

  public static RouteFactEventDao provideRouteFactEventDao(RoomModule instance, AppDatabase appDatabase) {
    // Callers with their own module and database may use this directly. A null DAO throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRouteFactEventDao(appDatabase));
  }
}
