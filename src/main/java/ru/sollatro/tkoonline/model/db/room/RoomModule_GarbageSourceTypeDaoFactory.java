/*
 * Dagger factory for GarbageSourceTypeDao: each get asks appDatabaseProvider for the AppDatabase,
 * then hands it with the module to the static method, which calls RoomModule.garbageSourceTypeDao.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceTypeDao;

/**
 * Calls RoomModule.garbageSourceTypeDao on every get; any scoping is left to the component.
 */
public final class RoomModule_GarbageSourceTypeDaoFactory implements Factory<GarbageSourceTypeDao> {
  private final RoomModule module;

  /**
   * Whether every get sees the same AppDatabase depends on that binding's scope, not on this
   * factory.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_GarbageSourceTypeDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public GarbageSourceTypeDao get() {
    return garbageSourceTypeDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_GarbageSourceTypeDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_GarbageSourceTypeDaoFactory(module, appDatabaseProvider);
  }

  public static GarbageSourceTypeDao garbageSourceTypeDao(RoomModule instance, AppDatabase appDatabase) {
    // checkNotNullFromProvides throws NullPointerException on a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.garbageSourceTypeDao(appDatabase));
  }
}
