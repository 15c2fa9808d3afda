/*
 * Supplies a TaskPhotoDao by passing the database from the AppDatabase provider to the RoomModule
 * method and rejecting a null result.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao;

/**
 * Calls RoomModule.provideTaskPhotoDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideTaskPhotoDaoFactory implements Factory<TaskPhotoDao> {
  private final RoomModule module;

  /**
   * Kept unresolved; the database is requested only when get runs.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideTaskPhotoDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public TaskPhotoDao get() {
    // Each call repeats the module call, so one shared DAO requires scoping at the component.
    return provideTaskPhotoDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideTaskPhotoDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideTaskPhotoDaoFactory(module, appDatabaseProvider);
  }

  public static TaskPhotoDao provideTaskPhotoDao(RoomModule instance, AppDatabase appDatabase) {
    // A null from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTaskPhotoDao(appDatabase));
  }
}
