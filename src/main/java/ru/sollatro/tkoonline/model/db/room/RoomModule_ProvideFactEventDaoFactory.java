/*
 * Provides a FactEventDao to the graph. The DAO comes from the RoomModule method, using an
 * AppDatabase taken from its provider, and is null-checked before return.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.FactEventDao;

/**
 * Calls RoomModule.provideFactEventDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideFactEventDaoFactory implements Factory<FactEventDao> {
  private final RoomModule module;

  /**
   * The factory holds this provider rather than a database, so each get asks it again.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideFactEventDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FactEventDao get() {
    return provideFactEventDao(module, appDatabaseProvider.get());
  }

  /**
   * Wraps the two arguments in a new factory without calling either of them.
   */
  public static RoomModule_ProvideFactEventDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideFactEventDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Callable directly with a ready database. checkNotNullFromProvides throws a
   * NullPointerException on a null DAO.
   */
  public static FactEventDao provideFactEventDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideFactEventDao(appDatabase));
  }
}
