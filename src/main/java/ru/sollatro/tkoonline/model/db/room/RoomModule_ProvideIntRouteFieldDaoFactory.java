/*
 * Creates an IntRouteFieldDao on request from the database that its AppDatabase provider supplies,
 * passing it through the RoomModule method and a null check.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao;

/**
 * Calls RoomModule.provideIntRouteFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideIntRouteFieldDaoFactory implements Factory<IntRouteFieldDao> {
  private final RoomModule module;

  /**
   * Kept as a provider rather than a value, so the database is looked up lazily when get runs.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideIntRouteFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public IntRouteFieldDao get() {
    return provideIntRouteFieldDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideIntRouteFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideIntRouteFieldDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Works with any module and database given directly. A null from the module leads to a
   * NullPointerException.
   */
  public static IntRouteFieldDao provideIntRouteFieldDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideIntRouteFieldDao(appDatabase));
  }
}
