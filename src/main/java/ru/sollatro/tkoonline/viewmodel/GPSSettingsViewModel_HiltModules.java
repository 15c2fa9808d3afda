/*
 * Adds GPSSettingsViewModel to Hilt's view model maps under a lazy class key. One module records
 * the key, and the other binds the instance as a ViewModel under the same key.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GPSSettingsViewModel_HiltModules {
  private GPSSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GPSSettingsViewModel.class)
    public static boolean provide() {
      // The value itself carries no meaning; the key's presence is what is read.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GPSSettingsViewModel.class)
    public abstract ViewModel binds(GPSSettingsViewModel vm);
  }
}
