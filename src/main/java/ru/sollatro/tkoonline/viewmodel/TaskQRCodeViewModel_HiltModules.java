/*
 * Adds TaskQRCodeViewModel to two Dagger multibinding maps under a lazy class key: BindsModule
 * maps the key to the injected view model as a ViewModel, and KeyModule maps the same key to the
 * constant true.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TaskQRCodeViewModel_HiltModules {
  private TaskQRCodeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TaskQRCodeViewModel.class)
    public abstract ViewModel binds(TaskQRCodeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TaskQRCodeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
