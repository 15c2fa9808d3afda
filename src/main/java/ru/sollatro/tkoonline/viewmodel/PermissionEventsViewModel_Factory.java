/*
 * Creates PermissionEventsViewModel, which takes no dependencies. Because the factory has no
 * state, one shared factory serves all callers.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PermissionEventsViewModel_Factory implements Factory<PermissionEventsViewModel> {
  @Override
  public PermissionEventsViewModel get() {
    return newInstance();
  }

  // Returns the holder's single instance. Each get on that instance still builds a new view model
  // through newInstance.
  public static PermissionEventsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PermissionEventsViewModel newInstance() {
    return new PermissionEventsViewModel();
  }

  private static final class InstanceHolder {
    static final PermissionEventsViewModel_Factory INSTANCE = new PermissionEventsViewModel_Factory();
  }
}
