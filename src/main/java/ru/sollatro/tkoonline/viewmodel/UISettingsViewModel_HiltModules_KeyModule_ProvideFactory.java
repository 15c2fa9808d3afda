/*
 * Exposes the true entry of the KeyModule for UISettingsViewModel as a Factory<Boolean>; the
 * factory has no fields, so create() always hands back the single instance held in InstanceHolder.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class UISettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UISettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UISettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UISettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UISettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
