/*
 * Builds RouteStartViewModel instances from nine injected providers: two repositories, a field
 * DAO, a task photo DAO and five route-field DAOs, one per value kind. create wraps the providers
 * in a new factory. Each get call then asks every provider for a value and passes the nine
 * results, in constructor order, to newInstance, which calls the view model constructor. The
 * factory keeps no state beyond its final provider references, so it can serve any number of get
 * calls, and each call produces a new view model.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao;
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository;
import ru.sollatro.tkoonline.model.repository.SelectedRouteRepository;

public final class RouteStartViewModel_Factory implements Factory<RouteStartViewModel> {
  /**
   * Every provider field is final, set only by the private constructor, and read on each get call;
   * no provider is resolved before get runs.
   */
  private final Provider<SelectedRouteRepository> selectedRouteRepositoryProvider;

  private final Provider<PhotoTypesRepository> photoTypesRepositoryProvider;

  private final Provider<FieldDao> fieldDaoProvider;

  private final Provider<TaskPhotoDao> taskPhotoDaoProvider;

  /**
   * The next five providers each yield a route-field DAO for one value kind: bool, int, float,
   * string and selector, in the same order as the constructor parameters.
   */
  private final Provider<BoolRouteFieldDao> boolTaskFieldDaoProvider;

  private final Provider<IntRouteFieldDao> intTaskFieldDaoProvider;

  private final Provider<FloatRouteFieldDao> floatTaskFieldDaoProvider;

  private final Provider<StringRouteFieldDao> stringTaskFieldDaoProvider;

  private final Provider<SelectorRouteFieldDao> selectorTaskFieldDaoProvider;

  /**
   * Private, so create is the way to obtain a factory; the providers are stored exactly as passed,
   * without checks.
   */
  private RouteStartViewModel_Factory(
      Provider<SelectedRouteRepository> selectedRouteRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<FieldDao> fieldDaoProvider, Provider<TaskPhotoDao> taskPhotoDaoProvider,
      Provider<BoolRouteFieldDao> boolTaskFieldDaoProvider,
      Provider<IntRouteFieldDao> intTaskFieldDaoProvider,
      Provider<FloatRouteFieldDao> floatTaskFieldDaoProvider,
      Provider<StringRouteFieldDao> stringTaskFieldDaoProvider,
      Provider<SelectorRouteFieldDao> selectorTaskFieldDaoProvider) {
    this.selectedRouteRepositoryProvider = selectedRouteRepositoryProvider;
    this.photoTypesRepositoryProvider = photoTypesRepositoryProvider;
    this.fieldDaoProvider = fieldDaoProvider;
    this.taskPhotoDaoProvider = taskPhotoDaoProvider;
    this.boolTaskFieldDaoProvider = boolTaskFieldDaoProvider;
    this.intTaskFieldDaoProvider = intTaskFieldDaoProvider;
    this.floatTaskFieldDaoProvider = floatTaskFieldDaoProvider;
    this.stringTaskFieldDaoProvider = stringTaskFieldDaoProvider;
    this.selectorTaskFieldDaoProvider = selectorTaskFieldDaoProvider;
  }

  @Override
  public RouteStartViewModel get() {
    // All nine providers are resolved on every call in field order, and nothing is cached, so two
    // get calls build two distinct view models even when the providers hand back the same objects.
    return newInstance(selectedRouteRepositoryProvider.get(), photoTypesRepositoryProvider.get(), fieldDaoProvider.get(), taskPhotoDaoProvider.get(), boolTaskFieldDaoProvider.get(), intTaskFieldDaoProvider.get(), floatTaskFieldDaoProvider.get(), stringTaskFieldDaoProvider.get(), selectorTaskFieldDaoProvider.get());
  }

  /**
   * Static entry point that wraps the providers in a new factory without calling any of them.
   */
  public static RouteStartViewModel_Factory create(
      Provider<SelectedRouteRepository> selectedRouteRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<FieldDao> fieldDaoProvider, Provider<TaskPhotoDao> taskPhotoDaoProvider,
      Provider<BoolRouteFieldDao> boolTaskFieldDaoProvider,
      Provider<IntRouteFieldDao> intTaskFieldDaoProvider,
      Provider<FloatRouteFieldDao> floatTaskFieldDaoProvider,
      Provider<StringRouteFieldDao> stringTaskFieldDaoProvider,
      Provider<SelectorRouteFieldDao> selectorTaskFieldDaoProvider) {
    return new RouteStartViewModel_Factory(selectedRouteRepositoryProvider, photoTypesRepositoryProvider, fieldDaoProvider, taskPhotoDaoProvider, boolTaskFieldDaoProvider, intTaskFieldDaoProvider, floatTaskFieldDaoProvider, stringTaskFieldDaoProvider, selectorTaskFieldDaoProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, so a caller that holds them
   * can skip the providers; this is the only place that calls the constructor.
   */
  public static RouteStartViewModel newInstance(
      SelectedRouteRepository selectedRouteRepository, PhotoTypesRepository photoTypesRepository,
      FieldDao fieldDao, TaskPhotoDao taskPhotoDao, BoolRouteFieldDao boolTaskFieldDao,
      IntRouteFieldDao intTaskFieldDao, FloatRouteFieldDao floatTaskFieldDao,
      StringRouteFieldDao stringTaskFieldDao, SelectorRouteFieldDao selectorTaskFieldDao) {
    return new RouteStartViewModel(selectedRouteRepository, photoTypesRepository, fieldDao, taskPhotoDao, boolTaskFieldDao, intTaskFieldDao, floatTaskFieldDao, stringTaskFieldDao, selectorTaskFieldDao);
  }
}
