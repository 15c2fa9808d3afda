/*
 * Builds a GPSLocationProvider for Dagger by calling ServiceModule.provideCoreILocationProvider.
 * get calls the module method anew on every call, so this factory itself caches nothing.
 */
package ru.sollatro.tkoonline.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.sollatro.tkoonline.model.gps.GPSLocationProvider;

public final class ServiceModule_ProvideCoreILocationProviderFactory implements Factory<GPSLocationProvider> {
  private final ServiceModule module;

  private ServiceModule_ProvideCoreILocationProviderFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public GPSLocationProvider get() {
    return provideCoreILocationProvider(module);
  }

  public static ServiceModule_ProvideCoreILocationProviderFactory create(ServiceModule module) {
    return new ServiceModule_ProvideCoreILocationProviderFactory(module);
  }

  public static GPSLocationProvider provideCoreILocationProvider(ServiceModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null result never reaches an injection point.
    return Preconditions.checkNotNullFromProvides(instance.provideCoreILocationProvider());
  }
}
