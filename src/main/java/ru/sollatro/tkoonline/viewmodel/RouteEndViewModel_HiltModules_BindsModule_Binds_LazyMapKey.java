package ru.sollatro.tkoonline.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link RouteEndViewModel}.
 */
public final class RouteEndViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RouteEndViewModel keepFieldType;

  /**
   * Must equal RouteEndViewModel's qualified name, the string used as the map key.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.RouteEndViewModel";
}
