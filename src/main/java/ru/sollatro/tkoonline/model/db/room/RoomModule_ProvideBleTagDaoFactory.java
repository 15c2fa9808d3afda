/*
 * Dagger factory for BleTagDao: get obtains the AppDatabase from appDatabaseProvider and forwards
 * it with the module to the static method, which calls RoomModule.provideBleTagDao.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.BleTagDao;

/**
 * Calls RoomModule.provideBleTagDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideBleTagDaoFactory implements Factory<BleTagDao> {
  private final RoomModule module;

  /**
   * Looked up lazily on each get, never in the constructor.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideBleTagDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public BleTagDao get() {
    return provideBleTagDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideBleTagDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideBleTagDaoFactory(module, appDatabaseProvider);
  }

  public static BleTagDao provideBleTagDao(RoomModule instance, AppDatabase appDatabase) {
    // Throws NullPointerException when the module returns null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBleTagDao(appDatabase));
  }
}
