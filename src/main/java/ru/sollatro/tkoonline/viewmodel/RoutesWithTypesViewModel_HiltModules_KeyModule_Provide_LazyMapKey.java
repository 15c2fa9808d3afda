/*
 * Holds RoutesWithTypesViewModel's fully qualified class name as the string form of its lazy map
 * key.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class RoutesWithTypesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel";

  static RoutesWithTypesViewModel keepFieldType;
}
