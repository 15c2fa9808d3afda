/*
 * Gives Dagger a single shared factory for the GPS settings key value, with get and provide both
 * deferring to KeyModule.provide.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class GPSSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GPSSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GPSSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes INSTANCE once, when create first touches this holder class.
   */
  private static final class InstanceHolder {
    static final GPSSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GPSSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
