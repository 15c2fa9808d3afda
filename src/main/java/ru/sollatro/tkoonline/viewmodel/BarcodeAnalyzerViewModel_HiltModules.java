/*
 * Enters BarcodeAnalyzerViewModel under its class key in two Dagger maps. KeyModule's boolean
 * entry marks the key as present, and BindsModule maps that same key to the view model.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BarcodeAnalyzerViewModel_HiltModules {
  private BarcodeAnalyzerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BarcodeAnalyzerViewModel.class)
    public static boolean provide() {
      // Only the map key matters; the value is a placeholder.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No code is written here; Dagger makes a map entry that delegates to whatever binding already
     * supplies BarcodeAnalyzerViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BarcodeAnalyzerViewModel.class)
    public abstract ViewModel binds(BarcodeAnalyzerViewModel vm);
  }
}
