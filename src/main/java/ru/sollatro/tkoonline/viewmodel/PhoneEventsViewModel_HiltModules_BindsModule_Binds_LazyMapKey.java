package ru.sollatro.tkoonline.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link PhoneEventsViewModel}.
 */
public final class PhoneEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PhoneEventsViewModel keepFieldType;

  /**
   * Must equal PhoneEventsViewModel's qualified name, the string used as the map key.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel";
}
