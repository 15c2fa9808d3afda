/*
 * Supplies a TrackRaceDao through the RoomModule method named provideTrackRaceEntity, fed with a
 * database from the AppDatabase provider, and checks it for null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.TrackRaceDao;

/**
 * Calls RoomModule.provideTrackRaceEntity on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideTrackRaceEntityFactory implements Factory<TrackRaceDao> {
  private final RoomModule module;

  /**
   * Resolved on each get, so the database instance depends on how the component scopes this
   * provider.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideTrackRaceEntityFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public TrackRaceDao get() {
    return provideTrackRaceEntity(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideTrackRaceEntityFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    // Does not call the provider or the module yet.
    return new RoomModule_ProvideTrackRaceEntityFactory(module, appDatabaseProvider);
  }

  public static TrackRaceDao provideTrackRaceEntity(RoomModule instance, AppDatabase appDatabase) {
    // Returns the DAO as the module gives it. A null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackRaceEntity(appDatabase));
  }
}
