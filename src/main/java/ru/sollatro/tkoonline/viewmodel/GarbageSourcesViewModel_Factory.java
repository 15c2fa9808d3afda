/*
 * Creates GarbageSourcesViewModel for Dagger from four providers: two repositories, the auth-info
 * StateFlow and an icon size. create only stores the providers. get resolves all four in
 * constructor order and passes them to newInstance, which calls the constructor. Keep the argument
 * order in the constructor, create, get and newInstance in step when adding a dependency.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity;
import ru.sollatro.tkoonline.model.repository.GarbageSourceRepository;
import ru.sollatro.tkoonline.model.repository.GarbageSourceTypesRepository;

public final class GarbageSourcesViewModel_Factory implements Factory<GarbageSourcesViewModel> {
  private final Provider<GarbageSourceTypesRepository> garbageSourceTypesRepositoryProvider;

  private final Provider<GarbageSourceRepository> garbageSourceRepositoryProvider;

  private final Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider;

  /**
   * A boxed Integer provider, since Provider cannot hold a primitive; newInstance takes the value
   * as a plain int.
   */
  private final Provider<Integer> mapIconSizeProvider;

  private GarbageSourcesViewModel_Factory(
      Provider<GarbageSourceTypesRepository> garbageSourceTypesRepositoryProvider,
      Provider<GarbageSourceRepository> garbageSourceRepositoryProvider,
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<Integer> mapIconSizeProvider) {
    this.garbageSourceTypesRepositoryProvider = garbageSourceTypesRepositoryProvider;
    this.garbageSourceRepositoryProvider = garbageSourceRepositoryProvider;
    this.authInfoStateProvider = authInfoStateProvider;
    this.mapIconSizeProvider = mapIconSizeProvider;
  }

  @Override
  public GarbageSourcesViewModel get() {
    // The Integer from mapIconSizeProvider is auto-unboxed into newInstance's int parameter. For
    // example, a provider returning 48 passes 48, while a provider returning null throws a
    // NullPointerException before the constructor runs.
    return newInstance(garbageSourceTypesRepositoryProvider.get(), garbageSourceRepositoryProvider.get(), authInfoStateProvider.get(), mapIconSizeProvider.get());
  }

  public static GarbageSourcesViewModel_Factory create(
      Provider<GarbageSourceTypesRepository> garbageSourceTypesRepositoryProvider,
      Provider<GarbageSourceRepository> garbageSourceRepositoryProvider,
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<Integer> mapIconSizeProvider) {
    return new GarbageSourcesViewModel_Factory(garbageSourceTypesRepositoryProvider, garbageSourceRepositoryProvider, authInfoStateProvider, mapIconSizeProvider);
  }

  public static GarbageSourcesViewModel newInstance(
      GarbageSourceTypesRepository garbageSourceTypesRepository,
      GarbageSourceRepository garbageSourceRepository,
      StateFlow<AuthInfoEntity> authInfoState, int mapIconSize) {
    // Receives the StateFlow itself, so the view model can follow changes to the auth info rather
    // than seeing one fixed value.
    return new GarbageSourcesViewModel(garbageSourceTypesRepository, garbageSourceRepository, authInfoState, mapIconSize);
  }
}
