/*
 * Builds FactEventViewModel objects from twenty-one dependencies: an API protocol, DAOs for fact
 * events, route fact events, fields, task photos and container QR codes, five task-level and five
 * route-level typed field DAOs, four repositories and a photo-upload data source. create() stores
 * one Provider per dependency, get() takes a current value from every provider and hands them to
 * newInstance(), and newInstance() passes them straight to the view model constructor. The
 * parameter order is the same in all of these places and must keep matching the FactEventViewModel
 * constructor, because every value is passed by position.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.api.IApiProtocol;
import ru.sollatro.tkoonline.model.datasource.PhotosToLoadDataSource;
import ru.sollatro.tkoonline.model.db.room.dao.ContainerQRDao;
import ru.sollatro.tkoonline.model.db.room.dao.FactEventDao;
import ru.sollatro.tkoonline.model.db.room.dao.RouteFactEventDao;
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao;
import ru.sollatro.tkoonline.model.repository.RouteRepository;
import ru.sollatro.tkoonline.model.repository.SelectedRouteRepository;
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository;
import ru.sollatro.tkoonline.model.repository.TasksRepository;

/**
 * Implements Dagger's Factory so the graph can ask for a view model on demand; it keeps providers
 * rather than values, so no dependency is resolved until get() runs.
 */
public final class FactEventViewModel_Factory implements Factory<FactEventViewModel> {
  /**
   * Each field below holds the provider for one constructor argument; all are final and set once
   * in the constructor, so the factory's wiring cannot change after create().
   */
  private final Provider<IApiProtocol> apiProtocolProvider;

  private final Provider<FactEventDao> factEventDaoProvider;

  private final Provider<RouteFactEventDao> routeFactEventDaoProvider;

  private final Provider<FieldDao> fieldDaoProvider;

  private final Provider<SelectedRouteRepository> selectedRouteRepositoryProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  private final Provider<TaskPhotoDao> taskPhotoDaoProvider;

  private final Provider<TaskPhotoRepository> taskPhotoRepositoryProvider;

  private final Provider<TasksRepository> tasksRepositoryProvider;

  private final Provider<PhotosToLoadDataSource> photosToLoadDataSourceProvider;

  /**
   * Task-level and route-level field DAOs come in matching sets of five, and each set keeps the
   * same order (bool, int, float, string, selector) in every parameter list of this class.
   */
  private final Provider<BoolTaskFieldDao> boolTaskFieldDaoProvider;

  private final Provider<IntTaskFieldDao> intTaskFieldDaoProvider;

  private final Provider<FloatTaskFieldDao> floatTaskFieldDaoProvider;

  private final Provider<StringTaskFieldDao> stringTaskFieldDaoProvider;

  private final Provider<SelectorTaskFieldDao> selectorTaskFieldDaoProvider;

  private final Provider<BoolRouteFieldDao> boolRouteFieldDaoProvider;

  private final Provider<IntRouteFieldDao> intRouteFieldDaoProvider;

  private final Provider<FloatRouteFieldDao> floatRouteFieldDaoProvider;

  private final Provider<StringRouteFieldDao> stringRouteFieldDaoProvider;

  private final Provider<SelectorRouteFieldDao> selectorRouteFieldDaoProvider;

  private final Provider<ContainerQRDao> qrDaoProvider;

