/*
 * Hands out an IntTaskFieldDao. Each get fetches an AppDatabase, asks the RoomModule method for
 * the DAO and checks that it is not null.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao;

/**
 * Calls RoomModule.provideIntTaskFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideIntTaskFieldDaoFactory implements Factory<IntTaskFieldDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideIntTaskFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public IntTaskFieldDao get() {
    // If the database provider throws, the module method is never reached.
    return provideIntTaskFieldDao(module, appDatabaseProvider.get());
  }

  /**
   * The only entry point, as the constructor is private.
   */
  public static RoomModule_ProvideIntTaskFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideIntTaskFieldDaoFactory(module, appDatabaseProvider);
  }

  public static IntTaskFieldDao provideIntTaskFieldDao(RoomModule instance, AppDatabase appDatabase) {
    // A null DAO from the module throws a NullPointerException here rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideIntTaskFieldDao(appDatabase));
  }
}
