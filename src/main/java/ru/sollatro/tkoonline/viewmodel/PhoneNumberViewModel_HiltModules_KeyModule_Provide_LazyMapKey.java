package ru.sollatro.tkoonline.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link PhoneNumberViewModel}.
 */
public final class PhoneNumberViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PhoneNumberViewModel keepFieldType;

  /**
   * Must stay identical to PhoneNumberViewModel's qualified class name.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel";
}
