/*
 * Enters ZonesSettingsViewModel into two Dagger maps keyed by its class name through
 * @LazyClassKey: BindsModule maps the key to the injected view model typed as ViewModel, and
 * KeyModule maps it to true.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ZonesSettingsViewModel_HiltModules {
  private ZonesSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ZonesSettingsViewModel.class)
    public abstract ViewModel binds(ZonesSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ZonesSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
