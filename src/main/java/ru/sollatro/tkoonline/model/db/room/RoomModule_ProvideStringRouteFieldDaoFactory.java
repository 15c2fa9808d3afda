/*
 * Provides a StringRouteFieldDao by fetching an AppDatabase from its provider and passing it to
 * the RoomModule method, whose result must be non-null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao;

/**
 * Calls RoomModule.provideStringRouteFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideStringRouteFieldDaoFactory implements Factory<StringRouteFieldDao> {
  private final RoomModule module;

  /**
   * Looked up at each get; whether one database is shared depends on how the component scopes this
   * provider.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideStringRouteFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public StringRouteFieldDao get() {
    return provideStringRouteFieldDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideStringRouteFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideStringRouteFieldDaoFactory(module, appDatabaseProvider);
  }

  public static StringRouteFieldDao provideStringRouteFieldDao(RoomModule instance, AppDatabase appDatabase) {
    // A null return from the module throws a NullPointerException rather than being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideStringRouteFieldDao(appDatabase));
  }
}
