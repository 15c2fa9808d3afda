/*
 * Provides a LandfillDao, built by the RoomModule method from a database obtained through the
 * AppDatabase provider. The result is null-checked.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.LandfillDao;

/**
 * Calls RoomModule.provideLandfillDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideLandfillDaoFactory implements Factory<LandfillDao> {
  private final RoomModule module;

  /**
   * Never called in the constructor or in create.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideLandfillDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LandfillDao get() {
    // The database is taken from the provider at call time, not at construction.
    return provideLandfillDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideLandfillDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideLandfillDaoFactory(module, appDatabaseProvider);
  }

  public static LandfillDao provideLandfillDao(RoomModule instance, AppDatabase appDatabase) {
    // Also usable directly when the caller has a database. checkNotNullFromProvides throws a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.provideLandfillDao(appDatabase));
  }
}
