/*
 * Dagger factory whose result is a Retrofit.Builder, not a finished Retrofit. get gathers an
 * OkHttpClient and a Json converter from their providers and passes them to
 * RealApiModule.provideRetrofitApi through the static method.
 */
package ru.sollatro.tkoonline.model.api.real;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Calls RealApiModule.provideRetrofitApi on every get; any scoping is left to the component.
 */
public final class RealApiModule_ProvideRetrofitApiFactory implements Factory<Retrofit.Builder> {
  private final RealApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> jsonProvider;

  private RealApiModule_ProvideRetrofitApiFactory(RealApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Arguments are evaluated left to right, so the OkHttpClient is obtained before the Json
    // converter; if that lookup throws, the Json provider is never asked.
    return provideRetrofitApi(module, okHttpClientProvider.get(), jsonProvider.get());
  }

  public static RealApiModule_ProvideRetrofitApiFactory create(RealApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    return new RealApiModule_ProvideRetrofitApiFactory(module, okHttpClientProvider, jsonProvider);
  }

  public static Retrofit.Builder provideRetrofitApi(RealApiModule instance, OkHttpClient okHttpClient, Json json) {
    // Throws NullPointerException if the module returns a null builder.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitApi(okHttpClient, json));
  }
}
