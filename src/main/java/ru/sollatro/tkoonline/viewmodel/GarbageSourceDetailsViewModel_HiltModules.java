/*
 * Places GarbageSourceDetailsViewModel into Hilt's view model maps under a lazy class key.
 * KeyModule contributes a marker entry, and BindsModule contributes the instance typed as
 * ViewModel.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GarbageSourceDetailsViewModel_HiltModules {
  private GarbageSourceDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GarbageSourceDetailsViewModel.class)
    public static boolean provide() {
      // A constant true; the map is consulted for its keys, not for this value.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GarbageSourceDetailsViewModel.class)
    public abstract ViewModel binds(GarbageSourceDetailsViewModel vm);
  }
}
