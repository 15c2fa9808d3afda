/*
 * Builds PhoneEventsViewModel objects: create() returns one shared factory, and every get() makes
 * a new view model through newInstance(), which needs no dependencies.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class PhoneEventsViewModel_Factory implements Factory<PhoneEventsViewModel> {
  @Override
  public PhoneEventsViewModel get() {
    return newInstance();
  }

  public static PhoneEventsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhoneEventsViewModel newInstance() {
    return new PhoneEventsViewModel();
  }

  /**
   * Loaded on the first create() call, so INSTANCE is built lazily and only once.
   */
  private static final class InstanceHolder {
    static final PhoneEventsViewModel_Factory INSTANCE = new PhoneEventsViewModel_Factory();
  }
}
