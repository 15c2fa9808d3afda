/*
 * Dagger factory for the kotlinx.serialization Json instance; with no dependency beyond the
 * module, get simply forwards to the static method, which callers can also use without building a
 * factory.
 */
package ru.sollatro.tkoonline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

/**
 * Calls AppModule.provideJsonConverter on every get; any scoping is left to the component.
 */
public final class AppModule_ProvideJsonConverterFactory implements Factory<Json> {
  private final AppModule module;

  private AppModule_ProvideJsonConverterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return provideJsonConverter(module);
  }

  public static AppModule_ProvideJsonConverterFactory create(AppModule module) {
    return new AppModule_ProvideJsonConverterFactory(module);
  }

  public static Json provideJsonConverter(AppModule instance) {
    // Null from AppModule ends in NullPointerException rather than a null Json.
    return Preconditions.checkNotNullFromProvides(instance.provideJsonConverter());
  }
}
