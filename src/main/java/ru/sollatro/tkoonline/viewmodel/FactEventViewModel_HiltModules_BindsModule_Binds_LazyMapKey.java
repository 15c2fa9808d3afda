/*
 * Holds the fully qualified class name used as the lazy map key, plus a field referencing the view
 * model type.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class FactEventViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FactEventViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.FactEventViewModel";
}
