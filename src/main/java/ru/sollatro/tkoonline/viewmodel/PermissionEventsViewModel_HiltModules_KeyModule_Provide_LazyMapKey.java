/*
 * Key name for KeyModule's map entry, tied to the class by a typed field.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class PermissionEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel";

  static PermissionEventsViewModel keepFieldType;
}
