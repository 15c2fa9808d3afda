/*
 * Key name for KeyModule's map entry, tied to the class by a field.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class MapIconsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.MapIconsViewModel";

  static MapIconsViewModel keepFieldType;
}
