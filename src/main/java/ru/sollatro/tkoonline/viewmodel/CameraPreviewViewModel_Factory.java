/*
 * Produces CameraPreviewViewModel for Dagger without any dependencies. create shares one factory
 * through a lazily initialised holder class, and each get or newInstance call builds a fresh view
 * model.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class CameraPreviewViewModel_Factory implements Factory<CameraPreviewViewModel> {
  @Override
  public CameraPreviewViewModel get() {
    return newInstance();
  }

  public static CameraPreviewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraPreviewViewModel newInstance() {
    return new CameraPreviewViewModel();
  }

  private static final class InstanceHolder {
    static final CameraPreviewViewModel_Factory INSTANCE = new CameraPreviewViewModel_Factory();
  }
}
