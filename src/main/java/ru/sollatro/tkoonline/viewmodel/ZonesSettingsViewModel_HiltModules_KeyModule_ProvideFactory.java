/*
 * Returns the constant true of the KeyModule for ZonesSettingsViewModel as a Factory<Boolean>.
 * With no state to hold, create() gives out the one instance that InstanceHolder builds when it is
 * first initialized.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class ZonesSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ZonesSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZonesSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ZonesSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZonesSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
