/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean. create() returns one shared instance,
 * and get() boxes the true value that provide() forwards from the module.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class PhoneEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhoneEventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhoneEventsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PhoneEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneEventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
