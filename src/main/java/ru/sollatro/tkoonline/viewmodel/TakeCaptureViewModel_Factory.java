/*
 * Builds TakeCaptureViewModel, which needs no dependencies, so the factory holds no providers.
 * create hands out one shared factory from a lazily initialized holder, while get still constructs
 * a new view model on each call.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class TakeCaptureViewModel_Factory implements Factory<TakeCaptureViewModel> {
  @Override
  public TakeCaptureViewModel get() {
    return newInstance();
  }

  public static TakeCaptureViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TakeCaptureViewModel newInstance() {
    return new TakeCaptureViewModel();
  }

  private static final class InstanceHolder {
    static final TakeCaptureViewModel_Factory INSTANCE = new TakeCaptureViewModel_Factory();
  }
}
