/*
 * Produces a TaskTypeDao. get takes an AppDatabase from its provider, gives it to the RoomModule
 * method and returns the null-checked result.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.TaskTypeDao;

/**
 * Calls RoomModule.provideTaskTypeDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideTaskTypeDaoFactory implements Factory<TaskTypeDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideTaskTypeDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public TaskTypeDao get() {
    // No caching here; each call runs the module method again.
    return provideTaskTypeDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideTaskTypeDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    // The constructor is private, so this is how instances are made.
    return new RoomModule_ProvideTaskTypeDaoFactory(module, appDatabaseProvider);
  }

  public static TaskTypeDao provideTaskTypeDao(RoomModule instance, AppDatabase appDatabase) {
    // Also usable with a database already in hand. A null from the module throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTaskTypeDao(appDatabase));
  }
}
