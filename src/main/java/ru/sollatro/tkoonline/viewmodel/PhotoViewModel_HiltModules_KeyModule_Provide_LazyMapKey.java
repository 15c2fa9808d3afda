package ru.sollatro.tkoonline.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link PhotoViewModel}.
 */
public final class PhotoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PhotoViewModel keepFieldType;

  /**
   * Must stay identical to PhotoViewModel's qualified class name.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.PhotoViewModel";
}
