/*
 * Dagger factory for UserPreferences: each get takes a Context from its provider and passes it
 * with the module to the static method, which calls AppModule.provideUserPreferences.
 */
package ru.sollatro.tkoonline;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.preferences.UserPreferences;

/**
 * Calls AppModule.provideUserPreferences on every get; any scoping is left to the component.
 */
public final class AppModule_ProvideUserPreferencesFactory implements Factory<UserPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private AppModule_ProvideUserPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreferences get() {
    // The Context is fetched on every call, not in the constructor, so creating the factory does
    // not ask for a Context.
    return provideUserPreferences(module, contextProvider.get());
  }

  public static AppModule_ProvideUserPreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideUserPreferencesFactory(module, contextProvider);
  }

  public static UserPreferences provideUserPreferences(AppModule instance, Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserPreferences(context));
  }
}
