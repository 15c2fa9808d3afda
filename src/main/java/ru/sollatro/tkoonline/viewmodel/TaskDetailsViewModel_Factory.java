/*
 * Builds TaskDetailsViewModel instances from eight injected dependencies. create stores one
 * provider per dependency without resolving them. get resolves all eight, left to right, on each
 * call and passes them to newInstance, which forwards them unchanged to the constructor. The
 * constructor, create, get and newInstance all keep the same argument order.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

import ru.sollatro.tkoonline.model.TaskContainerCodesModel;
import ru.sollatro.tkoonline.model.datasource.BleTagRepository;
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity;
import ru.sollatro.tkoonline.model.repository.ContainerMaterialsRepository;
import ru.sollatro.tkoonline.model.repository.GarbageTypesRepository;
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository;
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository;
import ru.sollatro.tkoonline.model.repository.taskfield.task.TaskTaskFieldRepositoryFactory;

public final class TaskDetailsViewModel_Factory implements Factory<TaskDetailsViewModel> {
  /**
   * Supplies the auth-info StateFlow itself, so the view model can observe later changes instead
   * of holding one AuthInfoEntity value.
   */
  private final Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider;

  private final Provider<GarbageTypesRepository> garbageTypesRepositoryProvider;

  private final Provider<ContainerMaterialsRepository> containerMaterialsRepositoryProvider;

  /**
   * Despite its name, this field supplies TaskPhotoRepository. It is separate from
   * photoTypesRepositoryProvider, which supplies PhotoTypesRepository.
   */
  private final Provider<TaskPhotoRepository> photoRepositoryProvider;

  private final Provider<PhotoTypesRepository> photoTypesRepositoryProvider;

  /**
   * Provides a TaskTaskFieldRepositoryFactory, so the view model receives the factory object, not
   * a ready repository.
   */
  private final Provider<TaskTaskFieldRepositoryFactory> taskFieldRepositoryFactoryProvider;

  private final Provider<TaskContainerCodesModel> taskContainerCodesModelProvider;

  private final Provider<BleTagRepository> bleTagRepositoryProvider;

  /**
   * Private, so instances come only from create; the eight providers are stored as given and none
   * is called here.
   */
  private TaskDetailsViewModel_Factory(
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<GarbageTypesRepository> garbageTypesRepositoryProvider,
      Provider<ContainerMaterialsRepository> containerMaterialsRepositoryProvider,
      Provider<TaskPhotoRepository> photoRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<TaskTaskFieldRepositoryFactory> taskFieldRepositoryFactoryProvider,
      Provider<TaskContainerCodesModel> taskContainerCodesModelProvider,
      Provider<BleTagRepository> bleTagRepositoryProvider) {
    this.authInfoStateProvider = authInfoStateProvider;
    this.garbageTypesRepositoryProvider = garbageTypesRepositoryProvider;
    this.containerMaterialsRepositoryProvider = containerMaterialsRepositoryProvider;
    this.photoRepositoryProvider = photoRepositoryProvider;
    this.photoTypesRepositoryProvider = photoTypesRepositoryProvider;
    this.taskFieldRepositoryFactoryProvider = taskFieldRepositoryFactoryProvider;
    this.taskContainerCodesModelProvider = taskContainerCodesModelProvider;
    this.bleTagRepositoryProvider = bleTagRepositoryProvider;
  }

  @Override
  public TaskDetailsViewModel get() {
    // Each get resolves every provider anew and builds a new TaskDetailsViewModel. Java evaluates
    // the arguments left to right, so if, say, the fourth provider throws, the first three have
    // already been resolved and the constructor never runs.
    return newInstance(authInfoStateProvider.get(), garbageTypesRepositoryProvider.get(), containerMaterialsRepositoryProvider.get(), photoRepositoryProvider.get(), photoTypesRepositoryProvider.get(), taskFieldRepositoryFactoryProvider.get(), taskContainerCodesModelProvider.get(), bleTagRepositoryProvider.get());
  }

  public static TaskDetailsViewModel_Factory create(
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<GarbageTypesRepository> garbageTypesRepositoryProvider,
      Provider<ContainerMaterialsRepository> containerMaterialsRepositoryProvider,
      Provider<TaskPhotoRepository> photoRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<TaskTaskFieldRepositoryFactory> taskFieldRepositoryFactoryProvider,
      Provider<TaskContainerCodesModel> taskContainerCodesModelProvider,
      Provider<BleTagRepository> bleTagRepositoryProvider) {
    // Each call creates a new factory. Nothing is cached here, unlike the holder-based factories
    // used for classes without dependencies.
    return new TaskDetailsViewModel_Factory(authInfoStateProvider, garbageTypesRepositoryProvider, containerMaterialsRepositoryProvider, photoRepositoryProvider, photoTypesRepositoryProvider, taskFieldRepositoryFactoryProvider, taskContainerCodesModelProvider, bleTagRepositoryProvider);
  }

  /**
   * Takes resolved values rather than providers, so a caller holding concrete instances can build
   * the view model directly. get goes through it as well.
   */
  public static TaskDetailsViewModel newInstance(StateFlow<AuthInfoEntity> authInfoState,
      GarbageTypesRepository garbageTypesRepository,
      ContainerMaterialsRepository containerMaterialsRepository,
      TaskPhotoRepository photoRepository, PhotoTypesRepository photoTypesRepository,
      TaskTaskFieldRepositoryFactory taskFieldRepositoryFactory,
      TaskContainerCodesModel taskContainerCodesModel, BleTagRepository bleTagRepository) {
    return new TaskDetailsViewModel(authInfoState, garbageTypesRepository, containerMaterialsRepository, photoRepository, photoTypesRepository, taskFieldRepositoryFactory, taskContainerCodesModel, bleTagRepository);
  }
}
