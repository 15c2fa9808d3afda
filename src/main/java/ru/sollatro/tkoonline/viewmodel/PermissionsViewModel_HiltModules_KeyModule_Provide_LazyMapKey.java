package ru.sollatro.tkoonline.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link PermissionsViewModel}.
 */
public final class PermissionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Typed field keeps a direct reference to PermissionsViewModel alongside the string key.
   */
  static PermissionsViewModel keepFieldType;

  /**
   * Must equal PermissionsViewModel's qualified name, because the map is keyed by this string.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.PermissionsViewModel";
}
