/*
 * Dagger factory for PermissionsModel that holds only the module; the constructor is private, so
 * create is the one way to build it, and get delegates to the static method.
 */
package ru.sollatro.tkoonline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.sollatro.tkoonline.model.PermissionsModel;

/**
 * Calls AppModule.providePermissionsModel on every get; any scoping is left to the component.
 */
public final class AppModule_ProvidePermissionsModelFactory implements Factory<PermissionsModel> {
  private final AppModule module;

  private AppModule_ProvidePermissionsModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PermissionsModel get() {
    return providePermissionsModel(module);
  }

  public static AppModule_ProvidePermissionsModelFactory create(AppModule module) {
    return new AppModule_ProvidePermissionsModelFactory(module);
  }

  public static PermissionsModel providePermissionsModel(AppModule instance) {
    // A null PermissionsModel from the module raises NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsModel());
  }
}
