/*
 * Builds a NotificationsGenerator for Dagger by calling
 * ServiceModule.provideNotificationsGenerator. Each get calls the module method again, so this
 * factory holds no instance between calls.
 */
package ru.sollatro.tkoonline.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideNotificationsGeneratorFactory implements Factory<NotificationsGenerator> {
  private final ServiceModule module;

  private ServiceModule_ProvideNotificationsGeneratorFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public NotificationsGenerator get() {
    return provideNotificationsGenerator(module);
  }

  public static ServiceModule_ProvideNotificationsGeneratorFactory create(ServiceModule module) {
    return new ServiceModule_ProvideNotificationsGeneratorFactory(module);
  }

  public static NotificationsGenerator provideNotificationsGenerator(ServiceModule instance) {
    // checkNotNullFromProvides rejects a null return from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsGenerator());
  }
}
