/*
 * Builds FreeTaskViewModel objects for Dagger from eighteen providers, one for each constructor
 * dependency. The static create method only wraps the providers in a factory. Each call to get
 * asks every provider for a value and passes the values to newInstance, which is the one place
 * that calls the view model's constructor. The private constructor, create, get and newInstance
 * all pass arguments by position, so a new dependency has to be added to all four lists in the
 * same slot. Each dependency here has a distinct type, so a misplaced argument shows up as a
 * compile error rather than a silent swap.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

import ru.sollatro.tkoonline.model.TaskContainerCodesModel;
import ru.sollatro.tkoonline.model.datasource.BleTagRepository;
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao;
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity;
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider;
import ru.sollatro.tkoonline.model.preferences.UserPreferences;
import ru.sollatro.tkoonline.model.repository.ContainerMaterialsRepository;
import ru.sollatro.tkoonline.model.repository.GarbageTypesRepository;
import ru.sollatro.tkoonline.model.repository.LandfillsRepository;
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository;
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository;
import ru.sollatro.tkoonline.model.repository.ZonesWithoutRouteRepository;

public final class FreeTaskViewModel_Factory implements Factory<FreeTaskViewModel> {
  /**
   * Holds the StateFlow of auth info itself rather than a snapshot of its value, so the view model
   * gets an observable that can report later changes.
   */
  private final Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider;

  /**
   * Repositories and DAOs are kept as providers rather than instances, so nothing is resolved when
   * the factory is built; resolution waits until get runs.
   */
  private final Provider<GarbageTypesRepository> garbageTypesRepositoryProvider;

  private final Provider<ContainerMaterialsRepository> containerMaterialsRepositoryProvider;

  private final Provider<LandfillsRepository> landfillsRepositoryProvider;

  private final Provider<PhotoTypesRepository> photoTypesRepositoryProvider;

  private final Provider<TaskPhotoRepository> taskPhotoRepositoryProvider;

  private final Provider<ZonesWithoutRouteRepository> zonesWithoutRouteRepositoryProvider;

  private final Provider<TaskPhotoDao> taskPhotoDaoProvider;

  /**
   * The five task-field DAOs for bool, int, float, string and selector are separate dependencies,
   * and get passes them in that order.
   */
  private final Provider<BoolTaskFieldDao> boolTaskFieldDaoProvider;

  private final Provider<IntTaskFieldDao> intTaskFieldDaoProvider;

  private final Provider<FloatTaskFieldDao> floatTaskFieldDaoProvider;

  private final Provider<StringTaskFieldDao> stringTaskFieldDaoProvider;

  private final Provider<SelectorTaskFieldDao> selectorTaskFieldDaoProvider;

  private final Provider<FieldDao> fieldDaoProvider;

  private final Provider<TaskContainerCodesModel> taskContainerCodesModelProvider;

  private final Provider<BleTagRepository> bleTagRepositoryProvider;

  /**
   * This field is a Provider like the others; the YandexLocationProvider it yields reaches
   * newInstance through the parameter named locationProvider.
   */
  private final Provider<YandexLocationProvider> locationProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Private, so instances come only from create; it stores the providers without calling any of
   * them, so building the factory constructs no dependencies.
   */
  private FreeTaskViewModel_Factory(Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<GarbageTypesRepository> garbageTypesRepositoryProvider,
      Provider<ContainerMaterialsRepository> containerMaterialsRepositoryProvider,
      Provider<LandfillsRepository> landfillsRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<TaskPhotoRepository> taskPhotoRepositoryProvider,
      Provider<ZonesWithoutRouteRepository> zonesWithoutRouteRepositoryProvider,
      Provider<TaskPhotoDao> taskPhotoDaoProvider, Provider<BoolTaskFieldDao> boolTaskFieldDaoProvider,
      Provider<IntTaskFieldDao> intTaskFieldDaoProvider,
      Provider<FloatTaskFieldDao> floatTaskFieldDaoProvider,
      Provider<StringTaskFieldDao> stringTaskFieldDaoProvider,
      Provider<SelectorTaskFieldDao> selectorTaskFieldDaoProvider, Provider<FieldDao> fieldDaoProvider,
      Provider<TaskContainerCodesModel> taskContainerCodesModelProvider,
      Provider<BleTagRepository> bleTagRepositoryProvider,
      Provider<YandexLocationProvider> locationProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.authInfoStateProvider = authInfoStateProvider;
    this.garbageTypesRepositoryProvider = garbageTypesRepositoryProvider;
    this.containerMaterialsRepositoryProvider = containerMaterialsRepositoryProvider;
    this.landfillsRepositoryProvider = landfillsRepositoryProvider;
    this.photoTypesRepositoryProvider = photoTypesRepositoryProvider;
    this.taskPhotoRepositoryProvider = taskPhotoRepositoryProvider;
    this.zonesWithoutRouteRepositoryProvider = zonesWithoutRouteRepositoryProvider;
    this.taskPhotoDaoProvider = taskPhotoDaoProvider;
    this.boolTaskFieldDaoProvider = boolTaskFieldDaoProvider;
    this.intTaskFieldDaoProvider = intTaskFieldDaoProvider;
    this.floatTaskFieldDaoProvider = floatTaskFieldDaoProvider;
    this.stringTaskFieldDaoProvider = stringTaskFieldDaoProvider;
    this.selectorTaskFieldDaoProvider = selectorTaskFieldDaoProvider;
    this.fieldDaoProvider = fieldDaoProvider;
    this.taskContainerCodesModelProvider = taskContainerCodesModelProvider;
    this.bleTagRepositoryProvider = bleTagRepositoryProvider;
    this.locationProvider = locationProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public FreeTaskViewModel get() {
    // Calls every provider's get in constructor order on each call, so each call returns a new
    // FreeTaskViewModel. Whether two view models share a dependency depends on how that provider
    // is bound, not on this factory. If any provider throws, no view model is built and the rest
    // of the providers are not called.
    return newInstance(authInfoStateProvider.get(), garbageTypesRepositoryProvider.get(), containerMaterialsRepositoryProvider.get(), landfillsRepositoryProvider.get(), photoTypesRepositoryProvider.get(), taskPhotoRepositoryProvider.get(), zonesWithoutRouteRepositoryProvider.get(), taskPhotoDaoProvider.get(), boolTaskFieldDaoProvider.get(), intTaskFieldDaoProvider.get(), floatTaskFieldDaoProvider.get(), stringTaskFieldDaoProvider.get(), selectorTaskFieldDaoProvider.get(), fieldDaoProvider.get(), taskContainerCodesModelProvider.get(), bleTagRepositoryProvider.get(), locationProvider.get(), userPreferencesProvider.get());
  }

  /**
   * The factory method the component uses to wire providers in. A null provider is not checked
   * here; it only surfaces as a NullPointerException when get calls it.
   */
  public static FreeTaskViewModel_Factory create(
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<GarbageTypesRepository> garbageTypesRepositoryProvider,
      Provider<ContainerMaterialsRepository> containerMaterialsRepositoryProvider,
      Provider<LandfillsRepository> landfillsRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<TaskPhotoRepository> taskPhotoRepositoryProvider,
      Provider<ZonesWithoutRouteRepository> zonesWithoutRouteRepositoryProvider,
      Provider<TaskPhotoDao> taskPhotoDaoProvider, Provider<BoolTaskFieldDao> boolTaskFieldDaoProvider,
      Provider<IntTaskFieldDao> intTaskFieldDaoProvider,
      Provider<FloatTaskFieldDao> floatTaskFieldDaoProvider,
      Provider<StringTaskFieldDao> stringTaskFieldDaoProvider,
      Provider<SelectorTaskFieldDao> selectorTaskFieldDaoProvider, Provider<FieldDao> fieldDaoProvider,
      Provider<TaskContainerCodesModel> taskContainerCodesModelProvider,
      Provider<BleTagRepository> bleTagRepositoryProvider,
      Provider<YandexLocationProvider> locationProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new FreeTaskViewModel_Factory(authInfoStateProvider, garbageTypesRepositoryProvider, containerMaterialsRepositoryProvider, landfillsRepositoryProvider, photoTypesRepositoryProvider, taskPhotoRepositoryProvider, zonesWithoutRouteRepositoryProvider, taskPhotoDaoProvider, boolTaskFieldDaoProvider, intTaskFieldDaoProvider, floatTaskFieldDaoProvider, stringTaskFieldDaoProvider, selectorTaskFieldDaoProvider, fieldDaoProvider, taskContainerCodesModelProvider, bleTagRepositoryProvider, locationProvider, userPreferencesProvider);
  }

  /**
   * Takes values that are already resolved, for callers that hold the dependencies rather than
   * providers; get also goes through it, so the constructor call lives in one place.
   */
  public static FreeTaskViewModel newInstance(StateFlow<AuthInfoEntity> authInfoState,
      GarbageTypesRepository garbageTypesRepository,
      ContainerMaterialsRepository containerMaterialsRepository,
      LandfillsRepository landfillsRepository, PhotoTypesRepository photoTypesRepository,
      TaskPhotoRepository taskPhotoRepository,
      ZonesWithoutRouteRepository zonesWithoutRouteRepository, TaskPhotoDao taskPhotoDao,
      BoolTaskFieldDao boolTaskFieldDao, IntTaskFieldDao intTaskFieldDao,
      FloatTaskFieldDao floatTaskFieldDao, StringTaskFieldDao stringTaskFieldDao,
      SelectorTaskFieldDao selectorTaskFieldDao, FieldDao fieldDao,
      TaskContainerCodesModel taskContainerCodesModel, BleTagRepository bleTagRepository,
      YandexLocationProvider locationProvider, UserPreferences userPreferences) {
    return new FreeTaskViewModel(authInfoState, garbageTypesRepository, containerMaterialsRepository, landfillsRepository, photoTypesRepository, taskPhotoRepository, zonesWithoutRouteRepository, taskPhotoDao, boolTaskFieldDao, intTaskFieldDao, floatTaskFieldDao, stringTaskFieldDao, selectorTaskFieldDao, fieldDao, taskContainerCodesModel, bleTagRepository, locationProvider, userPreferences);
  }
}
