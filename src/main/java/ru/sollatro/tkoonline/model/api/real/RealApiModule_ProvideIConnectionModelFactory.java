/*
 * Dagger factory that builds an IConnectionModel from an IApiProtocol. get fetches the protocol
 * from its provider and hands it with the module to the static method, which calls
 * RealApiModule.provideIConnectionModel.
 */
package ru.sollatro.tkoonline.model.api.real;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.api.IApiProtocol;
import ru.sollatro.tkoonline.model.connection.IConnectionModel;

/**
 * Calls RealApiModule.provideIConnectionModel on every get; any scoping is left to the component.
 */
public final class RealApiModule_ProvideIConnectionModelFactory implements Factory<IConnectionModel> {
  private final RealApiModule module;

  /**
   * Typed as the interface, so whatever IApiProtocol binding the component supplies is the one
   * used here.
   */
  private final Provider<IApiProtocol> apiProtocolProvider;

  private RealApiModule_ProvideIConnectionModelFactory(RealApiModule module, Provider<IApiProtocol> apiProtocolProvider) {
    this.module = module;
    this.apiProtocolProvider = apiProtocolProvider;
  }

  @Override
  public IConnectionModel get() {
    return provideIConnectionModel(module, apiProtocolProvider.get());
  }

  /**
   * The constructor is private, so this is how the component builds the factory.
   */
  public static RealApiModule_ProvideIConnectionModelFactory create(RealApiModule module, Provider<IApiProtocol> apiProtocolProvider) {
    return new RealApiModule_ProvideIConnectionModelFactory(module, apiProtocolProvider);
  }

  public static IConnectionModel provideIConnectionModel(RealApiModule instance, IApiProtocol apiProtocol) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideIConnectionModel(apiProtocol));
  }
}
