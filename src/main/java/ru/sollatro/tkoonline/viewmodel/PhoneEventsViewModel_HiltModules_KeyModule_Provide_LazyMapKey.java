package ru.sollatro.tkoonline.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link PhoneEventsViewModel}.
 */
public final class PhoneEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Typed field references PhoneEventsViewModel next to its string key.
   */
  static PhoneEventsViewModel keepFieldType;

  /**
   * Must stay identical to PhoneEventsViewModel's qualified class name.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel";
}
