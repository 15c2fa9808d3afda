/*
 * Builds RouteEndViewModel objects from nine dependency providers: two repositories, a FieldDao, a
 * TaskPhotoDao and five route field DAOs for bool, int, float, string and selector values.
 * create() stores the providers in a new factory. Each get() takes one value from every provider
 * and passes them to newInstance(), which calls the view model constructor. The constructor,
 * create() and newInstance() all list the arguments in the same order, and the positional calls
 * depend on that order matching.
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

public final class RouteEndViewModel_Factory implements Factory<RouteEndViewModel> {
  /**
   * The factory keeps providers rather than resolved values, so each get() asks every provider
   * again and nothing is cached between view models.
   */
  private final Provider<SelectedRouteRepository> selectedRouteRepositoryProvider;

  private final Provider<PhotoTypesRepository> photoTypesRepositoryProvider;

  private final Provider<FieldDao> fieldDaoProvider;

  private final Provider<TaskPhotoDao> taskPhotoDaoProvider;

  private final Provider<BoolRouteFieldDao> boolTaskFieldDaoProvider;

  private final Provider<IntRouteFieldDao> intTaskFieldDaoProvider;

  private final Provider<FloatRouteFieldDao> floatTaskFieldDaoProvider;

  private final Provider<StringRouteFieldDao> stringTaskFieldDaoProvider;

  private final Provider<SelectorRouteFieldDao> selectorTaskFieldDaoProvider;

  /**
   * Private, so instances come only from create(). Each argument is stored unchanged in the field
   * at the matching position.
   */
  private RouteEndViewModel_Factory(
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

  /**
   * Calls get() on the providers in field order. If a provider throws, the view model constructor
   * never runs and no partial object is returned.
   */
  @Override
  public RouteEndViewModel get() {
    return newInstance(selectedRouteRepositoryProvider.get(), photoTypesRepositoryProvider.get(), fieldDaoProvider.get(), taskPhotoDaoProvider.get(), boolTaskFieldDaoProvider.get(), intTaskFieldDaoProvider.get(), floatTaskFieldDaoProvider.get(), stringTaskFieldDaoProvider.get(), selectorTaskFieldDaoProvider.get());
  }

  /**
   * Makes a new factory on every call, unlike the shared singleton factories of the
   * dependency-free view models. All nine parameter types are distinct, so swapping two arguments
   * fails to compile instead of miswiring.
   */
  public static RouteEndViewModel_Factory create(
      Provider<SelectedRouteRepository> selectedRouteRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<FieldDao> fieldDaoProvider, Provider<TaskPhotoDao> taskPhotoDaoProvider,
      Provider<BoolRouteFieldDao> boolTaskFieldDaoProvider,
      Provider<IntRouteFieldDao> intTaskFieldDaoProvider,
      Provider<FloatRouteFieldDao> floatTaskFieldDaoProvider,
      Provider<StringRouteFieldDao> stringTaskFieldDaoProvider,
      Provider<SelectorRouteFieldDao> selectorTaskFieldDaoProvider) {
    return new RouteEndViewModel_Factory(selectedRouteRepositoryProvider, photoTypesRepositoryProvider, fieldDaoProvider, taskPhotoDaoProvider, boolTaskFieldDaoProvider, intTaskFieldDaoProvider, floatTaskFieldDaoProvider, stringTaskFieldDaoProvider, selectorTaskFieldDaoProvider);
  }

  /**
   * Lets callers that already hold all nine dependencies skip the providers. It forwards them by
   * position to the RouteEndViewModel constructor.
   */
  public static RouteEndViewModel newInstance(SelectedRouteRepository selectedRouteRepository,
      PhotoTypesRepository photoTypesRepository, FieldDao fieldDao,
      TaskPhotoDao taskPhotoDao, BoolRouteFieldDao boolTaskFieldDao,
      IntRouteFieldDao intTaskFieldDao, FloatRouteFieldDao floatTaskFieldDao,
      StringRouteFieldDao stringTaskFieldDao, SelectorRouteFieldDao selectorTaskFieldDao) {
    return new RouteEndViewModel(selectedRouteRepository, photoTypesRepository, fieldDao, taskPhotoDao, boolTaskFieldDao, intTaskFieldDao, floatTaskFieldDao, stringTaskFieldDao, selectorTaskFieldDao);
  }
}
