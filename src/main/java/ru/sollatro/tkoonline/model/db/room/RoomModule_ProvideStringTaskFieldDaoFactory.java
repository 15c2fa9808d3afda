/*
 * Hands a StringTaskFieldDao to the graph. Each get obtains the database, hands it to the
 * RoomModule method and checks that the result is not null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao;

/**
 * Calls RoomModule.provideStringTaskFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideStringTaskFieldDaoFactory implements Factory<StringTaskFieldDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideStringTaskFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public StringTaskFieldDao get() {
    // Both the database lookup and the module call are repeated on each call; nothing is stored.
    return provideStringTaskFieldDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideStringTaskFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideStringTaskFieldDaoFactory(module, appDatabaseProvider);
  }

  public static StringTaskFieldDao provideStringTaskFieldDao(RoomModule instance, AppDatabase appDatabase) {
    // Open to direct use with a ready module and database. A null DAO throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStringTaskFieldDao(appDatabase));
  }
}
