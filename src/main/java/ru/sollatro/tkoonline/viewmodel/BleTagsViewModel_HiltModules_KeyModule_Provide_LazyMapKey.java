package ru.sollatro.tkoonline.viewmodel;

public final class BleTagsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Holds a reference to the key type so it is not stripped.
  static BleTagsViewModel keepFieldType;

  /**
   * Must equal BleTagsViewModel's fully qualified name; renaming the class needs this updated.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.BleTagsViewModel";
}
