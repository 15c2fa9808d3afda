/*
 * Builds BleTagsViewModel instances for Dagger from a single BleTagRepository provider. create
 * wraps that provider, and get reads it on each call and hands the repository to newInstance,
 * which runs the constructor.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.datasource.BleTagRepository;

public final class BleTagsViewModel_Factory implements Factory<BleTagsViewModel> {
  private final Provider<BleTagRepository> bleTagRepositoryProvider;

  private BleTagsViewModel_Factory(Provider<BleTagRepository> bleTagRepositoryProvider) {
    this.bleTagRepositoryProvider = bleTagRepositoryProvider;
  }

  @Override
  public BleTagsViewModel get() {
    // Each get builds a new view model, because the factory keeps no instance of its own.
    return newInstance(bleTagRepositoryProvider.get());
  }

  public static BleTagsViewModel_Factory create(
      Provider<BleTagRepository> bleTagRepositoryProvider) {
    return new BleTagsViewModel_Factory(bleTagRepositoryProvider);
  }

  public static BleTagsViewModel newInstance(BleTagRepository bleTagRepository) {
    return new BleTagsViewModel(bleTagRepository);
  }
}
