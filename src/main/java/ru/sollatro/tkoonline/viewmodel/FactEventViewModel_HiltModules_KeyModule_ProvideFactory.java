/*
 * Supplies KeyModule's constant true as a Boolean through one shared factory instance, which
 * create() returns. The instance sits in a holder class, so the JVM builds it on first use, once
 * and thread-safely.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class FactEventViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FactEventViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FactEventViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FactEventViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FactEventViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
