/*
 * Builds ServerUrlsViewModel instances for injection: create wraps two providers, and get pulls an
 * ApiPreferences and a ServerUrlsModel from them and passes both to newInstance, which calls the
 * constructor.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.connection.ServerUrlsModel;
import ru.sollatro.tkoonline.model.preferences.ApiPreferences;

public final class ServerUrlsViewModel_Factory implements Factory<ServerUrlsViewModel> {
  private final Provider<ApiPreferences> apiPreferencesProvider;

  private final Provider<ServerUrlsModel> serverUrlsModelsProvider;

  /**
   * Private, so instances come only from create; the providers are stored as given and not called
   * until get runs.
   */
  private ServerUrlsViewModel_Factory(Provider<ApiPreferences> apiPreferencesProvider,
      Provider<ServerUrlsModel> serverUrlsModelsProvider) {
    this.apiPreferencesProvider = apiPreferencesProvider;
    this.serverUrlsModelsProvider = serverUrlsModelsProvider;
  }

  @Override
  public ServerUrlsViewModel get() {
    // The providers are read in constructor-parameter order on every call, and each call
    // constructs a new view model.
    return newInstance(apiPreferencesProvider.get(), serverUrlsModelsProvider.get());
  }

  public static ServerUrlsViewModel_Factory create(
      Provider<ApiPreferences> apiPreferencesProvider,
      Provider<ServerUrlsModel> serverUrlsModelsProvider) {
    return new ServerUrlsViewModel_Factory(apiPreferencesProvider, serverUrlsModelsProvider);
  }

  public static ServerUrlsViewModel newInstance(ApiPreferences apiPreferences,
      ServerUrlsModel serverUrlsModels) {
    return new ServerUrlsViewModel(apiPreferences, serverUrlsModels);
  }
}
