/*
 * Creates UpdateWorker instances for Dagger when the caller has a Context and WorkerParameters at
 * hand, which the injected providers cannot supply. get builds the worker through its constructor
 * with an UpdateAppDatasource, then sets the OkHttpClient and KioskService fields through
 * UpdateWorker_MembersInjector. It does not implement Dagger's Factory interface because get needs
 * those two arguments at call time.
 */
package ru.sollatro.tkoonline.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.sollatro.tkoonline.model.datasource.UpdateAppDatasource;
import ru.sollatro.tkoonline.service.kiosk.KioskService;

public final class UpdateWorker_Factory {
  private final Provider<UpdateAppDatasource> updateAppDatasourceProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Supplies a KioskService that ends up in the worker's adminManager field.
   */
  private final Provider<KioskService> adminManagerProvider;

  private UpdateWorker_Factory(Provider<UpdateAppDatasource> updateAppDatasourceProvider,
      Provider<OkHttpClient> clientProvider, Provider<KioskService> adminManagerProvider) {
    this.updateAppDatasourceProvider = updateAppDatasourceProvider;
    this.clientProvider = clientProvider;
    this.adminManagerProvider = adminManagerProvider;
  }

  /**
   * client and adminManager are set only after the constructor returns, so UpdateWorker's
   * constructor still sees them as null. Each of the three providers is called once per get.
   */
  public UpdateWorker get(Context context, WorkerParameters params) {
    UpdateWorker instance = newInstance(context, params, updateAppDatasourceProvider.get());
    UpdateWorker_MembersInjector.injectClient(instance, clientProvider.get());
    UpdateWorker_MembersInjector.injectAdminManager(instance, adminManagerProvider.get());
    return instance;
  }

  public static UpdateWorker_Factory create(
      Provider<UpdateAppDatasource> updateAppDatasourceProvider,
      Provider<OkHttpClient> clientProvider, Provider<KioskService> adminManagerProvider) {
    return new UpdateWorker_Factory(updateAppDatasourceProvider, clientProvider, adminManagerProvider);
  }

  /**
   * Constructs the worker without field injection. A caller that uses this directly must set
   * client and adminManager itself.
   */
  public static UpdateWorker newInstance(final Context context, final WorkerParameters params,
      final UpdateAppDatasource updateAppDatasource) {
    return new UpdateWorker(context, params, updateAppDatasource);
  }
}
