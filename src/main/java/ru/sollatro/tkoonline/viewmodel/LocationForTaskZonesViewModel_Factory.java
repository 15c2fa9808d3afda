/*
 * Builds LocationForTaskZonesViewModel for Dagger from three providers: a tasks repository, a
 * StateFlow of AuthInfoEntity and a YandexLocationProvider. create wraps the providers once. Each
 * get call then reads a value from every provider and passes them to newInstance, which calls the
 * constructor.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity;
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider;
import ru.sollatro.tkoonline.model.repository.TasksRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocationForTaskZonesViewModel_Factory implements Factory<LocationForTaskZonesViewModel> {
  private final Provider<TasksRepository> tasksRepositoryProvider;

  private final Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider;

  private final Provider<YandexLocationProvider> locationProvider;

  private LocationForTaskZonesViewModel_Factory(
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<YandexLocationProvider> locationProvider) {
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.authInfoStateProvider = authInfoStateProvider;
    this.locationProvider = locationProvider;
  }

  // Nothing is cached here, so every call builds a new view model. Whether the dependencies
  // themselves are shared across calls depends on how each provider is scoped.
  @Override
  public LocationForTaskZonesViewModel get() {
    return newInstance(tasksRepositoryProvider.get(), authInfoStateProvider.get(), locationProvider.get());
  }

  // This is the only way to build the factory, because the constructor is private. The providers
  // are stored as given and not read until get.
  public static LocationForTaskZonesViewModel_Factory create(
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<YandexLocationProvider> locationProvider) {
    return new LocationForTaskZonesViewModel_Factory(tasksRepositoryProvider, authInfoStateProvider, locationProvider);
  }

  // Takes values that are already resolved, so a caller holding the dependencies can build the
  // view model without providers. The argument order matches the constructor.
  public static LocationForTaskZonesViewModel newInstance(TasksRepository tasksRepository,
      StateFlow<AuthInfoEntity> authInfoState, YandexLocationProvider locationProvider) {
    return new LocationForTaskZonesViewModel(tasksRepository, authInfoState, locationProvider);
  }
}
