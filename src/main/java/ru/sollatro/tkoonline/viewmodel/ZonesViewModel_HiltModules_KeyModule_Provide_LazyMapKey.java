package ru.sollatro.tkoonline.viewmodel;

public final class ZonesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the fully qualified name of the keyed class.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.ZonesViewModel";

  // Keeps a reference to the keyed ViewModel type
  static ZonesViewModel keepFieldType;
}
