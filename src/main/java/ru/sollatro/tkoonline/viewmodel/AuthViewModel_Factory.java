/*
 * Builds AuthViewModel instances for Dagger from three providers. create wraps the providers in a
 * new factory, and each get call reads one value from each provider and passes them to
 * newInstance, which calls the constructor. The factory caches nothing. Whether the API, data
 * source and preferences objects are shared between view models depends on how their own providers
 * are bound.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.api.IApiProtocol;
import ru.sollatro.tkoonline.model.datasource.AuthInfoDataSource;
import ru.sollatro.tkoonline.model.preferences.UserPreferences;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<IApiProtocol> apiProtocolProvider;

  private final Provider<AuthInfoDataSource> authInfoDataSourceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private AuthViewModel_Factory(Provider<IApiProtocol> apiProtocolProvider,
      Provider<AuthInfoDataSource> authInfoDataSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.apiProtocolProvider = apiProtocolProvider;
    this.authInfoDataSourceProvider = authInfoDataSourceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public AuthViewModel get() {
    // Providers are read in the constructor's parameter order, so changing AuthViewModel's
    // constructor signature means changing this call and newInstance together.
    return newInstance(apiProtocolProvider.get(), authInfoDataSourceProvider.get(), userPreferencesProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<IApiProtocol> apiProtocolProvider,
      Provider<AuthInfoDataSource> authInfoDataSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new AuthViewModel_Factory(apiProtocolProvider, authInfoDataSourceProvider, userPreferencesProvider);
  }

  public static AuthViewModel newInstance(IApiProtocol apiProtocol,
      AuthInfoDataSource authInfoDataSource, UserPreferences userPreferences) {
    return new AuthViewModel(apiProtocol, authInfoDataSource, userPreferences);
  }
}
