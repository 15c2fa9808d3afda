/*
 * Dagger factory for OkHttpClient. get first obtains an HttpLoggingInterceptor from its provider,
 * then passes it with the module to the static method, which calls
 * RealApiModule.provideOkHttpClient.
 */
package ru.sollatro.tkoonline.model.api.real;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Calls RealApiModule.provideOkHttpClient on every get; any scoping is left to the component.
 */
public final class RealApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RealApiModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private RealApiModule_ProvideOkHttpClientFactory(RealApiModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched on every get, so whether one interceptor is shared across clients
    // depends on how its binding is scoped.
    return provideOkHttpClient(module, httpLoggingInterceptorProvider.get());
  }

  public static RealApiModule_ProvideOkHttpClientFactory create(RealApiModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new RealApiModule_ProvideOkHttpClientFactory(module, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(RealApiModule instance, HttpLoggingInterceptor httpLoggingInterceptor) {
    // A null client from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(httpLoggingInterceptor));
  }
}
