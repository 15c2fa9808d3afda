package ru.sollatro.tkoonline.viewmodel;

public final class BarcodeAnalyzerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Holds a reference to the key type so it is not stripped.
  static BarcodeAnalyzerViewModel keepFieldType;

  /**
   * Must equal BarcodeAnalyzerViewModel's fully qualified name; renaming the class needs this
   * updated.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel";
}
