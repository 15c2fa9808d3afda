/*
 * Creates GarbageSourceDetailsViewModel for Dagger from one GarbageSourceTypesRepository provider.
 * create stores the provider without calling it. get resolves the provider on every call and hands
 * the repository to newInstance, so each call produces a separate view model, and the constructor
 * is called from one place.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.repository.GarbageSourceTypesRepository;

public final class GarbageSourceDetailsViewModel_Factory implements Factory<GarbageSourceDetailsViewModel> {
  private final Provider<GarbageSourceTypesRepository> garbageSourceTypesRepositoryProvider;

  private GarbageSourceDetailsViewModel_Factory(
      Provider<GarbageSourceTypesRepository> garbageSourceTypesRepositoryProvider) {
    this.garbageSourceTypesRepositoryProvider = garbageSourceTypesRepositoryProvider;
  }

  @Override
  public GarbageSourceDetailsViewModel get() {
    // If the provider throws, the exception propagates and no view model is created.
    return newInstance(garbageSourceTypesRepositoryProvider.get());
  }

  public static GarbageSourceDetailsViewModel_Factory create(
      Provider<GarbageSourceTypesRepository> garbageSourceTypesRepositoryProvider) {
    return new GarbageSourceDetailsViewModel_Factory(garbageSourceTypesRepositoryProvider);
  }

  /**
   * Usable directly by callers that already hold a repository instance rather than a provider.
   */
  public static GarbageSourceDetailsViewModel newInstance(
      GarbageSourceTypesRepository garbageSourceTypesRepository) {
    return new GarbageSourceDetailsViewModel(garbageSourceTypesRepository);
  }
}