  /**
   * Private so that instances come only from create(); it stores the providers without calling any
   * of them, so building the factory resolves nothing.
   */
  private FactEventViewModel_Factory(Provider<IApiProtocol> apiProtocolProvider,
      Provider<FactEventDao> factEventDaoProvider,
      Provider<RouteFactEventDao> routeFactEventDaoProvider, Provider<FieldDao> fieldDaoProvider,
      Provider<SelectedRouteRepository> selectedRouteRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<TaskPhotoDao> taskPhotoDaoProvider,
      Provider<TaskPhotoRepository> taskPhotoRepositoryProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<PhotosToLoadDataSource> photosToLoadDataSourceProvider,
      Provider<BoolTaskFieldDao> boolTaskFieldDaoProvider,
      Provider<IntTaskFieldDao> intTaskFieldDaoProvider,
      Provider<FloatTaskFieldDao> floatTaskFieldDaoProvider,
      Provider<StringTaskFieldDao> stringTaskFieldDaoProvider,
      Provider<SelectorTaskFieldDao> selectorTaskFieldDaoProvider,
      Provider<BoolRouteFieldDao> boolRouteFieldDaoProvider,
      Provider<IntRouteFieldDao> intRouteFieldDaoProvider,
      Provider<FloatRouteFieldDao> floatRouteFieldDaoProvider,
      Provider<StringRouteFieldDao> stringRouteFieldDaoProvider,
      Provider<SelectorRouteFieldDao> selectorRouteFieldDaoProvider,
      Provider<ContainerQRDao> qrDaoProvider) {
    // Each field must receive the parameter of its own type; the order of these assignments does
    // not matter.
    this.apiProtocolProvider = apiProtocolProvider;
    this.factEventDaoProvider = factEventDaoProvider;
    this.routeFactEventDaoProvider = routeFactEventDaoProvider;
    this.fieldDaoProvider = fieldDaoProvider;
    this.selectedRouteRepositoryProvider = selectedRouteRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.taskPhotoDaoProvider = taskPhotoDaoProvider;
    this.taskPhotoRepositoryProvider = taskPhotoRepositoryProvider;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.photosToLoadDataSourceProvider = photosToLoadDataSourceProvider;
    this.boolTaskFieldDaoProvider = boolTaskFieldDaoProvider;
    this.intTaskFieldDaoProvider = intTaskFieldDaoProvider;
    this.floatTaskFieldDaoProvider = floatTaskFieldDaoProvider;
    this.stringTaskFieldDaoProvider = stringTaskFieldDaoProvider;
    this.selectorTaskFieldDaoProvider = selectorTaskFieldDaoProvider;
    this.boolRouteFieldDaoProvider = boolRouteFieldDaoProvider;
    this.intRouteFieldDaoProvider = intRouteFieldDaoProvider;
    this.floatRouteFieldDaoProvider = floatRouteFieldDaoProvider;
    this.stringRouteFieldDaoProvider = stringRouteFieldDaoProvider;
    this.selectorRouteFieldDaoProvider = selectorRouteFieldDaoProvider;
    this.qrDaoProvider = qrDaoProvider;
  }

  /**
   * Resolves all twenty-one providers in field order on every call and builds a new
   * FactEventViewModel with them, so two calls yield two distinct view models; whether they share
   * dependencies depends on what each provider returns.
   */
  @Override
  public FactEventViewModel get() {
    // Each provider is called exactly once per get(); if any of them throws, no view model is
    // built and the exception propagates to the caller.
    return newInstance(apiProtocolProvider.get(), factEventDaoProvider.get(), routeFactEventDaoProvider.get(), fieldDaoProvider.get(), selectedRouteRepositoryProvider.get(), routeRepositoryProvider.get(), taskPhotoDaoProvider.get(), taskPhotoRepositoryProvider.get(), tasksRepositoryProvider.get(), photosToLoadDataSourceProvider.get(), boolTaskFieldDaoProvider.get(), intTaskFieldDaoProvider.get(), floatTaskFieldDaoProvider.get(), stringTaskFieldDaoProvider.get(), selectorTaskFieldDaoProvider.get(), boolRouteFieldDaoProvider.get(), intRouteFieldDaoProvider.get(), floatRouteFieldDaoProvider.get(), stringRouteFieldDaoProvider.get(), selectorRouteFieldDaoProvider.get(), qrDaoProvider.get());
  }

