/*
 * Builds an InternetConnectionModel for Dagger by calling
 * ServiceModule.provideInternetConnectionModel. get calls the module method again on each call and
 * keeps no instance of its own.
 */
package ru.sollatro.tkoonline.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.sollatro.tkoonline.model.connection.InternetConnectionModel;

public final class ServiceModule_ProvideInternetConnectionModelFactory implements Factory<InternetConnectionModel> {
  private final ServiceModule module;

  private ServiceModule_ProvideInternetConnectionModelFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public InternetConnectionModel get() {
    return provideInternetConnectionModel(module);
  }

  public static ServiceModule_ProvideInternetConnectionModelFactory create(ServiceModule module) {
    return new ServiceModule_ProvideInternetConnectionModelFactory(module);
  }

  public static InternetConnectionModel provideInternetConnectionModel(ServiceModule instance) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.provideInternetConnectionModel());
  }
}
