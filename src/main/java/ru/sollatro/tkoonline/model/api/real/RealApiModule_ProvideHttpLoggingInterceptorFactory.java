/*
 * Dagger factory for the OkHttp HttpLoggingInterceptor, taking nothing but the module; get calls
 * the static method, which in turn calls RealApiModule.provideHttpLoggingInterceptor.
 */
package ru.sollatro.tkoonline.model.api.real;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Calls RealApiModule.provideHttpLoggingInterceptor on every get; any scoping is left to the component.
 */
public final class RealApiModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final RealApiModule module;

  private RealApiModule_ProvideHttpLoggingInterceptorFactory(RealApiModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static RealApiModule_ProvideHttpLoggingInterceptorFactory create(RealApiModule module) {
    return new RealApiModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(RealApiModule instance) {
    // checkNotNullFromProvides throws NullPointerException on a null interceptor, so get never
    // hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor());
  }
}
