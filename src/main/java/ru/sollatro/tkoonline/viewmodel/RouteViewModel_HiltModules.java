/*
 * Declares two modules that register RouteViewModel in map bindings keyed lazily by its class:
 * BindsModule maps that key to the view model as a ViewModel, and KeyModule maps it to the
 * constant true.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RouteViewModel_HiltModules {
  private RouteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RouteViewModel.class)
    public abstract ViewModel binds(RouteViewModel routeViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RouteViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
