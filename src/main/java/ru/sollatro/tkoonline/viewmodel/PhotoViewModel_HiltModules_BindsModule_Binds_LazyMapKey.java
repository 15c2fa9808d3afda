package ru.sollatro.tkoonline.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link PhotoViewModel}.
 */
public final class PhotoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PhotoViewModel keepFieldType;

  /**
   * Must equal PhotoViewModel's qualified name, the string the map is keyed by.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.PhotoViewModel";
}
