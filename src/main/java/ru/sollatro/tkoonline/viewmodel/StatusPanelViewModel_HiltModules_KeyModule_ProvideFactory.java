/*
 * Supplies the true value for the class-keyed KeyModule map entry by delegating to
 * KeyModule.provide, boxed to Boolean in get. create returns one shared instance held in a lazily
 * initialized holder class.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class StatusPanelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StatusPanelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StatusPanelViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StatusPanelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StatusPanelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
