/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean. create() returns one shared instance,
 * and get() boxes the true value that the module provides.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class RouteEndViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteEndViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteEndViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RouteEndViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteEndViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
