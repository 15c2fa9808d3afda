/*
 * Supplies the map icon size as an Integer: get() reads a pixels-per-dp Float from its provider
 * and passes it to provideMapIconSize on the stored module, boxing the int result.
 */
package ru.sollatro.tkoonline.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UIModule_ProvideMapIconSizeFactory implements Factory<Integer> {
  private final UIModule module;

  private final Provider<Float> pxInOneDpProvider;

  private UIModule_ProvideMapIconSizeFactory(UIModule module,
      Provider<Float> pxInOneDpProvider) {
    this.module = module;
    this.pxInOneDpProvider = pxInOneDpProvider;
  }

  @Override
  public Integer get() {
    // Unboxing the Float here means a null from the provider throws NullPointerException before
    // the module is called.
    return provideMapIconSize(module, pxInOneDpProvider.get());
  }

  public static UIModule_ProvideMapIconSizeFactory create(UIModule module,
      Provider<Float> pxInOneDpProvider) {
    return new UIModule_ProvideMapIconSizeFactory(module, pxInOneDpProvider);
  }

  public static int provideMapIconSize(UIModule instance, float pxInOneDp) {
    return instance.provideMapIconSize(pxInOneDp);
  }
}