  /**
   * Static entry point for wiring the factory; it returns a new factory on each call and does not
   * check the providers for null, so a null provider only fails later when get() calls it.
   */
  public static FactEventViewModel_Factory create(
      Provider<IApiProtocol> apiProtocolProvider, Provider<FactEventDao> factEventDaoProvider,
      Provider<RouteFactEventDao> routeFactEventDaoProvider, Provider<FieldDao> fieldDaoProvider,
      Provider<SelectedRouteRepository> selectedRouteRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<TaskPhotoDao> taskPhotoDaoProvider,
      Provider<TaskPhotoRepository> taskPhotoRepositoryProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<PhotosToLoadDataSource> photosToLoadDataSourceProvider,
      Provider<BoolTaskFieldDao> boolTaskFieldDaoProvider,
      Provider<IntTaskFieldDao> intTaskFieldDaoProvider,
      Provider<FloatTaskFieldDao> floatTaskFieldDaoProvider,
      Provider<StringTaskFieldDao> stringTaskFieldDaoProvider,
      Provider<SelectorTaskFieldDao> selectorTaskFieldDaoProvider,
      Provider<BoolRouteFieldDao> boolRouteFieldDaoProvider,
      Provider<IntRouteFieldDao> intRouteFieldDaoProvider,
      Provider<FloatRouteFieldDao> floatRouteFieldDaoProvider,
      Provider<StringRouteFieldDao> stringRouteFieldDaoProvider,
      Provider<SelectorRouteFieldDao> selectorRouteFieldDaoProvider,
      Provider<ContainerQRDao> qrDaoProvider) {
    return new FactEventViewModel_Factory(apiProtocolProvider, factEventDaoProvider, routeFactEventDaoProvider, fieldDaoProvider, selectedRouteRepositoryProvider, routeRepositoryProvider, taskPhotoDaoProvider, taskPhotoRepositoryProvider, tasksRepositoryProvider, photosToLoadDataSourceProvider, boolTaskFieldDaoProvider, intTaskFieldDaoProvider, floatTaskFieldDaoProvider, stringTaskFieldDaoProvider, selectorTaskFieldDaoProvider, boolRouteFieldDaoProvider, intRouteFieldDaoProvider, floatRouteFieldDaoProvider, stringRouteFieldDaoProvider, selectorRouteFieldDaoProvider, qrDaoProvider);
  }

  /**
   * Builds the view model from ready values instead of providers; get() delegates here, and it can
   * be called on its own as long as the arguments follow the constructor's order.
   */
  public static FactEventViewModel newInstance(IApiProtocol apiProtocol,
      FactEventDao factEventDao, RouteFactEventDao routeFactEventDao, FieldDao fieldDao,
      SelectedRouteRepository selectedRouteRepository, RouteRepository routeRepository,
      TaskPhotoDao taskPhotoDao, TaskPhotoRepository taskPhotoRepository,
      TasksRepository tasksRepository, PhotosToLoadDataSource photosToLoadDataSource,
      BoolTaskFieldDao boolTaskFieldDao, IntTaskFieldDao intTaskFieldDao,
      FloatTaskFieldDao floatTaskFieldDao, StringTaskFieldDao stringTaskFieldDao,
      SelectorTaskFieldDao selectorTaskFieldDao, BoolRouteFieldDao boolRouteFieldDao,
      IntRouteFieldDao intRouteFieldDao, FloatRouteFieldDao floatRouteFieldDao,
      StringRouteFieldDao stringRouteFieldDao, SelectorRouteFieldDao selectorRouteFieldDao,
      ContainerQRDao qrDao) {
    // Forwards every argument unchanged and in the same position; any change to the
    // FactEventViewModel constructor has to be mirrored here, in get(), in create() and in this
    // factory's fields and constructor.
    return new FactEventViewModel(apiProtocol, factEventDao, routeFactEventDao, fieldDao, selectedRouteRepository, routeRepository, taskPhotoDao, taskPhotoRepository, tasksRepository, photosToLoadDataSource, boolTaskFieldDao, intTaskFieldDao, floatTaskFieldDao, stringTaskFieldDao, selectorTaskFieldDao, boolRouteFieldDao, intRouteFieldDao, floatRouteFieldDao, stringRouteFieldDao, selectorRouteFieldDao, qrDao);
  }
}
