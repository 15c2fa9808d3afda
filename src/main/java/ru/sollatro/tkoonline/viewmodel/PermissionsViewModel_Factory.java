/*
 * Builds PermissionsViewModel for Dagger from a single PermissionsModel provider. create stores
 * the provider, and get reads it and passes the value to newInstance, which calls the constructor.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.PermissionsModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PermissionsViewModel_Factory implements Factory<PermissionsViewModel> {
  private final Provider<PermissionsModel> permissionsModelProvider;

  private PermissionsViewModel_Factory(Provider<PermissionsModel> permissionsModelProvider) {
    this.permissionsModelProvider = permissionsModelProvider;
  }

  // Reads the provider on each call and returns a new view model every time.
  @Override
  public PermissionsViewModel get() {
    return newInstance(permissionsModelProvider.get());
  }

  public static PermissionsViewModel_Factory create(
      Provider<PermissionsModel> permissionsModelProvider) {
    return new PermissionsViewModel_Factory(permissionsModelProvider);
  }

  // Builds the view model from a PermissionsModel the caller already holds, without going through
  // a provider.
  public static PermissionsViewModel newInstance(PermissionsModel permissionsModel) {
    return new PermissionsViewModel(permissionsModel);
  }
}
