/*
 * Sets the OkHttpClient and KioskService fields of an existing UpdateWorker for Dagger.
 * injectMembers takes one value from each provider and hands it to the matching static setter.
 * UpdateWorker_Factory calls the same setters directly after construction, without going through
 * injectMembers.
 */
package ru.sollatro.tkoonline.service;

import dagger.MembersInjector;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.sollatro.tkoonline.service.kiosk.KioskService;

public final class UpdateWorker_MembersInjector implements MembersInjector<UpdateWorker> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<KioskService> adminManagerProvider;

  private UpdateWorker_MembersInjector(Provider<OkHttpClient> clientProvider,
      Provider<KioskService> adminManagerProvider) {
    this.clientProvider = clientProvider;
    this.adminManagerProvider = adminManagerProvider;
  }

  @Override
  public void injectMembers(UpdateWorker instance) {
    // client is assigned before adminManager. With a null instance, a NullPointerException is
    // thrown after clientProvider has already been asked for a value.
    injectClient(instance, clientProvider.get());
    injectAdminManager(instance, adminManagerProvider.get());
  }

  public static MembersInjector<UpdateWorker> create(Provider<OkHttpClient> clientProvider,
      Provider<KioskService> adminManagerProvider) {
    return new UpdateWorker_MembersInjector(clientProvider, adminManagerProvider);
  }

  public static void injectClient(UpdateWorker instance, OkHttpClient client) {
    instance.client = client;
  }

  /**
   * Stores a KioskService under the field name adminManager, with no null check.
   */
  public static void injectAdminManager(UpdateWorker instance, KioskService adminManager) {
    instance.adminManager = adminManager;
  }
}
