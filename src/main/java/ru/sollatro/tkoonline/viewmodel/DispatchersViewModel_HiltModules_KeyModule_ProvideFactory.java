/*
 * Exposes KeyModule's placeholder boolean as a Dagger Factory. create hands back one instance held
 * in a holder class, and get boxes the static provide result, which forwards to KeyModule and
 * always returns true.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class DispatchersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DispatchersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DispatchersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DispatchersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DispatchersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
