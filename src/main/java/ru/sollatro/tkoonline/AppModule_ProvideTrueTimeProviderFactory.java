/*
 * Dagger factory for TrueTimeProvider that depends only on AppModule; get forwards to the static
 * method, which callers may also invoke directly with a module instance.
 */
package ru.sollatro.tkoonline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.sollatro.tkoonline.utils.TrueTimeProvider;

/**
 * Calls AppModule.provideTrueTimeProvider on every get; any scoping is left to the component.
 */
public final class AppModule_ProvideTrueTimeProviderFactory implements Factory<TrueTimeProvider> {
  private final AppModule module;

  private AppModule_ProvideTrueTimeProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TrueTimeProvider get() {
    return provideTrueTimeProvider(module);
  }

  public static AppModule_ProvideTrueTimeProviderFactory create(AppModule module) {
    return new AppModule_ProvideTrueTimeProviderFactory(module);
  }

  public static TrueTimeProvider provideTrueTimeProvider(AppModule instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so get
    // never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTrueTimeProvider());
  }
}
