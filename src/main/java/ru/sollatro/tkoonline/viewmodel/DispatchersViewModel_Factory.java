/*
 * Builds DispatchersViewModel instances for Dagger from one DispatchersRepository provider. create
 * stores that provider in a new factory, and get reads it once per call and passes the repository
 * to newInstance, which invokes the constructor. newInstance can also be called directly with a
 * repository, bypassing the provider.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.repository.DispatchersRepository;

public final class DispatchersViewModel_Factory implements Factory<DispatchersViewModel> {
  private final Provider<DispatchersRepository> dispatchersRepositoryProvider;

  private DispatchersViewModel_Factory(
      Provider<DispatchersRepository> dispatchersRepositoryProvider) {
    this.dispatchersRepositoryProvider = dispatchersRepositoryProvider;
  }

  @Override
  public DispatchersViewModel get() {
    // No view model is cached, so every get call yields a separate DispatchersViewModel; whether
    // they share a repository depends on how that provider is bound.
    return newInstance(dispatchersRepositoryProvider.get());
  }

  public static DispatchersViewModel_Factory create(
      Provider<DispatchersRepository> dispatchersRepositoryProvider) {
    return new DispatchersViewModel_Factory(dispatchersRepositoryProvider);
  }

  public static DispatchersViewModel newInstance(DispatchersRepository dispatchersRepository) {
    return new DispatchersViewModel(dispatchersRepository);
  }
}
