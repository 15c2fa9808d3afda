/*
 * Fills a ModelService's dependency fields for Dagger. create stores thirteen providers, and
 * injectMembers takes one value from each provider and hands it to a static setter that assigns
 * the matching field directly. The setters are public, so a component can also call them one at a
 * time without an injector object. None of these values goes through the service's constructor, so
 * the fields stay unset until injectMembers runs on an instance that already exists.
 */
package ru.sollatro.tkoonline.service;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

import ru.sollatro.tkoonline.model.PermissionsModel;
import ru.sollatro.tkoonline.model.api.IApiProtocol;
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel;
import ru.sollatro.tkoonline.model.datasource.BleTagRepository;
import ru.sollatro.tkoonline.model.datasource.LocationDataSource;
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity;
import ru.sollatro.tkoonline.model.gps.GPSLocationProvider;
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider;
import ru.sollatro.tkoonline.model.preferences.UserPreferences;
import ru.sollatro.tkoonline.model.repository.GarbageSourceRepository;
import ru.sollatro.tkoonline.model.repository.TasksRepository;

public final class ModelService_MembersInjector implements MembersInjector<ModelService> {
  /**
   * Only injectMembers reads these providers, and each one feeds a single ModelService field of
   * its own type.
   */
  private final Provider<NotificationChannelsKeeper> notificationChannelsKeeperProvider;

  private final Provider<NotificationsGenerator> notificationsGeneratorProvider;

  private final Provider<YandexLocationProvider> yandexLocationProvider;

  private final Provider<GPSLocationProvider> gpsLocationProvider;

  /**
   * Supplies a PermissionsModel, which is stored in the service's permissionsViewModel field even
   * though the names differ.
   */
  private final Provider<PermissionsModel> permissionsViewModelProvider;

  private final Provider<IApiProtocol> apiProtocolProvider;

  private final Provider<LocationDataSource> locationDataSourceProvider;

  private final Provider<InternetConnectionModel> internetConnectionModelProvider;

  private final Provider<TasksRepository> tasksRepositoryProvider;

  private final Provider<GarbageSourceRepository> garbageSourceRepositoryProvider;

  /**
   * Hands over the StateFlow object itself, so the service can read the current AuthInfoEntity and
   * also observe later changes, instead of holding one fixed value.
   */
  private final Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<BleTagRepository> bleTagRepositoryProvider;

  /**
   * The constructor is private, so instances come only through create. It only keeps the providers
   * and calls none of them, so no dependency is built until injectMembers runs.
   */
  private ModelService_MembersInjector(
      Provider<NotificationChannelsKeeper> notificationChannelsKeeperProvider,
      Provider<NotificationsGenerator> notificationsGeneratorProvider,
      Provider<YandexLocationProvider> yandexLocationProvider,
      Provider<GPSLocationProvider> gpsLocationProvider,
      Provider<PermissionsModel> permissionsViewModelProvider,
      Provider<IApiProtocol> apiProtocolProvider,
      Provider<LocationDataSource> locationDataSourceProvider,
      Provider<InternetConnectionModel> internetConnectionModelProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<GarbageSourceRepository> garbageSourceRepositoryProvider,
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BleTagRepository> bleTagRepositoryProvider) {
    this.notificationChannelsKeeperProvider = notificationChannelsKeeperProvider;
    this.notificationsGeneratorProvider = notificationsGeneratorProvider;
    this.yandexLocationProvider = yandexLocationProvider;
    this.gpsLocationProvider = gpsLocationProvider;
    this.permissionsViewModelProvider = permissionsViewModelProvider;
    this.apiProtocolProvider = apiProtocolProvider;
    this.locationDataSourceProvider = locationDataSourceProvider;
    this.internetConnectionModelProvider = internetConnectionModelProvider;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.garbageSourceRepositoryProvider = garbageSourceRepositoryProvider;
    this.authInfoStateProvider = authInfoStateProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.bleTagRepositoryProvider = bleTagRepositoryProvider;
  }

