/*
 * Builds TaskQRCodeViewModel instances from a ContainerCodesModel and a GarbageTypesRepository.
 * create stores the two providers, get resolves both on each call, and newInstance passes them to
 * the constructor.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.ContainerCodesModel;
import ru.sollatro.tkoonline.model.repository.GarbageTypesRepository;

public final class TaskQRCodeViewModel_Factory implements Factory<TaskQRCodeViewModel> {
  private final Provider<ContainerCodesModel> containerCodesModelProvider;

  private final Provider<GarbageTypesRepository> garbageTypesRepositoryProvider;

  private TaskQRCodeViewModel_Factory(Provider<ContainerCodesModel> containerCodesModelProvider,
      Provider<GarbageTypesRepository> garbageTypesRepositoryProvider) {
    this.containerCodesModelProvider = containerCodesModelProvider;
    this.garbageTypesRepositoryProvider = garbageTypesRepositoryProvider;
  }

  @Override
  public TaskQRCodeViewModel get() {
    // The container codes provider is resolved before the garbage types provider, and each call
    // returns a new view model.
    return newInstance(containerCodesModelProvider.get(), garbageTypesRepositoryProvider.get());
  }

  public static TaskQRCodeViewModel_Factory create(
      Provider<ContainerCodesModel> containerCodesModelProvider,
      Provider<GarbageTypesRepository> garbageTypesRepositoryProvider) {
    // Returns a fresh factory on each call; the providers are held as given and only read when get
    // runs.
    return new TaskQRCodeViewModel_Factory(containerCodesModelProvider, garbageTypesRepositoryProvider);
  }

  public static TaskQRCodeViewModel newInstance(ContainerCodesModel containerCodesModel,
      GarbageTypesRepository garbageTypesRepository) {
    return new TaskQRCodeViewModel(containerCodesModel, garbageTypesRepository);
  }
}
