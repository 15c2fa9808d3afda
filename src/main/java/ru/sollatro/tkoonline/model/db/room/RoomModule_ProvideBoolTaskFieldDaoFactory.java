/*
 * Hands out a BoolTaskFieldDao. It fetches an AppDatabase from its provider, passes it to the
 * RoomModule method and rejects a null result.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao;

/**
 * Calls RoomModule.provideBoolTaskFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideBoolTaskFieldDaoFactory implements Factory<BoolTaskFieldDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideBoolTaskFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public BoolTaskFieldDao get() {
    // The database is requested again on each call, so whether one instance is shared depends on
    // how the component scopes that provider.
    return provideBoolTaskFieldDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideBoolTaskFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideBoolTaskFieldDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Lets a caller that already holds the module and a database skip the factory. If the module
   * returns null, checkNotNullFromProvides throws a NullPointerException.
   */
  public static BoolTaskFieldDao provideBoolTaskFieldDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideBoolTaskFieldDao(appDatabase));
  }
}
