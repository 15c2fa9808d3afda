/*
 * Supplies KeyModule's true value as a Boolean through one shared factory. create returns the
 * holder's singleton, which is built on first use, and get boxes the result of provide.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class RoutesWithTypesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoutesWithTypesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutesWithTypesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RoutesWithTypesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutesWithTypesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
