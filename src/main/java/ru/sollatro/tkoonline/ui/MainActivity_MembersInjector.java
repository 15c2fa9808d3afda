/*
 * Fills fourteen fields of a MainActivity, covering migration, kiosk, location, JSON, update,
 * route-creation and repository dependencies, from Dagger providers. create() is the only way to
 * build the injector, and it just stores the providers. injectMembers later fetches one value from
 * each provider and hands it to a matching static setter that writes straight into the activity's
 * field. Because only providers are kept, nothing is fetched until injectMembers runs, and one
 * injector can fill several activities.
 */
package ru.sollatro.tkoonline.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import ru.sollatro.tkoonline.migrations.MigrationManager;
import ru.sollatro.tkoonline.model.datasource.CreateRouteKeeper;
import ru.sollatro.tkoonline.model.datasource.UpdateAppDatasource;
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider;
import ru.sollatro.tkoonline.model.repository.DispatchersRepository;
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository;
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository;
import ru.sollatro.tkoonline.model.repository.RouteRepository;
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository;
import ru.sollatro.tkoonline.model.repository.TaskTypesRepository;
import ru.sollatro.tkoonline.model.repository.TasksRepository;
import ru.sollatro.tkoonline.service.kiosk.KioskPreferences;
import ru.sollatro.tkoonline.service.kiosk.KioskService;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * One provider per activity field; the injector keeps providers rather than values, so each
   * injectMembers call gets whatever the providers return at that moment.
   */
  private final Provider<MigrationManager> migrationManagerProvider;

  private final Provider<KioskService> kioskServiceProvider;

  private final Provider<TaskPhotoRepository> taskPhotoRepositoryProvider;

  /**
   * Holds the provider that yields a YandexLocationProvider; it shares its name with the activity
   * field it fills, but that field receives the produced object, not this provider.
   */
  private final Provider<YandexLocationProvider> yandexLocationProvider;

  private final Provider<KioskPreferences> kioskPreferencesProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<UpdateAppDatasource> updateAppDatasourceProvider;

  private final Provider<CreateRouteKeeper> createRouteKeeperProvider;

  private final Provider<DispatchersRepository> dispatchersRepositoryProvider;

  private final Provider<PhotoTypesRepository> photoTypesRepositoryProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  private final Provider<TasksRepository> tasksRepositoryProvider;

  private final Provider<TaskTypesRepository> taskTypesRepositoryProvider;

  private final Provider<GlobalErrorRepository> globalErrorRepositoryProvider;

  /**
   * Private, so create is the only entry point; it stores the fourteen providers without calling
   * any of them.
   */
  private MainActivity_MembersInjector(Provider<MigrationManager> migrationManagerProvider,
      Provider<KioskService> kioskServiceProvider,
      Provider<TaskPhotoRepository> taskPhotoRepositoryProvider,
      Provider<YandexLocationProvider> yandexLocationProvider,
      Provider<KioskPreferences> kioskPreferencesProvider, Provider<Json> jsonProvider,
      Provider<UpdateAppDatasource> updateAppDatasourceProvider,
      Provider<CreateRouteKeeper> createRouteKeeperProvider,
      Provider<DispatchersRepository> dispatchersRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<TaskTypesRepository> taskTypesRepositoryProvider,
      Provider<GlobalErrorRepository> globalErrorRepositoryProvider) {
    this.migrationManagerProvider = migrationManagerProvider;
    this.kioskServiceProvider = kioskServiceProvider;
    this.taskPhotoRepositoryProvider = taskPhotoRepositoryProvider;
    this.yandexLocationProvider = yandexLocationProvider;
    this.kioskPreferencesProvider = kioskPreferencesProvider;
    this.jsonProvider = jsonProvider;
    this.updateAppDatasourceProvider = updateAppDatasourceProvider;
    this.createRouteKeeperProvider = createRouteKeeperProvider;
    this.dispatchersRepositoryProvider = dispatchersRepositoryProvider;
    this.photoTypesRepositoryProvider = photoTypesRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.taskTypesRepositoryProvider = taskTypesRepositoryProvider;
    this.globalErrorRepositoryProvider = globalErrorRepositoryProvider;
  }

  /**
   * Calls get() on each provider in declaration order and assigns the result at once, so if a
   * get() throws, earlier fields are already set and later ones keep their previous values. There
   * is no null check: a null from a provider is assigned as is.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // The migration manager is requested first, so any construction its provider triggers happens
    // before the other dependencies are requested.
    injectMigrationManager(instance, migrationManagerProvider.get());
    injectKioskService(instance, kioskServiceProvider.get());
    injectTaskPhotoRepository(instance, taskPhotoRepositoryProvider.get());
    injectYandexLocationProvider(instance, yandexLocationProvider.get());
    injectKioskPreferences(instance, kioskPreferencesProvider.get());
    injectJson(instance, jsonProvider.get());
    injectUpdateAppDatasource(instance, updateAppDatasourceProvider.get());
    injectCreateRouteKeeper(instance, createRouteKeeperProvider.get());
    injectDispatchersRepository(instance, dispatchersRepositoryProvider.get());
    injectPhotoTypesRepository(instance, photoTypesRepositoryProvider.get());
    injectRouteRepository(instance, routeRepositoryProvider.get());
    injectTasksRepository(instance, tasksRepositoryProvider.get());
    injectTaskTypesRepository(instance, taskTypesRepositoryProvider.get());
    injectGlobalErrorRepository(instance, globalErrorRepositoryProvider.get());
  }

  /**
   * Parameter order must match the constructor; every parameter has a different type argument, so
   * swapping two arguments fails to compile instead of wiring the wrong dependency.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MigrationManager> migrationManagerProvider,
      Provider<KioskService> kioskServiceProvider,
      Provider<TaskPhotoRepository> taskPhotoRepositoryProvider,
      Provider<YandexLocationProvider> yandexLocationProvider,
      Provider<KioskPreferences> kioskPreferencesProvider, Provider<Json> jsonProvider,
      Provider<UpdateAppDatasource> updateAppDatasourceProvider,
      Provider<CreateRouteKeeper> createRouteKeeperProvider,
      Provider<DispatchersRepository> dispatchersRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<TaskTypesRepository> taskTypesRepositoryProvider,
      Provider<GlobalErrorRepository> globalErrorRepositoryProvider) {
    // Returns the interface type, so callers depend only on injectMembers and not on this class.
    return new MainActivity_MembersInjector(migrationManagerProvider, kioskServiceProvider, taskPhotoRepositoryProvider, yandexLocationProvider, kioskPreferencesProvider, jsonProvider, updateAppDatasourceProvider, createRouteKeeperProvider, dispatchersRepositoryProvider, photoTypesRepositoryProvider, routeRepositoryProvider, tasksRepositoryProvider, taskTypesRepositoryProvider, globalErrorRepositoryProvider);
  }

  /**
   * Static setters let a caller assign one dependency directly from an already obtained value,
   * without any provider; each writes straight to a field that MainActivity leaves visible to this
   * package.
   */
  public static void injectMigrationManager(MainActivity instance,
      MigrationManager migrationManager) {
    instance.migrationManager = migrationManager;
  }

  public static void injectKioskService(MainActivity instance, KioskService kioskService) {
    instance.kioskService = kioskService;
  }

  public static void injectTaskPhotoRepository(MainActivity instance,
      TaskPhotoRepository taskPhotoRepository) {
    instance.taskPhotoRepository = taskPhotoRepository;
  }

  /**
   * Assigns the location object itself, unlike the injector field of the same name, which holds
   * the provider that produced it.
   */
  public static void injectYandexLocationProvider(MainActivity instance,
      YandexLocationProvider yandexLocationProvider) {
    instance.yandexLocationProvider = yandexLocationProvider;
  }

  public static void injectKioskPreferences(MainActivity instance,
      KioskPreferences kioskPreferences) {
    instance.kioskPreferences = kioskPreferences;
  }

  public static void injectJson(MainActivity instance, Json json) {
    instance.json = json;
  }

  public static void injectUpdateAppDatasource(MainActivity instance,
      UpdateAppDatasource updateAppDatasource) {
    instance.updateAppDatasource = updateAppDatasource;
  }

  public static void injectCreateRouteKeeper(MainActivity instance,
      CreateRouteKeeper createRouteKeeper) {
    instance.createRouteKeeper = createRouteKeeper;
  }

  /**
   * Like the other setters, this overwrites any value already in the field, so calling
   * injectMembers twice on one activity replaces all fourteen fields.
   */
  public static void injectDispatchersRepository(MainActivity instance,
      DispatchersRepository dispatchersRepository) {
    instance.dispatchersRepository = dispatchersRepository;
  }

  public static void injectPhotoTypesRepository(MainActivity instance,
      PhotoTypesRepository photoTypesRepository) {
    instance.photoTypesRepository = photoTypesRepository;
  }

  public static void injectRouteRepository(MainActivity instance,
      RouteRepository routeRepository) {
    instance.routeRepository = routeRepository;
  }

  public static void injectTasksRepository(MainActivity instance,
      TasksRepository tasksRepository) {
    instance.tasksRepository = tasksRepository;
  }

  public static void injectTaskTypesRepository(MainActivity instance,
      TaskTypesRepository taskTypesRepository) {
    instance.taskTypesRepository = taskTypesRepository;
  }

  /**
   * Last setter called by injectMembers; if any earlier provider throws, this field is not reached
   * in that call.
   */
  public static void injectGlobalErrorRepository(MainActivity instance,
      GlobalErrorRepository globalErrorRepository) {
    instance.globalErrorRepository = globalErrorRepository;
  }
}
