/*
 * Builds a NotificationChannelsKeeper for Dagger by passing a Context to
 * ServiceModule.provideNotificationChannelsKeeper. Each get first pulls a Context from its
 * provider and then calls the module method, so this class caches neither the Context nor the
 * result.
 */
package ru.sollatro.tkoonline.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServiceModule_ProvideNotificationChannelsKeeperFactory implements Factory<NotificationChannelsKeeper> {
  private final ServiceModule module;

  /**
   * Read only inside get, once per call.
   */
  private final Provider<Context> contextProvider;

  private ServiceModule_ProvideNotificationChannelsKeeperFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationChannelsKeeper get() {
    return provideNotificationChannelsKeeper(module, contextProvider.get());
  }

  public static ServiceModule_ProvideNotificationChannelsKeeperFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideNotificationChannelsKeeperFactory(module, contextProvider);
  }

  public static NotificationChannelsKeeper provideNotificationChannelsKeeper(ServiceModule instance,
      Context context) {
    // A null from the module method becomes a NullPointerException thrown by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationChannelsKeeper(context));
  }
}
