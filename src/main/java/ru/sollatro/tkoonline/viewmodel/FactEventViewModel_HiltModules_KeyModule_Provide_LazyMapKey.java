/*
 * Holds the fully qualified class name used as the lazy key for the boolean map entry, with a
 * field referencing the view model type.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class FactEventViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FactEventViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.FactEventViewModel";
}
