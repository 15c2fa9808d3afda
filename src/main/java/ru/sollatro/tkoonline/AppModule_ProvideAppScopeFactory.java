/*
 * Dagger factory for the app's CoroutineScope; it needs only the module, so get goes straight to
 * the static method with no other provider to consult.
 */
package ru.sollatro.tkoonline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

/**
 * Calls AppModule.provideAppScope on every get; any scoping is left to the component.
 */
public final class AppModule_ProvideAppScopeFactory implements Factory<CoroutineScope> {
  private final AppModule module;

  private AppModule_ProvideAppScopeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideAppScope(module);
  }

  public static AppModule_ProvideAppScopeFactory create(AppModule module) {
    return new AppModule_ProvideAppScopeFactory(module);
  }

  public static CoroutineScope provideAppScope(AppModule instance) {
    // A null scope from AppModule throws NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAppScope());
  }
}
