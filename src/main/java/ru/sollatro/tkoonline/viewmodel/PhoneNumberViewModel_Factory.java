/*
 * Builds PhoneNumberViewModel objects from a UserPreferences provider held by the factory.
 * create() wraps the given provider in a new factory, and each get() asks that provider for a
 * UserPreferences and passes it to newInstance().
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.preferences.UserPreferences;

public final class PhoneNumberViewModel_Factory implements Factory<PhoneNumberViewModel> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private PhoneNumberViewModel_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public PhoneNumberViewModel get() {
    // The provider is asked again on every call, so the provider decides whether instances share
    // one UserPreferences.
    return newInstance(userPreferencesProvider.get());
  }

  public static PhoneNumberViewModel_Factory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new PhoneNumberViewModel_Factory(userPreferencesProvider);
  }

  public static PhoneNumberViewModel newInstance(UserPreferences userPreferences) {
    return new PhoneNumberViewModel(userPreferences);
  }
}
