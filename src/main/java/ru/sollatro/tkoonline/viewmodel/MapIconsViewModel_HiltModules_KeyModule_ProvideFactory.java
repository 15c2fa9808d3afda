/*
 * Supplies KeyModule's true flag as a Dagger Factory of Boolean. Both get and provide delegate to
 * KeyModule.provide, so every call yields true.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapIconsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance, which the holder class initializes on first use under JVM
  // class-initialization locking.
  public static MapIconsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapIconsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MapIconsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapIconsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
