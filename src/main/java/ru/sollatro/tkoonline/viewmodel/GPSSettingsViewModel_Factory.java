/*
 * Creates GPSSettingsViewModel for Dagger from a single UserPreferences provider. create wraps the
 * provider, and get resolves it on each call and passes the value to newInstance, which runs the
 * constructor.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.preferences.UserPreferences;

public final class GPSSettingsViewModel_Factory implements Factory<GPSSettingsViewModel> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private GPSSettingsViewModel_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public GPSSettingsViewModel get() {
    // Each call builds a new view model; whether the preferences object is shared depends on how
    // its provider is bound.
    return newInstance(userPreferencesProvider.get());
  }

  public static GPSSettingsViewModel_Factory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new GPSSettingsViewModel_Factory(userPreferencesProvider);
  }

  public static GPSSettingsViewModel newInstance(UserPreferences userPreferences) {
    return new GPSSettingsViewModel(userPreferences);
  }
}
