/*
 * Supplies BarcodeAnalyzerViewModel through Dagger with no dependencies. create returns one shared
 * factory from a lazily initialised holder, while each get or newInstance call constructs a new
 * view model.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class BarcodeAnalyzerViewModel_Factory implements Factory<BarcodeAnalyzerViewModel> {
  @Override
  public BarcodeAnalyzerViewModel get() {
    return newInstance();
  }

  public static BarcodeAnalyzerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BarcodeAnalyzerViewModel newInstance() {
    return new BarcodeAnalyzerViewModel();
  }

  private static final class InstanceHolder {
    static final BarcodeAnalyzerViewModel_Factory INSTANCE = new BarcodeAnalyzerViewModel_Factory();
  }
}
