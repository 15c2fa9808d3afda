/*
 * Supplies a FloatTaskFieldDao to injection sites. It obtains a database from the AppDatabase
 * provider and passes it to the RoomModule method; null results are rejected.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao;

/**
 * Calls RoomModule.provideFloatTaskFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideFloatTaskFieldDaoFactory implements Factory<FloatTaskFieldDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideFloatTaskFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FloatTaskFieldDao get() {
    // Delegates to the static method, so the null check lives in one place for both entry points.
    return provideFloatTaskFieldDao(module, appDatabaseProvider.get());
  }

  /**
   * Does not touch the provider; the database is first requested on get.
   */
  public static RoomModule_ProvideFloatTaskFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideFloatTaskFieldDaoFactory(module, appDatabaseProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when the module method returns null.
   */
  public static FloatTaskFieldDao provideFloatTaskFieldDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideFloatTaskFieldDao(appDatabase));
  }
}
