/*
 * Adds ManualLocationViewModel to two Dagger maps keyed by its class name. BindsModule puts the
 * view model under the ViewModel type, and KeyModule puts a true flag under the same key. A lookup
 * by that class therefore finds both entries.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManualLocationViewModel_HiltModules {
  private ManualLocationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManualLocationViewModel.class)
    public abstract ViewModel binds(ManualLocationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManualLocationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
