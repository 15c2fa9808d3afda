/*
 * Builds ZonesSettingsViewModel from UserPreferences: create() wraps the given provider in a new
 * factory, and get() fetches preferences on each call and forwards them to newInstance, which
 * invokes the constructor.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.preferences.UserPreferences;

public final class ZonesSettingsViewModel_Factory implements Factory<ZonesSettingsViewModel> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private ZonesSettingsViewModel_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ZonesSettingsViewModel get() {
    // Every call yields a separate view model; whether the preferences object is shared between
    // them depends on what the provider returns.
    return newInstance(userPreferencesProvider.get());
  }

  public static ZonesSettingsViewModel_Factory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new ZonesSettingsViewModel_Factory(userPreferencesProvider);
  }

  public static ZonesSettingsViewModel newInstance(UserPreferences userPreferences) {
    return new ZonesSettingsViewModel(userPreferences);
  }
}
