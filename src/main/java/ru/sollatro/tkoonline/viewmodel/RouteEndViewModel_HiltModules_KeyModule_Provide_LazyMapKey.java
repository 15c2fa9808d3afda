package ru.sollatro.tkoonline.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link RouteEndViewModel}.
 */
public final class RouteEndViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteEndViewModel keepFieldType;

  /**
   * Must stay identical to RouteEndViewModel's qualified class name.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.RouteEndViewModel";
}
