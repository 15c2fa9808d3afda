/*
 * Builds UISettingsViewModel from UserPreferences: create() keeps the provider, and each get()
 * fetches a UserPreferences from it and passes it to newInstance, which calls the constructor.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.preferences.UserPreferences;

public final class UISettingsViewModel_Factory implements Factory<UISettingsViewModel> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private UISettingsViewModel_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UISettingsViewModel get() {
    // A new view model is made on every call, and the provider is read each time rather than once
    // when the factory is built.
    return newInstance(userPreferencesProvider.get());
  }

  public static UISettingsViewModel_Factory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new UISettingsViewModel_Factory(userPreferencesProvider);
  }

  public static UISettingsViewModel newInstance(UserPreferences userPreferences) {
    return new UISettingsViewModel(userPreferences);
  }
}
