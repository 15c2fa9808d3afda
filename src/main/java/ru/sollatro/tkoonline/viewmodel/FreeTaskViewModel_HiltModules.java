/*
 * Registers FreeTaskViewModel in Hilt's view model maps under a lazy class key. KeyModule marks
 * the class as present, and BindsModule maps that key to the instance as a ViewModel.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FreeTaskViewModel_HiltModules {
  private FreeTaskViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FreeTaskViewModel.class)
    public static boolean provide() {
      // The boolean is constant; only the presence of the key matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FreeTaskViewModel.class)
    public abstract ViewModel binds(FreeTaskViewModel vm);
  }
}
