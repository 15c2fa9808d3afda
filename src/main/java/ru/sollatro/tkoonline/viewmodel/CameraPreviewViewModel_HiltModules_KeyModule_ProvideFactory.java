/*
 * Presents KeyModule's placeholder boolean as a Dagger Factory. create returns a single stateless
 * instance kept in a holder class, and get boxes the value from the static provide, which
 * delegates to KeyModule and yields true.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class CameraPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CameraPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CameraPreviewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CameraPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
