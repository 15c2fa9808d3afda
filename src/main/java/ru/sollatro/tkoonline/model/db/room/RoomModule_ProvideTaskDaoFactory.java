/*
 * Yields a TaskDao from the RoomModule method, fed with an AppDatabase pulled from its provider,
 * and checks it for null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.TaskDao;

/**
 * Calls RoomModule.provideTaskDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideTaskDaoFactory implements Factory<TaskDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideTaskDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public TaskDao get() {
    // The provider is asked first; if it throws, the module is not called.
    return provideTaskDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideTaskDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    // Creating the factory only stores the arguments.
    return new RoomModule_ProvideTaskDaoFactory(module, appDatabaseProvider);
  }

  public static TaskDao provideTaskDao(RoomModule instance, AppDatabase appDatabase) {
    // Throws a NullPointerException through checkNotNullFromProvides when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTaskDao(appDatabase));
  }
}
