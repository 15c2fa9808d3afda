/*
 * Declares two Dagger modules that register PhoneEventsViewModel in class-keyed maps. KeyModule
 * puts a true entry under the view model's class, and BindsModule puts the view model itself,
 * typed as ViewModel, under the same class key.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhoneEventsViewModel_HiltModules {
  private PhoneEventsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PhoneEventsViewModel.class)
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
    @LazyClassKey(PhoneEventsViewModel.class)
    public abstract ViewModel binds(PhoneEventsViewModel vm);
  }
}
