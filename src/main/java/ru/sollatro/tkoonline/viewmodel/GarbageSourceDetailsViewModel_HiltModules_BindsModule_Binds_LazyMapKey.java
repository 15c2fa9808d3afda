package ru.sollatro.tkoonline.viewmodel;

/**
 * A class that allows {@link LazyClassKey} access outside incremental compilation.
 */
public final class GarbageSourceDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

  static GarbageSourceDetailsViewModel keepFieldType = null;

  /**
   * Must equal GarbageSourceDetailsViewModel's fully qualified name. Moving or renaming the class
   * requires updating it.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel";
}
