package ru.sollatro.tkoonline.viewmodel;

public final class UISettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of the keyed class.
   */
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.UISettingsViewModel";

  // Keeps a reference to the keyed ViewModel type
  static UISettingsViewModel keepFieldType;
}
