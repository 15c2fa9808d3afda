/*
 * Yields a FieldDao by feeding the database from its provider into the RoomModule method and
 * refusing a null answer.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao;

/**
 * Calls RoomModule.provideFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideFieldDaoFactory implements Factory<FieldDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FieldDao get() {
    // Nothing is cached, so two calls return whatever the module returns each time, whether or not
    // that is the same object.
    return provideFieldDao(module, appDatabaseProvider.get());
  }

  /**
   * Stores the module and provider only; the database provider is not called until get.
   */
  public static RoomModule_ProvideFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideFieldDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Throws a NullPointerException if the module hands back null.
   */
  public static FieldDao provideFieldDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideFieldDao(appDatabase));
  }
}
