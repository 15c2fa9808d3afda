/*
 * Holds the class-name string used as the lazy map key, which must stay equal to
 * TaskDetailsViewModel's fully qualified name.
 */
package ru.sollatro.tkoonline.viewmodel;

public final class TaskDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel";

  static TaskDetailsViewModel keepFieldType;
}
