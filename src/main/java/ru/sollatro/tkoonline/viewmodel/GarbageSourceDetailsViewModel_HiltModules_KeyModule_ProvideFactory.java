/*
 * Wraps the constant from the details KeyModule in a single shared Dagger factory; get boxes the
 * boolean that provide returns.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class GarbageSourceDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GarbageSourceDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GarbageSourceDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder idiom creates the single INSTANCE lazily, when create is first called.
   */
  private static final class InstanceHolder {
    static final GarbageSourceDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GarbageSourceDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
