/*
 * Dagger factory that builds ApiPreferences by handing a Context to
 * AppModule.provideApiPreferences. The component builds it through create and then calls get,
 * which fetches the Context anew each time before delegating to the static method.
 */
package ru.sollatro.tkoonline;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.preferences.ApiPreferences;

/**
 * Calls AppModule.provideApiPreferences on every get; any scoping is left to the component.
 */
public final class AppModule_ProvideApiPreferencesFactory implements Factory<ApiPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private AppModule_ProvideApiPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiPreferences get() {
    return provideApiPreferences(module, contextProvider.get());
  }

  public static AppModule_ProvideApiPreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideApiPreferencesFactory(module, contextProvider);
  }

  public static ApiPreferences provideApiPreferences(AppModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // callers never receive a null ApiPreferences.
    return Preconditions.checkNotNullFromProvides(instance.provideApiPreferences(context));
  }
}
