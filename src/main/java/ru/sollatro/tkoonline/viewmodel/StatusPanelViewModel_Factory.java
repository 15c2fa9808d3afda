/*
 * Builds StatusPanelViewModel instances from six injected dependencies. create stores one provider
 * per dependency without calling any of them. get resolves all six on each call and hands them to
 * newInstance, which passes them to the constructor in the same order. newInstance can also be
 * called directly with ready values, bypassing the providers.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

import ru.sollatro.tkoonline.model.PermissionsModel;
import ru.sollatro.tkoonline.model.connection.IConnectionModel;
import ru.sollatro.tkoonline.model.datasource.BleTagRepository;
import ru.sollatro.tkoonline.model.datasource.PhotosToLoadDataSource;
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity;
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider;

public final class StatusPanelViewModel_Factory implements Factory<StatusPanelViewModel> {
  /**
   * Supplies the auth-info StateFlow itself, so the view model receives the flow rather than a
   * single AuthInfoEntity snapshot.
   */
  private final Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider;

  private final Provider<PermissionsModel> permissionsModelProvider;

  private final Provider<YandexLocationProvider> yandexLocationProvider;

  private final Provider<IConnectionModel> connectionModelProvider;

  private final Provider<PhotosToLoadDataSource> photosToLoadDataSourceProvider;

  private final Provider<BleTagRepository> bleTagRepositoryProvider;

  /**
   * Private, so instances come only from create, which forwards its six providers in this same
   * order.
   */
  private StatusPanelViewModel_Factory(
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<PermissionsModel> permissionsModelProvider,
      Provider<YandexLocationProvider> yandexLocationProvider,
      Provider<IConnectionModel> connectionModelProvider,
      Provider<PhotosToLoadDataSource> photosToLoadDataSourceProvider,
      Provider<BleTagRepository> bleTagRepositoryProvider) {
    this.authInfoStateProvider = authInfoStateProvider;
    this.permissionsModelProvider = permissionsModelProvider;
    this.yandexLocationProvider = yandexLocationProvider;
    this.connectionModelProvider = connectionModelProvider;
    this.photosToLoadDataSourceProvider = photosToLoadDataSourceProvider;
    this.bleTagRepositoryProvider = bleTagRepositoryProvider;
  }

  @Override
  public StatusPanelViewModel get() {
    // All six providers are called on every get, left to right and before the constructor runs. A
    // provider that throws therefore stops construction, and each successful call returns a new
    // StatusPanelViewModel.
    return newInstance(authInfoStateProvider.get(), permissionsModelProvider.get(), yandexLocationProvider.get(), connectionModelProvider.get(), photosToLoadDataSourceProvider.get(), bleTagRepositoryProvider.get());
  }

  public static StatusPanelViewModel_Factory create(
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<PermissionsModel> permissionsModelProvider,
      Provider<YandexLocationProvider> yandexLocationProvider,
      Provider<IConnectionModel> connectionModelProvider,
      Provider<PhotosToLoadDataSource> photosToLoadDataSourceProvider,
      Provider<BleTagRepository> bleTagRepositoryProvider) {
    return new StatusPanelViewModel_Factory(authInfoStateProvider, permissionsModelProvider, yandexLocationProvider, connectionModelProvider, photosToLoadDataSourceProvider, bleTagRepositoryProvider);
  }

  /**
   * Takes resolved values rather than providers, so a caller holding concrete instances can build
   * the view model without wrapping them. get goes through it as well.
   */
  public static StatusPanelViewModel newInstance(StateFlow<AuthInfoEntity> authInfoState,
      PermissionsModel permissionsModel, YandexLocationProvider yandexLocationProvider,
      IConnectionModel connectionModel, PhotosToLoadDataSource photosToLoadDataSource,
      BleTagRepository bleTagRepository) {
    return new StatusPanelViewModel(authInfoState, permissionsModel, yandexLocationProvider, connectionModel, photosToLoadDataSource, bleTagRepository);
  }
}
