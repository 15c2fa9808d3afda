/*
 * Dagger factory that yields a StateFlow of AuthInfoEntity by passing an AuthInfoDataSource to
 * DataSourceModule.provide. get fetches the data source from its provider each time and hands it
 * with the module to the static method.
 */
package ru.sollatro.tkoonline.model.datasource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity;

/**
 * Calls DataSourceModule.provide on every get; any scoping is left to the component.
 */
public final class DataSourceModule_ProvideFactory implements Factory<StateFlow<AuthInfoEntity>> {
  private final DataSourceModule module;

  /**
   * The data source is taken through a provider, so it is resolved only when get runs, not when
   * the factory is created.
   */
  private final Provider<AuthInfoDataSource> authInfoDataSourceProvider;

  private DataSourceModule_ProvideFactory(DataSourceModule module, Provider<AuthInfoDataSource> authInfoDataSourceProvider) {
    this.module = module;
    this.authInfoDataSourceProvider = authInfoDataSourceProvider;
  }

  @Override
  public StateFlow<AuthInfoEntity> get() {
    return provide(module, authInfoDataSourceProvider.get());
  }

  public static DataSourceModule_ProvideFactory create(DataSourceModule module, Provider<AuthInfoDataSource> authInfoDataSourceProvider) {
    return new DataSourceModule_ProvideFactory(module, authInfoDataSourceProvider);
  }

  public static StateFlow<AuthInfoEntity> provide(DataSourceModule instance, AuthInfoDataSource authInfoDataSource) {
    // A null flow from the module throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provide(authInfoDataSource));
  }
}
