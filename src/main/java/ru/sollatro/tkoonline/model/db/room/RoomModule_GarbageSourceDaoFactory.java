/*
 * Dagger factory that gets a GarbageSourceDao out of an AppDatabase. get fetches the database from
 * its provider and passes it with the module to the static method, which calls
 * RoomModule.garbageSourceDao.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceDao;

/**
 * Calls RoomModule.garbageSourceDao on every get; any scoping is left to the component.
 */
public final class RoomModule_GarbageSourceDaoFactory implements Factory<GarbageSourceDao> {
  private final RoomModule module;

  /**
   * Resolved on each get, so creating the factory does not ask for the database.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_GarbageSourceDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public GarbageSourceDao get() {
    return garbageSourceDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_GarbageSourceDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_GarbageSourceDaoFactory(module, appDatabaseProvider);
  }

  public static GarbageSourceDao garbageSourceDao(RoomModule instance, AppDatabase appDatabase) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.garbageSourceDao(appDatabase));
  }
}
