/*
 * Registers FactEventViewModel in two maps keyed lazily by its class: one binds the instance as a
 * ViewModel, the other puts the constant true under the same key.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FactEventViewModel_HiltModules {
  private FactEventViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FactEventViewModel.class)
    public abstract ViewModel binds(FactEventViewModel viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FactEventViewModel.class)
    public static boolean provide() {
      // The value is always true; the entry carries no other data.
      return true;
    }
  }
}
