/*
 * Wraps KeyModule's placeholder boolean as a Dagger Factory. create hands out one stateless
 * instance held in a holder class, and get boxes the result of the static provide, which forwards
 * to KeyModule and so always yields true.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class BarcodeAnalyzerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BarcodeAnalyzerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BarcodeAnalyzerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BarcodeAnalyzerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BarcodeAnalyzerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
