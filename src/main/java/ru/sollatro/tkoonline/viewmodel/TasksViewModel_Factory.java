/*
 * Builds TasksViewModel from a tasks repository, a task types repository and a location provider.
 * create() stores one provider per dependency, and each get() asks every provider for a value and
 * passes the three results to newInstance, which calls the constructor. Callers that already hold
 * the three objects can call newInstance directly and skip the providers.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.gps.YandexLocationProvider;
import ru.sollatro.tkoonline.model.repository.TaskTypesRepository;
import ru.sollatro.tkoonline.model.repository.TasksRepository;

public final class TasksViewModel_Factory implements Factory<TasksViewModel> {
  private final Provider<TasksRepository> tasksRepositoryProvider;

  private final Provider<TaskTypesRepository> taskTypesRepositoryProvider;

  private final Provider<YandexLocationProvider> locationProvider;

  private TasksViewModel_Factory(Provider<TasksRepository> tasksRepositoryProvider,
      Provider<TaskTypesRepository> taskTypesRepositoryProvider,
      Provider<YandexLocationProvider> locationProvider) {
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.taskTypesRepositoryProvider = taskTypesRepositoryProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public TasksViewModel get() {
    // The providers are read in constructor order on every call, so each get() returns a new
    // TasksViewModel; whether its dependencies are shared between calls depends on what each
    // provider returns.
    return newInstance(tasksRepositoryProvider.get(), taskTypesRepositoryProvider.get(), locationProvider.get());
  }

  public static TasksViewModel_Factory create(Provider<TasksRepository> tasksRepositoryProvider,
      Provider<TaskTypesRepository> taskTypesRepositoryProvider,
      Provider<YandexLocationProvider> locationProvider) {
    return new TasksViewModel_Factory(tasksRepositoryProvider, taskTypesRepositoryProvider, locationProvider);
  }

  public static TasksViewModel newInstance(TasksRepository tasksRepository,
      TaskTypesRepository taskTypesRepository, YandexLocationProvider locationProvider) {
    return new TasksViewModel(tasksRepository, taskTypesRepository, locationProvider);
  }
}
