/*
 * Serves a SelectorRouteFieldDao to injection. It takes a database from the AppDatabase provider,
 * asks the RoomModule method for the DAO and refuses null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao;

/**
 * Calls RoomModule.provideSelectorRouteFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideSelectorRouteFieldDaoFactory implements Factory<SelectorRouteFieldDao> {
  private final RoomModule module;

  /**
   * The only other input; it is resolved lazily, once per get.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideSelectorRouteFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SelectorRouteFieldDao get() {
    // A failure in the provider or in the module method propagates to the caller unchanged.
    return provideSelectorRouteFieldDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideSelectorRouteFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideSelectorRouteFieldDaoFactory(module, appDatabaseProvider);
  }

  public static SelectorRouteFieldDao provideSelectorRouteFieldDao(RoomModule instance, AppDatabase appDatabase) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSelectorRouteFieldDao(appDatabase));
  }
}
