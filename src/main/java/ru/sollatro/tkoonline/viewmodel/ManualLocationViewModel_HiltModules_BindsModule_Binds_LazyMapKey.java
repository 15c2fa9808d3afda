/*
 * Key name for BindsModule's map entry, tied to the class by a typed field.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class ManualLocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel";

  static ManualLocationViewModel keepFieldType;
}
