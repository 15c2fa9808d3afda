/*
 * Supplies KeyModule's true flag as a Dagger Factory of Boolean. Both get and provide delegate to
 * PermissionEventsViewModel_HiltModules.KeyModule.provide, so every call yields true.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PermissionEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance. The holder class is initialized on first use under the JVM's
  // class-initialization locking.
  public static PermissionEventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PermissionEventsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PermissionEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PermissionEventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
