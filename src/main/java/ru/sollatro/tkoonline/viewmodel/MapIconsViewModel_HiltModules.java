/*
 * Adds MapIconsViewModel to two Dagger maps keyed by its class name. BindsModule puts the view
 * model under ViewModel, and KeyModule puts a true flag under the same key. A lookup by that class
 * finds both.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapIconsViewModel_HiltModules {
  private MapIconsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MapIconsViewModel.class)
    public abstract ViewModel binds(MapIconsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MapIconsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