  @Override
  public void injectMembers(ModelService instance) {
    injectNotificationChannelsKeeper(instance, notificationChannelsKeeperProvider.get());
    injectNotificationsGenerator(instance, notificationsGeneratorProvider.get());
    injectYandexLocationProvider(instance, yandexLocationProvider.get());
    injectGpsLocationProvider(instance, gpsLocationProvider.get());
    injectPermissionsViewModel(instance, permissionsViewModelProvider.get());
    injectApiProtocol(instance, apiProtocolProvider.get());
    injectLocationDataSource(instance, locationDataSourceProvider.get());
    injectInternetConnectionModel(instance, internetConnectionModelProvider.get());
    injectTasksRepository(instance, tasksRepositoryProvider.get());
    injectGarbageSourceRepository(instance, garbageSourceRepositoryProvider.get());
    injectAuthInfoState(instance, authInfoStateProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectBleTagRepository(instance, bleTagRepositoryProvider.get());
  }

  /**
   * The entry point a Dagger component uses. It passes the thirteen providers straight to the
   * private constructor in the same order.
   */
  public static MembersInjector<ModelService> create(
      Provider<NotificationChannelsKeeper> notificationChannelsKeeperProvider,
      Provider<NotificationsGenerator> notificationsGeneratorProvider,
      Provider<YandexLocationProvider> yandexLocationProvider,
      Provider<GPSLocationProvider> gpsLocationProvider,
      Provider<PermissionsModel> permissionsViewModelProvider,
      Provider<IApiProtocol> apiProtocolProvider,
      Provider<LocationDataSource> locationDataSourceProvider,
      Provider<InternetConnectionModel> internetConnectionModelProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<GarbageSourceRepository> garbageSourceRepositoryProvider,
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BleTagRepository> bleTagRepositoryProvider) {
    return new ModelService_MembersInjector(notificationChannelsKeeperProvider, notificationsGeneratorProvider, yandexLocationProvider, gpsLocationProvider, permissionsViewModelProvider, apiProtocolProvider, locationDataSourceProvider, internetConnectionModelProvider, tasksRepositoryProvider, garbageSourceRepositoryProvider, authInfoStateProvider, userPreferencesProvider, bleTagRepositoryProvider);
  }

  /**
   * Each static setter writes one field directly, so that field must be visible from this package
   * rather than private. No setter checks for null, so a null value is stored as it is.
   */
  public static void injectNotificationChannelsKeeper(ModelService instance,
      NotificationChannelsKeeper notificationChannelsKeeper) {
    instance.notificationChannelsKeeper = notificationChannelsKeeper;
  }

  public static void injectNotificationsGenerator(ModelService instance,
      NotificationsGenerator notificationsGenerator) {
    instance.notificationsGenerator = notificationsGenerator;
  }

  public static void injectYandexLocationProvider(ModelService instance,
      YandexLocationProvider yandexLocationProvider) {
    instance.yandexLocationProvider = yandexLocationProvider;
  }

  public static void injectGpsLocationProvider(ModelService instance,
      GPSLocationProvider gpsLocationProvider) {
    instance.gpsLocationProvider = gpsLocationProvider;
  }

  public static void injectPermissionsViewModel(ModelService instance,
      PermissionsModel permissionsViewModel) {
    instance.permissionsViewModel = permissionsViewModel;
  }

  public static void injectApiProtocol(ModelService instance, IApiProtocol apiProtocol) {
    instance.apiProtocol = apiProtocol;
  }

  public static void injectLocationDataSource(ModelService instance,
      LocationDataSource locationDataSource) {
    instance.locationDataSource = locationDataSource;
  }

  public static void injectInternetConnectionModel(ModelService instance,
      InternetConnectionModel internetConnectionModel) {
    instance.internetConnectionModel = internetConnectionModel;
  }

  public static void injectTasksRepository(ModelService instance, TasksRepository tasksRepository) {
    instance.tasksRepository = tasksRepository;
  }

  public static void injectGarbageSourceRepository(ModelService instance,
      GarbageSourceRepository garbageSourceRepository) {
    instance.garbageSourceRepository = garbageSourceRepository;
  }

  /**
   * Stores the flow reference, not a snapshot of its current value.
   */
  public static void injectAuthInfoState(ModelService instance,
      StateFlow<AuthInfoEntity> authInfoState) {
    instance.authInfoState = authInfoState;
  }

  public static void injectUserPreferences(ModelService instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectBleTagRepository(ModelService instance,
      BleTagRepository bleTagRepository) {
    instance.bleTagRepository = bleTagRepository;
  }
}
