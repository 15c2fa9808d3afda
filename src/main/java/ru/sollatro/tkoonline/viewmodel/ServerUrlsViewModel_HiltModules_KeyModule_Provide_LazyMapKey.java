/*
 * Holds the class-name string used as the lazy map key, which must stay equal to
 * ServerUrlsViewModel's fully qualified name.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class ServerUrlsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel";

  static ServerUrlsViewModel keepFieldType;
}
