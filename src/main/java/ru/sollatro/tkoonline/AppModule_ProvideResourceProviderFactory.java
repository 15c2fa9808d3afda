/*
 * Dagger factory for ResourcesProvider: get fetches a Context from contextProvider and passes it
 * with the module to the static method, which calls AppModule.provideResourceProvider.
 */
package ru.sollatro.tkoonline;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.utils.ResourcesProvider;

/**
 * Calls AppModule.provideResourceProvider on every get; any scoping is left to the component.
 */
public final class AppModule_ProvideResourceProviderFactory implements Factory<ResourcesProvider> {
  private final AppModule module;

  /**
   * Which Context this yields is decided by the component's binding, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private AppModule_ProvideResourceProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesProvider get() {
    return provideResourceProvider(module, contextProvider.get());
  }

  /**
   * The constructor is private, so this is how the component builds the factory.
   */
  public static AppModule_ProvideResourceProviderFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideResourceProviderFactory(module, contextProvider);
  }

  public static ResourcesProvider provideResourceProvider(AppModule instance, Context context) {
    // Null from the module becomes a NullPointerException, never a null ResourcesProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceProvider(context));
  }
}
