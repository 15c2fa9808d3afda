/*
 * Holds RouteStartViewModel's fully qualified class name as the string form of its lazy map key.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class RouteStartViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.RouteStartViewModel";

  static RouteStartViewModel keepFieldType;
}
