package ru.sollatro.tkoonline.viewmodel;

/**
 * A class that allows {@link LazyClassKey} access outside incremental compilation.
 */
public final class GarbageSourceDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

  static GarbageSourceDetailsViewModel keepFieldType = null;

  /**
   * Must match GarbageSourceDetailsViewModel's fully qualified name. Renaming or moving the class
   * breaks this key.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel";
}
