/*
 * Dagger factory that exposes a RealApiProtocol as an IApiProtocol. get obtains the
 * RealApiProtocol from its provider and passes it to ApiModule.provideRealApiProtocol through the
 * static method, whose result is typed as the interface.
 */
package ru.sollatro.tkoonline.model.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.api.real.RealApiProtocol;

/**
 * Calls ApiModule.provideRealApiProtocol on every get; any scoping is left to the component.
 */
public final class ApiModule_ProvideRealApiProtocolFactory implements Factory<IApiProtocol> {
  private final ApiModule module;

  /**
   * Fetched only when get runs, so building this factory does not build a RealApiProtocol.
   */
  private final Provider<RealApiProtocol> realApiProtocolProvider;

  private ApiModule_ProvideRealApiProtocolFactory(ApiModule module, Provider<RealApiProtocol> realApiProtocolProvider) {
    this.module = module;
    this.realApiProtocolProvider = realApiProtocolProvider;
  }

  @Override
  public IApiProtocol get() {
    return provideRealApiProtocol(module, realApiProtocolProvider.get());
  }

  public static ApiModule_ProvideRealApiProtocolFactory create(ApiModule module, Provider<RealApiProtocol> realApiProtocolProvider) {
    return new ApiModule_ProvideRealApiProtocolFactory(module, realApiProtocolProvider);
  }

  public static IApiProtocol provideRealApiProtocol(ApiModule instance, RealApiProtocol realApiProtocol) {
    // A null from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideRealApiProtocol(realApiProtocol));
  }
}
