/*
 * Dagger factory that supplies AuthInfoDao by taking an AppDatabase from its provider and passing
 * it, with the module, to the static method that calls RoomModule.provideAuthInfoDao.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.AuthInfoDao;

/**
 * Calls RoomModule.provideAuthInfoDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideAuthInfoDaoFactory implements Factory<AuthInfoDao> {
  private final RoomModule module;

  /**
   * A provider, not a database, so the database is looked up only when get runs.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideAuthInfoDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public AuthInfoDao get() {
    return provideAuthInfoDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideAuthInfoDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideAuthInfoDaoFactory(module, appDatabaseProvider);
  }

  public static AuthInfoDao provideAuthInfoDao(RoomModule instance, AppDatabase appDatabase) {
    // A null DAO from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthInfoDao(appDatabase));
  }
}
