/*
 * Turns an AppDatabase provider into a DispatcherDao supplier. Each get obtains a database, passes
 * it to the RoomModule method and checks that the result is not null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.DispatcherDao;

/**
 * Calls RoomModule.provideDispatcherDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideDispatcherDaoFactory implements Factory<DispatcherDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideDispatcherDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DispatcherDao get() {
    // The database must be obtained before the module can be asked for the DAO, since it is the
    // module method's argument.
    return provideDispatcherDao(module, appDatabaseProvider.get());
  }

  /**
   * The constructor is private, so callers build instances here; nothing is resolved yet.
   */
  public static RoomModule_ProvideDispatcherDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideDispatcherDaoFactory(module, appDatabaseProvider);
  }

  /**
   * A null from the module throws a NullPointerException here.
   */
  public static DispatcherDao provideDispatcherDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideDispatcherDao(appDatabase));
  }
}
