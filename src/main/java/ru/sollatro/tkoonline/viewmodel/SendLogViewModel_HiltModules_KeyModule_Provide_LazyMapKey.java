/*
 * Holds SendLogViewModel's fully qualified class name as the string form of its lazy map key.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class SendLogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.SendLogViewModel";

  static SendLogViewModel keepFieldType;
}
