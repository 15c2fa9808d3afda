/*
 * Holds the class-name string used as the lazy map key, which must stay equal to
 * StatusPanelViewModel's fully qualified name.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class StatusPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.StatusPanelViewModel";

  static StatusPanelViewModel keepFieldType;
}
