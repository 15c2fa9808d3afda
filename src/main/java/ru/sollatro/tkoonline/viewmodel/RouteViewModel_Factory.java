/*
 * Creates RouteViewModel instances from a single SelectedRouteRepository provider. create wraps
 * the provider in a new factory, and each get call resolves it and passes the result to
 * newInstance, which calls the constructor, so every get yields a new view model.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.repository.SelectedRouteRepository;

public final class RouteViewModel_Factory implements Factory<RouteViewModel> {
  private final Provider<SelectedRouteRepository> selectedRouteRepositoryProvider;

  private RouteViewModel_Factory(
      Provider<SelectedRouteRepository> selectedRouteRepositoryProvider) {
    this.selectedRouteRepositoryProvider = selectedRouteRepositoryProvider;
  }

  @Override
  public RouteViewModel get() {
    return newInstance(selectedRouteRepositoryProvider.get());
  }

  public static RouteViewModel_Factory create(
      Provider<SelectedRouteRepository> selectedRouteRepositoryProvider) {
    return new RouteViewModel_Factory(selectedRouteRepositoryProvider);
  }

  public static RouteViewModel newInstance(SelectedRouteRepository selectedRouteRepository) {
    return new RouteViewModel(selectedRouteRepository);
  }
}
