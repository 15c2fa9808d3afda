/*
 * Supplies KioskService objects, which need no dependencies; one shared factory hands out a newly
 * constructed service on every get().
 */
package ru.sollatro.tkoonline.service.kiosk;

import dagger.internal.Factory;

public final class KioskService_Factory implements Factory<KioskService> {
  @Override
  public KioskService get() {
    return newInstance();
  }

  public static KioskService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KioskService newInstance() {
    return new KioskService();
  }

  /**
   * Holder class defers creating the shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    static final KioskService_Factory INSTANCE = new KioskService_Factory();
  }
}
