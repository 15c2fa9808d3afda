/*
 * Key name for BindsModule's map entry, tied to the class by a field.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class PermissionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.PermissionsViewModel";

  static PermissionsViewModel keepFieldType;
}
