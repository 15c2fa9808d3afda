/*
 * Gives the graph a PhotoTypeDao, made by the RoomModule method from the database its AppDatabase
 * provider returns, and checks it for null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.PhotoTypeDao;

/**
 * Calls RoomModule.providePhotoTypeDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvidePhotoTypeDaoFactory implements Factory<PhotoTypeDao> {
  private final RoomModule module;

  /**
   * Consulted on each get; the factory stores no database of its own.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvidePhotoTypeDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PhotoTypeDao get() {
    return providePhotoTypeDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvidePhotoTypeDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    // Just stores the arguments; neither is used until get.
    return new RoomModule_ProvidePhotoTypeDaoFactory(module, appDatabaseProvider);
  }

  public static PhotoTypeDao providePhotoTypeDao(RoomModule instance, AppDatabase appDatabase) {
    // An entry point shared by get and by direct callers. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePhotoTypeDao(appDatabase));
  }
}
