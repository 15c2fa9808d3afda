/*
 * Builds MigrationManager objects for dependency injection from a stored UserPreferences provider.
 * The constructor is private, so create() is the only way to get a factory. newInstance() builds a
 * MigrationManager directly from a UserPreferences the caller already holds.
 */
package ru.sollatro.tkoonline.migrations;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.preferences.UserPreferences;

public final class MigrationManager_Factory implements Factory<MigrationManager> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private MigrationManager_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MigrationManager get() {
    // Each call constructs a separate MigrationManager rather than reusing an earlier one.
    return newInstance(userPreferencesProvider.get());
  }

  public static MigrationManager_Factory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new MigrationManager_Factory(userPreferencesProvider);
  }

  public static MigrationManager newInstance(UserPreferences userPreferences) {
    return new MigrationManager(userPreferences);
  }
}
