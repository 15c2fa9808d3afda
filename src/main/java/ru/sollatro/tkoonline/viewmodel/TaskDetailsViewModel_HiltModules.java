/*
 * Registers TaskDetailsViewModel in two class-keyed multibinding maps. BindsModule maps the class
 * to the injected instance, typed as ViewModel, and KeyModule maps the same class to true, so the
 * class is also present as a key in the second map.
 */
package ru.sollatro.tkoonline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TaskDetailsViewModel_HiltModules {
  private TaskDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TaskDetailsViewModel.class)
    public abstract ViewModel binds(TaskDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TaskDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
