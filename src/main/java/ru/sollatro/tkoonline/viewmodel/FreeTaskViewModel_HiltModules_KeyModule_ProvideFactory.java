/*
 * Exposes KeyModule's constant value to Dagger through a single shared factory whose get and
 * provide both defer to KeyModule.provide.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class FreeTaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FreeTaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FreeTaskViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized by the JVM on first access, so create always returns the same
   * INSTANCE without explicit locking.
   */
  private static final class InstanceHolder {
    static final FreeTaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FreeTaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
