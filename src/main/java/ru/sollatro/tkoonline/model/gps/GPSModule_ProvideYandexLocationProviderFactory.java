/*
 * Dagger factory for the GPSModule's location provider. create wraps one module instance; get and
 * the static provide method both call the module's provides method, and checkNotNullFromProvides
 * throws if that returns null.
 */
package ru.sollatro.tkoonline.model.gps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls GPSModule.provideYandexLocationProvider on every get; any scoping is left to the component.
 */
public final class GPSModule_ProvideYandexLocationProviderFactory implements Factory<YandexLocationProvider> {
  private final GPSModule module;

  /**
   * Private: instances come only from create.
   */
  private GPSModule_ProvideYandexLocationProviderFactory(GPSModule module) {
    this.module = module;
  }

  @Override
  public YandexLocationProvider get() {
    return provideYandexLocationProvider(module);
  }

  public static GPSModule_ProvideYandexLocationProviderFactory create(GPSModule module) {
    return new GPSModule_ProvideYandexLocationProviderFactory(module);
  }

  public static YandexLocationProvider provideYandexLocationProvider(GPSModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideYandexLocationProvider());
  }
}
