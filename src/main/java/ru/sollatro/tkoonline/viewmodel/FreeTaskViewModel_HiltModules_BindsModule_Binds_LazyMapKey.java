package ru.sollatro.tkoonline.viewmodel;

/**
 * A class that allows {@link LazyClassKey} access outside incremental compilation.
 */
public final class FreeTaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

  static FreeTaskViewModel keepFieldType = null;

  /**
   * Must equal FreeTaskViewModel's fully qualified name. Moving or renaming the class requires
   * changing this.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel";
}
