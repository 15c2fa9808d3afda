package ru.sollatro.tkoonline.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link PhoneNumberViewModel}.
 */
public final class PhoneNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PhoneNumberViewModel keepFieldType;

  /**
   * Must equal PhoneNumberViewModel's qualified name, the string used as the map key.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel";
}
