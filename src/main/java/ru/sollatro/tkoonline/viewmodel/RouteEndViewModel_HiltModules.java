/*
 * Declares two Dagger modules that register RouteEndViewModel in class-keyed maps. KeyModule puts
 * a true entry under the view model's class, and BindsModule puts the view model itself, typed as
 * ViewModel, under the same key.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RouteEndViewModel_HiltModules {
  private RouteEndViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RouteEndViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RouteEndViewModel.class)
    public abstract ViewModel binds(RouteEndViewModel vm);
  }
}
