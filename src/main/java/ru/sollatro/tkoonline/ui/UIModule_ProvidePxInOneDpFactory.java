/*
 * Supplies the number of pixels in one dp as a Float: get() fetches a Context from its provider
 * and passes it with the stored module to providePxInOneDp, boxing the float result.
 */
package ru.sollatro.tkoonline.ui;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UIModule_ProvidePxInOneDpFactory implements Factory<Float> {
  private final UIModule module;

  private final Provider<Context> contextProvider;

  /**
   * Private; create is the only way to obtain a factory, pairing one module instance with one
   * Context provider.
   */
  private UIModule_ProvidePxInOneDpFactory(UIModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Float get() {
    return providePxInOneDp(module, contextProvider.get());
  }

  public static UIModule_ProvidePxInOneDpFactory create(UIModule module,
      Provider<Context> contextProvider) {
    return new UIModule_ProvidePxInOneDpFactory(module, contextProvider);
  }

  public static float providePxInOneDp(UIModule instance, Context context) {
    return instance.providePxInOneDp(context);
  }
}
