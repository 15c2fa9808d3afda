/*
 * Supplies a SelectorTaskFieldDao, created by the RoomModule method from the AppDatabase that its
 * provider hands back, and rejects a null result.
 */
package ru.sollatro.tkoonline.model.db.room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao;

/**
 * Calls RoomModule.provideSelectorTaskFieldDao on every get; any scoping is left to the component.
 */
public final class RoomModule_ProvideSelectorTaskFieldDaoFactory implements Factory<SelectorTaskFieldDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideSelectorTaskFieldDaoFactory(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SelectorTaskFieldDao get() {
    // Nothing is cached between calls, so the module method runs again each time.
    return provideSelectorTaskFieldDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvideSelectorTaskFieldDaoFactory create(RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    // Stores the arguments without calling the provider or the module.
    return new RoomModule_ProvideSelectorTaskFieldDaoFactory(module, appDatabaseProvider);
  }

  public static SelectorTaskFieldDao provideSelectorTaskFieldDao(RoomModule instance, AppDatabase appDatabase) {
    // Reusable without a factory. checkNotNullFromProvides throws a NullPointerException on a null
    // DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideSelectorTaskFieldDao(appDatabase));
  }
}
