/*
 * Builds the application's object graph for Hilt and Dagger. Builder fills in default module
 * instances and creates SingletonCImpl, which keeps one memoized provider per application-wide
 * binding and hands out builders for the activity-retained and service components.
 * Activity-retained components build activity components, which in turn build fragment, view and
 * view-with-fragment components and supply the view model factory, while each view model component
 * creates its view models through an id-switched provider. Nested components hold references to
 * their ancestors and read shared objects from SingletonCImpl, whereas DAOs and small helpers are
 * asked of their modules again on every request. Every singleton provider field is assigned in the
 * SingletonCImpl constructor before any get() call, because the switch cases resolve their
 * dependencies through those fields.
 */
package ru.sollatro.tkoonline;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.sollatro.tkoonline.log.LogFileManager;
import ru.sollatro.tkoonline.migrations.MigrationManager;
import ru.sollatro.tkoonline.model.BitmapLoaderByUrl;
import ru.sollatro.tkoonline.model.ContainerCodesModel;
import ru.sollatro.tkoonline.model.PermissionsModel;
import ru.sollatro.tkoonline.model.TaskContainerCodesModel;
import ru.sollatro.tkoonline.model.api.ApiModule;
import ru.sollatro.tkoonline.model.api.ApiModule_ProvideRealApiProtocolFactory;
import ru.sollatro.tkoonline.model.api.IApiProtocol;
import ru.sollatro.tkoonline.model.api.local.LocalApiModule;
import ru.sollatro.tkoonline.model.api.real.RealApiConnectionModel;
import ru.sollatro.tkoonline.model.api.real.RealApiModule;
import ru.sollatro.tkoonline.model.api.real.RealApiModule_ProvideHttpLoggingInterceptorFactory;
import ru.sollatro.tkoonline.model.api.real.RealApiModule_ProvideIConnectionModelFactory;
import ru.sollatro.tkoonline.model.api.real.RealApiModule_ProvideOkHttpClientFactory;
import ru.sollatro.tkoonline.model.api.real.RealApiModule_ProvideRetrofitApiFactory;
import ru.sollatro.tkoonline.model.api.real.RealApiProtocol;
import ru.sollatro.tkoonline.model.api.real.rabbitmq.RabbitMQApi;
import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitConnectionKeeper;
import ru.sollatro.tkoonline.model.connection.IConnectionModel;
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel;
import ru.sollatro.tkoonline.model.connection.ServerUrlsModel;
import ru.sollatro.tkoonline.model.datasource.AuthInfoDataSource;
import ru.sollatro.tkoonline.model.datasource.BleTagRepository;
import ru.sollatro.tkoonline.model.datasource.ContainerCodesDataSource;
import ru.sollatro.tkoonline.model.datasource.CreateRouteKeeper;
import ru.sollatro.tkoonline.model.datasource.DataSourceModule;
import ru.sollatro.tkoonline.model.datasource.DataSourceModule_ProvideFactory;
import ru.sollatro.tkoonline.model.datasource.LocationDataSource;
import ru.sollatro.tkoonline.model.datasource.PhotosToLoadDataSource;
import ru.sollatro.tkoonline.model.datasource.UpdateAppDatasource;
import ru.sollatro.tkoonline.model.db.room.AppDatabase;
import ru.sollatro.tkoonline.model.db.room.RoomModule;
import ru.sollatro.tkoonline.model.db.room.RoomModule_GarbageSourceDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_GarbageSourceTypeDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideAuthInfoDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideBleTagDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideBoolRouteFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideBoolTaskFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideContainerMaterialDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideContainerQRDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideContainerTypeDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideDispatcherDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideFactEventDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideFloatRouteFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideFloatTaskFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideIntRouteFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideIntTaskFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideLandfillDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideLocationDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvidePhotoTypeDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideRouteDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideRouteFactEventDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideSelectorRouteFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideSelectorTaskFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideStringRouteFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideStringTaskFieldDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideTaskDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideTaskPhotoDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideTaskTypeDaoFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProvideTrackRaceEntityFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ProviderAppDatabaseFactory;
import ru.sollatro.tkoonline.model.db.room.RoomModule_ZoneWithoutRouteDaoFactory;
import ru.sollatro.tkoonline.model.db.room.dao.AuthInfoDao;
import ru.sollatro.tkoonline.model.db.room.dao.BleTagDao;
import ru.sollatro.tkoonline.model.db.room.dao.ContainerMaterialDao;
import ru.sollatro.tkoonline.model.db.room.dao.ContainerQRDao;
import ru.sollatro.tkoonline.model.db.room.dao.DispatcherDao;
import ru.sollatro.tkoonline.model.db.room.dao.FactEventDao;
import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceDao;
import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceTypeDao;
import ru.sollatro.tkoonline.model.db.room.dao.GarbageTypeDao;
import ru.sollatro.tkoonline.model.db.room.dao.LandfillDao;
import ru.sollatro.tkoonline.model.db.room.dao.LocationDao;
import ru.sollatro.tkoonline.model.db.room.dao.PhotoTypeDao;
import ru.sollatro.tkoonline.model.db.room.dao.RouteDao;
import ru.sollatro.tkoonline.model.db.room.dao.RouteFactEventDao;
import ru.sollatro.tkoonline.model.db.room.dao.TaskDao;
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao;
import ru.sollatro.tkoonline.model.db.room.dao.TaskTypeDao;
import ru.sollatro.tkoonline.model.db.room.dao.TrackRaceDao;
import ru.sollatro.tkoonline.model.db.room.dao.ZoneWithoutRouteDao;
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
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity;
import ru.sollatro.tkoonline.model.gps.GPSLocationProvider;
import ru.sollatro.tkoonline.model.gps.GPSModule;
import ru.sollatro.tkoonline.model.gps.GPSModule_ProvideYandexLocationProviderFactory;
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider;
import ru.sollatro.tkoonline.model.preferences.ApiPreferences;
import ru.sollatro.tkoonline.model.preferences.UserPreferences;
import ru.sollatro.tkoonline.model.repository.ContainerMaterialsRepository;
import ru.sollatro.tkoonline.model.repository.DispatchersRepository;
import ru.sollatro.tkoonline.model.repository.GarbageSourceRepository;
import ru.sollatro.tkoonline.model.repository.GarbageSourceTypesRepository;
import ru.sollatro.tkoonline.model.repository.GarbageTypesRepository;
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository;
import ru.sollatro.tkoonline.model.repository.LandfillsRepository;
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository;
import ru.sollatro.tkoonline.model.repository.RouteRepository;
import ru.sollatro.tkoonline.model.repository.SelectedRouteRepository;
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository;
import ru.sollatro.tkoonline.model.repository.TaskTypesRepository;
import ru.sollatro.tkoonline.model.repository.TasksRepository;
import ru.sollatro.tkoonline.model.repository.ZonesWithoutRouteRepository;
import ru.sollatro.tkoonline.model.repository.taskfield.task.TaskTaskFieldRepositoryFactory;
import ru.sollatro.tkoonline.service.ModelService;
import ru.sollatro.tkoonline.service.ModelService_MembersInjector;
import ru.sollatro.tkoonline.service.NotificationChannelsKeeper;
import ru.sollatro.tkoonline.service.ServiceModule;
import ru.sollatro.tkoonline.service.ServiceModule_ProvideCoreILocationProviderFactory;
import ru.sollatro.tkoonline.service.ServiceModule_ProvideInternetConnectionModelFactory;
import ru.sollatro.tkoonline.service.ServiceModule_ProvideNotificationChannelsKeeperFactory;
import ru.sollatro.tkoonline.service.ServiceModule_ProvideNotificationsGeneratorFactory;
import ru.sollatro.tkoonline.service.UpdateWorker;
import ru.sollatro.tkoonline.service.UpdateWorker_AssistedFactory;
import ru.sollatro.tkoonline.service.UpdateWorker_Factory;
import ru.sollatro.tkoonline.service.UpdateWorker_MembersInjector;
import ru.sollatro.tkoonline.service.kiosk.AppAdminReceiver;
import ru.sollatro.tkoonline.service.kiosk.KioskPreferences;
import ru.sollatro.tkoonline.service.kiosk.KioskService;
import ru.sollatro.tkoonline.ui.MainActivity;
import ru.sollatro.tkoonline.ui.MainActivity_MembersInjector;
import ru.sollatro.tkoonline.ui.UIModule;
import ru.sollatro.tkoonline.utils.ResourcesProvider;
import ru.sollatro.tkoonline.viewmodel.AuthViewModel;
import ru.sollatro.tkoonline.viewmodel.AuthViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel;
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.BleTagsViewModel;
import ru.sollatro.tkoonline.viewmodel.BleTagsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.BleTagsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.BleTagsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel;
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.DispatchersViewModel;
import ru.sollatro.tkoonline.viewmodel.DispatchersViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.DispatchersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.DispatchersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel;
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel;
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel;
import ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel;
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel;
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.LocationForTaskZonesViewModel;
import ru.sollatro.tkoonline.viewmodel.LocationForTaskZonesViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.LocationForTaskZonesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.LocationForTaskZonesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel;
import ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel;
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel;
import ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel;
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel;
import ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel;
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.PhotoViewModel;
import ru.sollatro.tkoonline.viewmodel.PhotoViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.PhotoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.PhotoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.RouteEndViewModel;
import ru.sollatro.tkoonline.viewmodel.RouteEndViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.RouteEndViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.RouteEndViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.RouteStartViewModel;
import ru.sollatro.tkoonline.viewmodel.RouteStartViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.RouteStartViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.RouteStartViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.RouteViewModel;
import ru.sollatro.tkoonline.viewmodel.RouteViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.RouteViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.RouteViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel;
import ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel;
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel;
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.StatusPanelViewModel;
import ru.sollatro.tkoonline.viewmodel.StatusPanelViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.StatusPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.StatusPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel;
import ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel;
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.TaskQRCodeViewModel;
import ru.sollatro.tkoonline.viewmodel.TaskQRCodeViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.TaskQRCodeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.TaskQRCodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.TasksViewModel;
import ru.sollatro.tkoonline.viewmodel.TasksViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.TasksViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.TasksViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel;
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel;
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel;
import ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel;
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

/**
 * Holds no state of its own. The graph is reached only through builder() and the SingletonCImpl
 * that Builder.build() returns, and every component class is nested here as a private static
 * class.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * The private constructor keeps the outer class from being instantiated, so builder() is the
   * only way in.
   */
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh Builder on each call and shares nothing between builders. Two
   * builder().build() chains therefore yield two independent graphs, each with its own
   * AppDatabase, API protocol and repositories, because each SingletonCImpl owns its own
   * DoubleCheck providers.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before the graph exists. Every setter rejects null through
   * Preconditions.checkNotNull, which throws NullPointerException, and returns this for chaining.
   * A setter called twice keeps only the later module.
   */
  public static final class Builder {
    /**
     * The only module that build() does not create by default, because ApplicationContextModule is
     * made from a Context. It is the source of the application Context used by the database, both
     * preference stores, the kiosk preferences, the log file manager, the bitmap loader and the
     * notification channels keeper.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * This field and the module fields after it stay null unless their setters are called. build()
     * replaces each null with a new instance made by the module's no-argument constructor.
     */
    private ApiModule apiModule;

    private AppModule appModule;

    private DataSourceModule dataSourceModule;

    private GPSModule gPSModule;

    private RealApiModule realApiModule;

    private RoomModule roomModule;

    private ServiceModule serviceModule;

    private UIModule uIModule;

    private Builder() {
    }

    /**
     * Must be called before build(). Without it, checkBuilderRequirement throws
     * IllegalStateException naming ApplicationContextModule, and no graph is created.
     */
    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The same pattern applies to each setter below: a non-null module replaces the default that
     * build() would otherwise construct, and a null argument throws at once, not later in build().
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * AppModule backs the JSON converter, both preference stores, the task photo repository, the
     * permissions model, the resources provider, the time provider, the photos-to-load data source
     * and the app CoroutineScope, so replacing it affects all of them.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * DataSourceModule turns the AuthInfoDataSource singleton into the StateFlow of AuthInfoEntity
     * that many consumers receive.
     */
    public Builder dataSourceModule(DataSourceModule dataSourceModule) {
      this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
      return this;
    }

    /**
     * GPSModule supplies the YandexLocationProvider singleton (id 15).
     */
    public Builder gPSModule(GPSModule gPSModule) {
      this.gPSModule = Preconditions.checkNotNull(gPSModule);
      return this;
    }

    @Deprecated
    public Builder localApiModule(LocalApiModule localApiModule) {
      Preconditions.checkNotNull(localApiModule);
      return this;
    }

    /**
     * Replacing this module changes how the OkHttpClient, the HTTP logging interceptor, the
     * Retrofit builder and the IConnectionModel are made, because SingletonCImpl asks this module
     * for all four.
     */
    public Builder realApiModule(RealApiModule realApiModule) {
      this.realApiModule = Preconditions.checkNotNull(realApiModule);
      return this;
    }

    /**
     * Every DAO and the AppDatabase itself come through this module, so a replacement redirects
     * all persistence used by the repositories and view models.
     */
    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }

    /**
     * ServiceModule supplies the notification channels keeper, the notifications generator, the
     * InternetConnectionModel and the GPSLocationProvider.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Supplies the pixel-per-dp value and the map icon size, which SingletonCImpl recomputes on
     * each request and does not store.
     */
    public Builder uIModule(UIModule uIModule) {
      this.uIModule = Preconditions.checkNotNull(uIModule);
      return this;
    }

    /**
     * Each module left unset becomes a new instance. ApplicationContextModule alone has no
     * default, and its absence throws IllegalStateException. The modules stay in this builder
     * after the call, so calling build() again creates a second SingletonCImpl that shares these
     * same module objects but has separate singleton providers.
     */
    public App_HiltComponents.SingletonC build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (dataSourceModule == null) {
        this.dataSourceModule = new DataSourceModule();
      }
      if (gPSModule == null) {
        this.gPSModule = new GPSModule();
      }
      if (realApiModule == null) {
        this.realApiModule = new RealApiModule();
      }
      if (roomModule == null) {
        this.roomModule = new RoomModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (uIModule == null) {
        this.uIModule = new UIModule();
      }
      // The argument order follows SingletonCImpl's constructor (api, app, context, dataSource,
      // gps, realApi, room, service, ui) and not the field order above. All nine types are
      // distinct, so a mismatch fails to compile and cannot bind the wrong module.
      return new SingletonCImpl(apiModule, appModule, applicationContextModule, dataSourceModule, gPSModule, realApiModule, roomModule, serviceModule, uIModule);
    }
  }

  /**
   * SingletonCImpl.serviceComponentBuilder() creates one of these for each Service that Hilt
   * injects. The Service must be set before build(), or checkBuilderRequirement throws
   * IllegalStateException.
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Has no providers of its own. Everything it injects is read from the parent SingletonCImpl, so
   * a service sees the same singleton instances as activities and view models.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Hilt's injection of ModelService arrives here and is passed straight to the private helper,
     * which sets the fields one at a time and returns the same instance.
     */
    @Override
    public void injectModelService(ModelService modelService) {
      injectModelService2(modelService);
    }

    /**
     * Sets 13 fields through ModelService_MembersInjector. Ten come straight from singleton
     * providers and are shared with the rest of the app. The auth StateFlow is re-obtained from
     * DataSourceModule over the singleton AuthInfoDataSource. The channels keeper and the
     * notifications generator are requested from their modules again on every injection.
     */
    private ModelService injectModelService2(ModelService instance) {
      // notificationChannelsKeeper() is not memoized, so each injection asks ServiceModule for a
      // keeper built with the application Context.
      ModelService_MembersInjector.injectNotificationChannelsKeeper(instance, singletonCImpl.notificationChannelsKeeper());
      ModelService_MembersInjector.injectNotificationsGenerator(instance, ServiceModule_ProvideNotificationsGeneratorFactory.provideNotificationsGenerator(singletonCImpl.serviceModule));
      // Both location fields are singletons. The Yandex provider (id 15) is also held by
      // MainActivity and five view models, while the GPS provider (id 37) is read only here.
      ModelService_MembersInjector.injectYandexLocationProvider(instance, singletonCImpl.provideYandexLocationProvider.get());
      ModelService_MembersInjector.injectGpsLocationProvider(instance, singletonCImpl.provideCoreILocationProvider.get());
      // The field receives the PermissionsModel singleton (id 33), the same object that
      // PermissionsViewModel and StatusPanelViewModel receive, so permission state is shared
      // between the service and the UI.
      ModelService_MembersInjector.injectPermissionsViewModel(instance, singletonCImpl.providePermissionsModelProvider.get());
      // The field receives the IApiProtocol binding (id 3), which ApiModule derives from the
      // RealApiProtocol singleton. If nothing has asked for it yet, this get() builds the whole
      // network stack, ids 4 through 11.
      ModelService_MembersInjector.injectApiProtocol(instance, singletonCImpl.provideRealApiProtocolProvider.get());
      // On first use this builds LocationDataSource (id 38), which needs the auth StateFlow, the
      // LocationDao and the TrackRaceDao. Every later consumer gets that same instance.
      ModelService_MembersInjector.injectLocationDataSource(instance, singletonCImpl.locationDataSourceProvider.get());
      // The same InternetConnectionModel singleton (id 10) also feeds RealApiConnectionModel (id
      // 9), so the service and the API layer observe one connection model.
      ModelService_MembersInjector.injectInternetConnectionModel(instance, singletonCImpl.provideInternetConnectionModelProvider.get());
      ModelService_MembersInjector.injectTasksRepository(instance, singletonCImpl.tasksRepositoryProvider.get());
      ModelService_MembersInjector.injectGarbageSourceRepository(instance, singletonCImpl.garbageSourceRepositoryProvider.get());
      // A fresh call rather than a provider. DataSourceModule is asked again to derive the
      // StateFlow from the shared AuthInfoDataSource.
      ModelService_MembersInjector.injectAuthInfoState(instance, singletonCImpl.getStateFlowOfAuthInfoEntity());
      ModelService_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideUserPreferencesProvider.get());
      ModelService_MembersInjector.injectBleTagRepository(instance, singletonCImpl.bleTagRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * FragmentCImpl.viewWithFragmentComponentBuilder() creates this builder. It carries all three
   * ancestor components, so the resulting component can reach singleton, retained and activity
   * bindings.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * The view must be set first. Otherwise IllegalStateException names View.class and no
     * component is created.
     */
    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds only references to its ancestors and declares no bindings or injection methods of its
   * own. The view passed to the constructor is not stored.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * ActivityCImpl.fragmentComponentBuilder() creates this builder. It captures the activity and
   * retained components so that fragments share their activity's scope.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Requires the Fragment. A missing one throws IllegalStateException before FragmentCImpl is
     * constructed.
     */
    @Override
    public App_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Component for a single fragment. It declares no bindings and delegates view model factory
   * creation to its activity component.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fragments reuse their activity's path. Each call builds a new InternalFactoryFactory from
     * the activity's view model keys and a fresh ViewModelCBuilder tied to the same
     * ActivityRetainedCImpl, so fragment and activity view models draw on one retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment component as the parent, so a view created inside the fragment gets a
     * component that includes the fragment's scope. ViewCBuilder, by contrast, stops at the
     * activity.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builder for views attached directly to an activity. It holds the singleton, retained and
   * activity components but no fragment.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * The view must be set before build(). Otherwise checkBuilderRequirement throws
     * IllegalStateException.
     */
    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Like ViewWithFragmentCImpl, it has no bindings of its own, and the view argument is not kept.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * ActivityRetainedCImpl.activityComponentBuilder() creates this builder. It needs the Activity,
   * and build() throws IllegalStateException when the Activity is missing.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Component for one activity instance. It injects MainActivity and produces the view model
   * factory and the builders for fragment and view components.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Not memoized. Each MainActivity injection receives a new MigrationManager, although all of
     * them wrap the same singleton UserPreferences.
     */
    private MigrationManager migrationManager() {
      return new MigrationManager(singletonCImpl.provideUserPreferencesProvider.get());
    }

    /**
     * Builds a new factory object on each call and does not cache one. The key map tells the
     * factory which ViewModel classes Hilt can create. The captured ViewModelCBuilder is what
     * yields a ViewModelCImpl for every view model created through it.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Contains 33 entries, one per view model class, matching ids 0 to 32 in
     * ViewModelCImpl.SwitchingProvider. The keys are class-name strings held by the LazyMapKey
     * classes, and LazyClassKeyMap resolves lookups by Class against those names. This map and
     * getHiltViewModelMap list the same classes in the same alphabetical order, so adding a view
     * model means adding it to both.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(33).put(AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AuthViewModel_HiltModules.KeyModule.provide()).put(BarcodeAnalyzerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BarcodeAnalyzerViewModel_HiltModules.KeyModule.provide()).put(BleTagsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BleTagsViewModel_HiltModules.KeyModule.provide()).put(CameraPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CameraPreviewViewModel_HiltModules.KeyModule.provide()).put(DispatchersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DispatchersViewModel_HiltModules.KeyModule.provide()).put(FactEventViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FactEventViewModel_HiltModules.KeyModule.provide()).put(FreeTaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FreeTaskViewModel_HiltModules.KeyModule.provide()).put(GPSSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GPSSettingsViewModel_HiltModules.KeyModule.provide()).put(GarbageSourceDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GarbageSourceDetailsViewModel_HiltModules.KeyModule.provide()).put(GarbageSourcesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GarbageSourcesViewModel_HiltModules.KeyModule.provide()).put(LocationForTaskZonesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LocationForTaskZonesViewModel_HiltModules.KeyModule.provide()).put(ManualLocationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ManualLocationViewModel_HiltModules.KeyModule.provide()).put(MapIconsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MapIconsViewModel_HiltModules.KeyModule.provide()).put(PermissionEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PermissionEventsViewModel_HiltModules.KeyModule.provide()).put(PermissionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PermissionsViewModel_HiltModules.KeyModule.provide()).put(PhoneEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PhoneEventsViewModel_HiltModules.KeyModule.provide()).put(PhoneNumberViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PhoneNumberViewModel_HiltModules.KeyModule.provide()).put(PhotoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PhotoViewModel_HiltModules.KeyModule.provide()).put(RouteEndViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RouteEndViewModel_HiltModules.KeyModule.provide()).put(RouteStartViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RouteStartViewModel_HiltModules.KeyModule.provide()).put(RouteViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RouteViewModel_HiltModules.KeyModule.provide()).put(RoutesWithTypesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RoutesWithTypesViewModel_HiltModules.KeyModule.provide()).put(SendLogViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SendLogViewModel_HiltModules.KeyModule.provide()).put(ServerUrlsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ServerUrlsViewModel_HiltModules.KeyModule.provide()).put(StatusPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StatusPanelViewModel_HiltModules.KeyModule.provide()).put(TakeCaptureViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TakeCaptureViewModel_HiltModules.KeyModule.provide()).put(TaskDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TaskDetailsViewModel_HiltModules.KeyModule.provide()).put(TaskQRCodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TaskQRCodeViewModel_HiltModules.KeyModule.provide()).put(TasksViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TasksViewModel_HiltModules.KeyModule.provide()).put(UISettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UISettingsViewModel_HiltModules.KeyModule.provide()).put(YandexMapPositionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, YandexMapPositionViewModel_HiltModules.KeyModule.provide()).put(ZonesSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ZonesSettingsViewModel_HiltModules.KeyModule.provide()).put(ZonesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ZonesViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new builder each time. Hilt sets the SavedStateHandle and ViewModelLifecycle on it
     * before calling build().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Every call creates a new builder linked to this activity, so each fragment gets its own
     * FragmentCImpl.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Hilt's injection of MainActivity arrives here and is handed to the private helper below.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Sets 14 fields. MigrationManager, TaskPhotoRepository and the JSON converter are obtained
     * again on each injection. The other eleven are application singletons, so MainActivity and
     * the view models share, for example, one TasksRepository and one RouteRepository.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectMigrationManager(instance, migrationManager());
      MainActivity_MembersInjector.injectKioskService(instance, singletonCImpl.kioskServiceProvider.get());
      // getTaskPhotoRepository() is not memoized. This activity and each view model that asks get
      // separate results from AppModule's provideTaskPhotoRepository.
      MainActivity_MembersInjector.injectTaskPhotoRepository(instance, singletonCImpl.getTaskPhotoRepository());
      MainActivity_MembersInjector.injectYandexLocationProvider(instance, singletonCImpl.provideYandexLocationProvider.get());
      MainActivity_MembersInjector.injectKioskPreferences(instance, singletonCImpl.kioskPreferencesProvider.get());
      // The JSON converter is requested from AppModule again here. The same module method also
      // feeds RealApiProtocol, RabbitMQApi, the Retrofit builder and the photo repository.
      MainActivity_MembersInjector.injectJson(instance, AppModule_ProvideJsonConverterFactory.provideJsonConverter(singletonCImpl.appModule));
      MainActivity_MembersInjector.injectUpdateAppDatasource(instance, singletonCImpl.updateAppDatasourceProvider.get());
      // Asking for CreateRouteKeeper (id 18) first builds RouteRepository (id 19) if it does not
      // yet exist, so the routeRepository field injected a few steps later is that same instance.
      MainActivity_MembersInjector.injectCreateRouteKeeper(instance, singletonCImpl.createRouteKeeperProvider.get());
      MainActivity_MembersInjector.injectDispatchersRepository(instance, singletonCImpl.dispatchersRepositoryProvider.get());
      MainActivity_MembersInjector.injectPhotoTypesRepository(instance, singletonCImpl.photoTypesRepositoryProvider.get());
      MainActivity_MembersInjector.injectRouteRepository(instance, singletonCImpl.routeRepositoryProvider.get());
      // TasksRepository (id 20) pulls in SelectedRouteRepository (id 21) and TaskTypesRepository
      // (id 22), so the taskTypesRepository injected next is already built by this point.
      MainActivity_MembersInjector.injectTasksRepository(instance, singletonCImpl.tasksRepositoryProvider.get());
      MainActivity_MembersInjector.injectTaskTypesRepository(instance, singletonCImpl.taskTypesRepositoryProvider.get());
      MainActivity_MembersInjector.injectGlobalErrorRepository(instance, singletonCImpl.globalErrorRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Collects the two per-view-model inputs. build() checks SavedStateHandle first and then
   * ViewModelLifecycle, throwing IllegalStateException for the first one that is missing.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Hilt builds one of these for each view model it creates. Its providers are plain fields and
   * not memoized, so the component's only job is to construct the requested view model with
   * singleton dependencies.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * This field and the 32 below it are unscoped providers, one per view model. Each is a
     * SwitchingProvider whose id selects the constructor call, and all are assigned by initialize
     * or initialize2 in the constructor.
     */
    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<BarcodeAnalyzerViewModel> barcodeAnalyzerViewModelProvider;

    private Provider<BleTagsViewModel> bleTagsViewModelProvider;

    private Provider<CameraPreviewViewModel> cameraPreviewViewModelProvider;

    private Provider<DispatchersViewModel> dispatchersViewModelProvider;

    private Provider<FactEventViewModel> factEventViewModelProvider;

    private Provider<FreeTaskViewModel> freeTaskViewModelProvider;

    private Provider<GPSSettingsViewModel> gPSSettingsViewModelProvider;

    private Provider<GarbageSourceDetailsViewModel> garbageSourceDetailsViewModelProvider;

    private Provider<GarbageSourcesViewModel> garbageSourcesViewModelProvider;

    private Provider<LocationForTaskZonesViewModel> locationForTaskZonesViewModelProvider;

    private Provider<ManualLocationViewModel> manualLocationViewModelProvider;

    private Provider<MapIconsViewModel> mapIconsViewModelProvider;

    private Provider<PermissionEventsViewModel> permissionEventsViewModelProvider;

    private Provider<PermissionsViewModel> permissionsViewModelProvider;

    private Provider<PhoneEventsViewModel> phoneEventsViewModelProvider;

    private Provider<PhoneNumberViewModel> phoneNumberViewModelProvider;

    private Provider<PhotoViewModel> photoViewModelProvider;

    private Provider<RouteEndViewModel> routeEndViewModelProvider;

    private Provider<RouteStartViewModel> routeStartViewModelProvider;

    private Provider<RouteViewModel> routeViewModelProvider;

    private Provider<RoutesWithTypesViewModel> routesWithTypesViewModelProvider;

    private Provider<SendLogViewModel> sendLogViewModelProvider;

    private Provider<ServerUrlsViewModel> serverUrlsViewModelProvider;

    private Provider<StatusPanelViewModel> statusPanelViewModelProvider;

    private Provider<TakeCaptureViewModel> takeCaptureViewModelProvider;

    private Provider<TaskDetailsViewModel> taskDetailsViewModelProvider;

    private Provider<TaskQRCodeViewModel> taskQRCodeViewModelProvider;

    private Provider<TasksViewModel> tasksViewModelProvider;

    private Provider<UISettingsViewModel> uISettingsViewModelProvider;

    private Provider<YandexMapPositionViewModel> yandexMapPositionViewModelProvider;

    private Provider<ZonesSettingsViewModel> zonesSettingsViewModelProvider;

    private Provider<ZonesViewModel> zonesViewModelProvider;

    /**
     * The SavedStateHandle and ViewModelLifecycle are passed into both initialize methods, but no
     * constructor call in SwitchingProvider uses them, so no view model here receives them through
     * injection.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // initialize assigns ids 0 to 24 and initialize2 assigns 25 to 32. Both must finish before
      // getHiltViewModelMap runs, because that method reads every provider field.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Returns a new model on each call. FreeTaskViewModel (id 6) and TaskDetailsViewModel (id 26)
     * each get their own TaskContainerCodesModel, but both wrap the same singleton
     * ContainerCodesDataSource (id 29).
     */
    private TaskContainerCodesModel taskContainerCodesModel() {
      return new TaskContainerCodesModel(singletonCImpl.containerCodesDataSourceProvider.get());
    }

    /**
     * TaskQRCodeViewModel (id 27) is its only caller. Like taskContainerCodesModel, it wraps the
     * shared ContainerCodesDataSource singleton.
     */
    private ContainerCodesModel containerCodesModel() {
      return new ContainerCodesModel(singletonCImpl.containerCodesDataSourceProvider.get());
    }

    /**
     * Fills the first 25 providers, ids 0 to 24, which match the first 25 entries of both view
     * model maps.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.barcodeAnalyzerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.bleTagsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.cameraPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.dispatchersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.factEventViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.freeTaskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.gPSSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.garbageSourceDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.garbageSourcesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.locationForTaskZonesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.manualLocationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mapIconsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.permissionEventsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.permissionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.phoneEventsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.phoneNumberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.photoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.routeEndViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.routeStartViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.routeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.routesWithTypesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.sendLogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.serverUrlsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.statusPanelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Fills ids 25 to 32. Together with initialize, it covers all 33 view models with no gaps.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.takeCaptureViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.taskDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.taskQRCodeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.tasksViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.uISettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.yandexMapPositionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.zonesSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.zonesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
    }

    /**
     * Rebuilds the map on every call, using the provider fields as values. The cast to raw
     * Provider is needed because Provider<AuthViewModel> is not a Provider<ViewModel> under Java
     * generics. The values are unscoped, so every get() constructs a new view model, and keeping
     * that view model alive is left to the ViewModelStore.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(33).put(AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) authViewModelProvider)).put(BarcodeAnalyzerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) barcodeAnalyzerViewModelProvider)).put(BleTagsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) bleTagsViewModelProvider)).put(CameraPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cameraPreviewViewModelProvider)).put(DispatchersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dispatchersViewModelProvider)).put(FactEventViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) factEventViewModelProvider)).put(FreeTaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) freeTaskViewModelProvider)).put(GPSSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gPSSettingsViewModelProvider)).put(GarbageSourceDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) garbageSourceDetailsViewModelProvider)).put(GarbageSourcesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) garbageSourcesViewModelProvider)).put(LocationForTaskZonesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) locationForTaskZonesViewModelProvider)).put(ManualLocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) manualLocationViewModelProvider)).put(MapIconsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mapIconsViewModelProvider)).put(PermissionEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) permissionEventsViewModelProvider)).put(PermissionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) permissionsViewModelProvider)).put(PhoneEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) phoneEventsViewModelProvider)).put(PhoneNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) phoneNumberViewModelProvider)).put(PhotoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) photoViewModelProvider)).put(RouteEndViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routeEndViewModelProvider)).put(RouteStartViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routeStartViewModelProvider)).put(RouteViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routeViewModelProvider)).put(RoutesWithTypesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routesWithTypesViewModelProvider)).put(SendLogViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sendLogViewModelProvider)).put(ServerUrlsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) serverUrlsViewModelProvider)).put(StatusPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) statusPanelViewModelProvider)).put(TakeCaptureViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) takeCaptureViewModelProvider)).put(TaskDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) taskDetailsViewModelProvider)).put(TaskQRCodeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) taskQRCodeViewModelProvider)).put(TasksViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) tasksViewModelProvider)).put(UISettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) uISettingsViewModelProvider)).put(YandexMapPositionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) yandexMapPositionViewModelProvider)).put(ZonesSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) zonesSettingsViewModelProvider)).put(ZonesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) zonesViewModelProvider)).build());
    }

    /**
     * Returns an empty map because no view model here uses assisted injection. All 33 are created
     * through the plain provider map.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One class stands in for 33 provider classes, with the int id picking a case in get(). It
     * holds the singleton and view model components so that cases can read singleton providers and
     * call per-component helpers such as taskContainerCodesModel().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each id must match the number passed in initialize or initialize2 and the position in
        // both maps. Any other id throws AssertionError carrying that id. Every call constructs a
        // new instance and reads singleton providers at that moment, which may build those
        // singletons on first use.
        switch (id) {
          case 0: // ru.sollatro.tkoonline.viewmodel.AuthViewModel 
          // Receives the IApiProtocol singleton, the AuthInfoDataSource singleton and
          // UserPreferences. The auth StateFlow that other view models receive is derived from
          // this same data source object.
          return (T) new AuthViewModel(singletonCImpl.provideRealApiProtocolProvider.get(), singletonCImpl.authInfoDataSourceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 1: // ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel 
          // Takes no dependencies. The same holds for ids 3, 13, 15, 25 and 30, whose state lives
          // only inside each instance.
          return (T) new BarcodeAnalyzerViewModel();

          case 2: // ru.sollatro.tkoonline.viewmodel.BleTagsViewModel 
          // The BleTagRepository singleton (id 23) is shared with ModelService,
          // StatusPanelViewModel, FreeTaskViewModel and TaskDetailsViewModel.
          return (T) new BleTagsViewModel(singletonCImpl.bleTagRepositoryProvider.get());

          case 3: // ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel 
          return (T) new CameraPreviewViewModel();

          case 4: // ru.sollatro.tkoonline.viewmodel.DispatchersViewModel 
          return (T) new DispatchersViewModel(singletonCImpl.dispatchersRepositoryProvider.get());

          case 5: // ru.sollatro.tkoonline.viewmodel.FactEventViewModel 
          // Has the largest argument list, with 21 arguments. Ten are the per-field-type DAOs
          // (five task, five route), which RoomModule is asked for again for this instance, along
          // with the fact event, route fact event, field, photo and container QR DAOs. The API
          // protocol, route, selected route and tasks repositories, and the photos-to-load data
          // source are singletons shared with other consumers.
          return (T) new FactEventViewModel(singletonCImpl.provideRealApiProtocolProvider.get(), singletonCImpl.factEventDao(), singletonCImpl.routeFactEventDao(), singletonCImpl.fieldDao(), singletonCImpl.selectedRouteRepositoryProvider.get(), singletonCImpl.routeRepositoryProvider.get(), singletonCImpl.taskPhotoDao(), singletonCImpl.getTaskPhotoRepository(), singletonCImpl.tasksRepositoryProvider.get(), singletonCImpl.providePhotosToLoadDataSourceProvider.get(), singletonCImpl.boolTaskFieldDao(), singletonCImpl.intTaskFieldDao(), singletonCImpl.floatTaskFieldDao(), singletonCImpl.stringTaskFieldDao(), singletonCImpl.selectorTaskFieldDao(), singletonCImpl.boolRouteFieldDao(), singletonCImpl.intRouteFieldDao(), singletonCImpl.floatRouteFieldDao(), singletonCImpl.stringRouteFieldDao(), singletonCImpl.selectorRouteFieldDao(), singletonCImpl.containerQRDao());

          case 6: // ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel 
          // Takes 18 arguments. taskContainerCodesModel() comes from this view model component and
          // is therefore new for this instance. The six repositories, the location provider and
          // UserPreferences are the same singletons the rest of the app uses.
          return (T) new FreeTaskViewModel(singletonCImpl.getStateFlowOfAuthInfoEntity(), singletonCImpl.garbageTypesRepositoryProvider.get(), singletonCImpl.containerMaterialsRepositoryProvider.get(), singletonCImpl.landfillsRepositoryProvider.get(), singletonCImpl.photoTypesRepositoryProvider.get(), singletonCImpl.getTaskPhotoRepository(), singletonCImpl.zonesWithoutRouteRepositoryProvider.get(), singletonCImpl.taskPhotoDao(), singletonCImpl.boolTaskFieldDao(), singletonCImpl.intTaskFieldDao(), singletonCImpl.floatTaskFieldDao(), singletonCImpl.stringTaskFieldDao(), singletonCImpl.selectorTaskFieldDao(), singletonCImpl.fieldDao(), viewModelCImpl.taskContainerCodesModel(), singletonCImpl.bleTagRepositoryProvider.get(), singletonCImpl.provideYandexLocationProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 7: // ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel 
          // GPSSettingsViewModel, PhoneNumberViewModel, UISettingsViewModel and
          // ZonesSettingsViewModel each take only the UserPreferences singleton, so a setting
          // written by one is read back from the same object by the others.
          return (T) new GPSSettingsViewModel(singletonCImpl.provideUserPreferencesProvider.get());

          case 8: // ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel 
          return (T) new GarbageSourceDetailsViewModel(singletonCImpl.garbageSourceTypesRepositoryProvider.get());

          case 9: // ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel 
          // getMapIconSizeInteger() is computed at this moment from the application Context
          // through UIModule. GarbageSourcesViewModel, MapIconsViewModel and ZonesViewModel each
          // trigger that computation once at construction.
          return (T) new GarbageSourcesViewModel(singletonCImpl.garbageSourceTypesRepositoryProvider.get(), singletonCImpl.garbageSourceRepositoryProvider.get(), singletonCImpl.getStateFlowOfAuthInfoEntity(), singletonCImpl.getMapIconSizeInteger());

          case 10: // ru.sollatro.tkoonline.viewmodel.LocationForTaskZonesViewModel 
          // Takes the TasksRepository singleton, a fresh auth StateFlow lookup and the shared
          // YandexLocationProvider.
          return (T) new LocationForTaskZonesViewModel(singletonCImpl.tasksRepositoryProvider.get(), singletonCImpl.getStateFlowOfAuthInfoEntity(), singletonCImpl.provideYandexLocationProvider.get());

          case 11: // ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel 
          return (T) new ManualLocationViewModel(singletonCImpl.getStateFlowOfAuthInfoEntity(), singletonCImpl.taskPhotoDao());

          case 12: // ru.sollatro.tkoonline.viewmodel.MapIconsViewModel 
          // The BitmapLoaderByUrl singleton (id 32) is built with the application Context and is
          // read only by this view model.
          return (T) new MapIconsViewModel(singletonCImpl.bitmapLoaderByUrlProvider.get(), singletonCImpl.tasksRepositoryProvider.get(), singletonCImpl.taskTypesRepositoryProvider.get(), singletonCImpl.getMapIconSizeInteger());

          case 13: // ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel 
          return (T) new PermissionEventsViewModel();

          case 14: // ru.sollatro.tkoonline.viewmodel.PermissionsViewModel 
          // The PermissionsModel singleton (id 33) is also injected into ModelService and
          // StatusPanelViewModel, so all three work from one permissions object.
          return (T) new PermissionsViewModel(singletonCImpl.providePermissionsModelProvider.get());

          case 15: // ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel 
          return (T) new PhoneEventsViewModel();

          case 16: // ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel 
          return (T) new PhoneNumberViewModel(singletonCImpl.provideUserPreferencesProvider.get());

          case 17: // ru.sollatro.tkoonline.viewmodel.PhotoViewModel 
          // Each PhotoViewModel gets its own result from getTaskPhotoRepository(), whose photo
          // types repository is still the shared singleton.
          return (T) new PhotoViewModel(singletonCImpl.getTaskPhotoRepository());

          case 18: // ru.sollatro.tkoonline.viewmodel.RouteEndViewModel 
          // Has the same nine arguments as RouteStartViewModel: selected route, photo types, field
          // and photo DAOs, and the five route-field DAOs. Each view model gets its own DAO
          // references from RoomModule.
          return (T) new RouteEndViewModel(singletonCImpl.selectedRouteRepositoryProvider.get(), singletonCImpl.photoTypesRepositoryProvider.get(), singletonCImpl.fieldDao(), singletonCImpl.taskPhotoDao(), singletonCImpl.boolRouteFieldDao(), singletonCImpl.intRouteFieldDao(), singletonCImpl.floatRouteFieldDao(), singletonCImpl.stringRouteFieldDao(), singletonCImpl.selectorRouteFieldDao());

          case 19: // ru.sollatro.tkoonline.viewmodel.RouteStartViewModel 
          return (T) new RouteStartViewModel(singletonCImpl.selectedRouteRepositoryProvider.get(), singletonCImpl.photoTypesRepositoryProvider.get(), singletonCImpl.fieldDao(), singletonCImpl.taskPhotoDao(), singletonCImpl.boolRouteFieldDao(), singletonCImpl.intRouteFieldDao(), singletonCImpl.floatRouteFieldDao(), singletonCImpl.stringRouteFieldDao(), singletonCImpl.selectorRouteFieldDao());

          case 20: // ru.sollatro.tkoonline.viewmodel.RouteViewModel 
          // Needs only SelectedRouteRepository (id 21), which on first use itself builds
          // RouteRepository and reads UserPreferences.
          return (T) new RouteViewModel(singletonCImpl.selectedRouteRepositoryProvider.get());

          case 21: // ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel 
          // Takes six repository singletons. Each reference data repository pairs a DAO with the
          // API protocol in the singleton switch.
          return (T) new RoutesWithTypesViewModel(singletonCImpl.taskTypesRepositoryProvider.get(), singletonCImpl.garbageTypesRepositoryProvider.get(), singletonCImpl.containerMaterialsRepositoryProvider.get(), singletonCImpl.landfillsRepositoryProvider.get(), singletonCImpl.photoTypesRepositoryProvider.get(), singletonCImpl.routeRepositoryProvider.get());

          case 22: // ru.sollatro.tkoonline.viewmodel.SendLogViewModel 
          // LogFileManager (id 34) is a singleton built from the application Context and is used
          // only here.
          return (T) new SendLogViewModel(singletonCImpl.provideRealApiProtocolProvider.get(), singletonCImpl.logFileManagerProvider.get());

          case 23: // ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel 
          // Receives ApiPreferences (id 7) and ServerUrlsModel (id 6). RetrofitConnectionKeeper
          // and RealApiProtocol hold the same ServerUrlsModel, so URL changes made through this
          // view model reach the network layer's object.
          return (T) new ServerUrlsViewModel(singletonCImpl.provideApiPreferencesProvider.get(), singletonCImpl.serverUrlsModelProvider.get());

          case 24: // ru.sollatro.tkoonline.viewmodel.StatusPanelViewModel 
          // getIConnectionModel() is not memoized, so each StatusPanelViewModel gets whatever
          // RealApiModule derives from the IApiProtocol singleton at construction.
          return (T) new StatusPanelViewModel(singletonCImpl.getStateFlowOfAuthInfoEntity(), singletonCImpl.providePermissionsModelProvider.get(), singletonCImpl.provideYandexLocationProvider.get(), singletonCImpl.getIConnectionModel(), singletonCImpl.providePhotosToLoadDataSourceProvider.get(), singletonCImpl.bleTagRepositoryProvider.get());

          case 25: // ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel 
          return (T) new TakeCaptureViewModel();

          case 26: // ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel 
          // Uses the TaskTaskFieldRepositoryFactory singleton (id 35) for field access, not
          // individual DAOs. Its container codes model comes from this view model component,
          // separate from the one FreeTaskViewModel gets.
          return (T) new TaskDetailsViewModel(singletonCImpl.getStateFlowOfAuthInfoEntity(), singletonCImpl.garbageTypesRepositoryProvider.get(), singletonCImpl.containerMaterialsRepositoryProvider.get(), singletonCImpl.getTaskPhotoRepository(), singletonCImpl.photoTypesRepositoryProvider.get(), singletonCImpl.taskTaskFieldRepositoryFactoryProvider.get(), viewModelCImpl.taskContainerCodesModel(), singletonCImpl.bleTagRepositoryProvider.get());

          case 27: // ru.sollatro.tkoonline.viewmodel.TaskQRCodeViewModel 
          // containerCodesModel() creates a new ContainerCodesModel over the shared
          // ContainerCodesDataSource, and GarbageTypesRepository is the singleton id 25.
          return (T) new TaskQRCodeViewModel(viewModelCImpl.containerCodesModel(), singletonCImpl.garbageTypesRepositoryProvider.get());

          case 28: // ru.sollatro.tkoonline.viewmodel.TasksViewModel 
          // All three arguments are singletons, the same TasksRepository and TaskTypesRepository
          // that MainActivity receives.
          return (T) new TasksViewModel(singletonCImpl.tasksRepositoryProvider.get(), singletonCImpl.taskTypesRepositoryProvider.get(), singletonCImpl.provideYandexLocationProvider.get());

          case 29: // ru.sollatro.tkoonline.viewmodel.UISettingsViewModel 
          return (T) new UISettingsViewModel(singletonCImpl.provideUserPreferencesProvider.get());

          case 30: // ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel 
          return (T) new YandexMapPositionViewModel();

          case 31: // ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel 
          return (T) new ZonesSettingsViewModel(singletonCImpl.provideUserPreferencesProvider.get());

          case 32: // ru.sollatro.tkoonline.viewmodel.ZonesViewModel 
          // Combines two repositories, the ResourcesProvider singleton (id 36), UserPreferences,
          // the location provider and a freshly computed map icon size.
          return (T) new ZonesViewModel(singletonCImpl.zonesWithoutRouteRepositoryProvider.get(), singletonCImpl.selectedRouteRepositoryProvider.get(), singletonCImpl.provideResourceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get(), singletonCImpl.provideYandexLocationProvider.get(), singletonCImpl.getMapIconSizeInteger());

          // Reached only for an id outside 0 to 32. AssertionError carries the id, so the bad
          // number shows in the stack trace.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * SingletonCImpl.retainedComponentBuilder() creates this builder. The SavedStateHandleHolder is
   * required, and build() throws IllegalStateException without it.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Owns a single binding, the ActivityRetainedLifecycle. Every activity and view model component
   * built from this instance shares that lifecycle object because DoubleCheck memoizes it.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // The SavedStateHandleHolder is passed to initialize, which does not use it, so this
      // component keeps no reference to the holder.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes the first get() build the lifecycle and return that same object
      // afterwards, with synchronization for concurrent first calls.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call creates a new ActivityCBuilder tied to this retained component, so activity
     * instances that use this retained component share its lifecycle binding.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through the Hilt lifecycle module, and later calls
      // return the memoized instance.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * The same id dispatch as the other switching providers, with only one binding: id 0 returns
     * the lifecycle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 is a wiring error and throws AssertionError with that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * The application-wide component. Its 41 provider fields for ids 0 to 40 are memoized
   * (DoubleCheck, or SingleCheck for the worker factory) and create their objects lazily on the
   * first get(). DAOs, the HTTP client, the Retrofit builder and a few helpers are plain methods
   * that ask their modules again on every call.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Each module is kept for the life of the component because the unscoped helper methods and
     * the switch cases call module methods long after construction.
     */
    private final ApplicationContextModule applicationContextModule;

    private final ApiModule apiModule;

    private final AppModule appModule;

    private final DataSourceModule dataSourceModule;

    private final RoomModule roomModule;

    private final RealApiModule realApiModule;

    private final ServiceModule serviceModule;

    private final GPSModule gPSModule;

    private final UIModule uIModule;

    /**
     * This self-reference is given to every SwitchingProvider, so cases can read sibling providers
     * through it.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<AuthInfoDataSource> authInfoDataSourceProvider;

    private Provider<BitmapLoaderByUrl> bitmapLoaderByUrlProvider;

    private Provider<BleTagRepository> bleTagRepositoryProvider;

    private Provider<ContainerCodesDataSource> containerCodesDataSourceProvider;

    private Provider<ContainerMaterialsRepository> containerMaterialsRepositoryProvider;

    private Provider<CreateRouteKeeper> createRouteKeeperProvider;

    private Provider<DispatchersRepository> dispatchersRepositoryProvider;

    private Provider<GarbageSourceRepository> garbageSourceRepositoryProvider;

    private Provider<GarbageSourceTypesRepository> garbageSourceTypesRepositoryProvider;

    private Provider<GarbageTypesRepository> garbageTypesRepositoryProvider;

    private Provider<GlobalErrorRepository> globalErrorRepositoryProvider;

    private Provider<KioskPreferences> kioskPreferencesProvider;

    private Provider<KioskService> kioskServiceProvider;

    private Provider<LandfillsRepository> landfillsRepositoryProvider;

    private Provider<LocationDataSource> locationDataSourceProvider;

    private Provider<LogFileManager> logFileManagerProvider;

    private Provider<PhotoTypesRepository> photoTypesRepositoryProvider;

    private Provider<ApiPreferences> provideApiPreferencesProvider;

    private Provider<GPSLocationProvider> provideCoreILocationProvider;

    private Provider<InternetConnectionModel> provideInternetConnectionModelProvider;

    private Provider<PermissionsModel> providePermissionsModelProvider;

    private Provider<PhotosToLoadDataSource> providePhotosToLoadDataSourceProvider;

    /**
     * IApiProtocol (id 3) is the type most consumers receive. RealApiProtocol (id 4) is scoped
     * separately and read only by case 3.
     */
    private Provider<IApiProtocol> provideRealApiProtocolProvider;

    private Provider<ResourcesProvider> provideResourceProvider;

    private Provider<UserPreferences> provideUserPreferencesProvider;

    private Provider<YandexLocationProvider> provideYandexLocationProvider;

    /**
     * Every DAO method reads this provider, so the first DAO request anywhere builds the database
     * through RoomModule with the application Context, and all later DAOs come from that same
     * AppDatabase.
     */
    private Provider<AppDatabase> providerAppDatabaseProvider;

    private Provider<RabbitMQApi> rabbitMQApiProvider;

    private Provider<RealApiConnectionModel> realApiConnectionModelProvider;

    private Provider<RealApiProtocol> realApiProtocolProvider;

    private Provider<RetrofitConnectionKeeper> retrofitConnectionKeeperProvider;

    private Provider<RouteRepository> routeRepositoryProvider;

    private Provider<SelectedRouteRepository> selectedRouteRepositoryProvider;

    private Provider<ServerUrlsModel> serverUrlsModelProvider;

    private Provider<TaskTaskFieldRepositoryFactory> taskTaskFieldRepositoryFactoryProvider;

    private Provider<TaskTypesRepository> taskTypesRepositoryProvider;

    private Provider<TasksRepository> tasksRepositoryProvider;

    private Provider<UpdateAppDatasource> updateAppDatasourceProvider;

    /**
     * Holds the UpdateWorker factory (id 39). The worker map hands this provider to
     * HiltWorkerFactory rather than the factory itself.
     */
    private Provider<UpdateWorker_AssistedFactory> updateWorker_AssistedFactoryProvider;

    /**
     * The CoroutineScope qualified as the app scope (id 40). App and AuthInfoDataSource receive
     * the same instance.
     */
    private Provider<CoroutineScope> provideAppScopeProvider;

    private Provider<ZonesWithoutRouteRepository> zonesWithoutRouteRepositoryProvider;

    /**
     * Stores all nine modules, then assigns the providers. No get() is called here, so nothing is
     * constructed yet. The first object is created when Hilt injects App or another entry point
     * asks for something.
     */
    private SingletonCImpl(ApiModule apiModuleParam, AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        DataSourceModule dataSourceModuleParam, GPSModule gPSModuleParam,
        RealApiModule realApiModuleParam, RoomModule roomModuleParam,
        ServiceModule serviceModuleParam, UIModule uIModuleParam) {
      this.appModule = appModuleParam;
      this.dataSourceModule = dataSourceModuleParam;
      this.roomModule = roomModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      this.apiModule = apiModuleParam;
      this.realApiModule = realApiModuleParam;
      this.serviceModule = serviceModuleParam;
      this.gPSModule = gPSModuleParam;
      this.uIModule = uIModuleParam;

      // initialize assigns ids 0 to 24 and initialize2 assigns 25 to 40. Both must finish before
      // any get(), because a case that read a still-null provider field would throw
      // NullPointerException.
      initialize(apiModuleParam, appModuleParam, applicationContextModuleParam, dataSourceModuleParam, gPSModuleParam, realApiModuleParam, roomModuleParam, serviceModuleParam, uIModuleParam);
      initialize2(apiModuleParam, appModuleParam, applicationContextModuleParam, dataSourceModuleParam, gPSModuleParam, realApiModuleParam, roomModuleParam, serviceModuleParam, uIModuleParam);

    }

    /**
     * One entry per worker, keyed by the worker's class name, which is the name WorkManager passes
     * to HiltWorkerFactory.createWorker.
     */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // The key must equal UpdateWorker's fully qualified class name. Moving or renaming that
      // class without changing this string leaves createWorker with no entry for it.
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("ru.sollatro.tkoonline.service.UpdateWorker", ((Provider) updateWorker_AssistedFactoryProvider));
    }

    /**
     * Built again on each App injection, over the worker map above.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Only case 0 calls this, so it runs once, when AuthInfoDataSource is first built, and that
     * call forces the AppDatabase.
     */
    private AuthInfoDao authInfoDao() {
      return RoomModule_ProvideAuthInfoDaoFactory.provideAuthInfoDao(roomModule, providerAppDatabaseProvider.get());
    }

    /**
     * Not cached. Every caller triggers DataSourceModule.provide over the singleton
     * AuthInfoDataSource, and whether the same StateFlow object comes back each time depends on
     * that module method. The first call anywhere builds AuthInfoDataSource, and with it the
     * AppDatabase and the app CoroutineScope.
     */
    private StateFlow<AuthInfoEntity> getStateFlowOfAuthInfoEntity() {
      return DataSourceModule_ProvideFactory.provide(dataSourceModule, authInfoDataSourceProvider.get());
    }

    /**
     * Only DispatchersRepository (id 2) uses this DAO.
     */
    private DispatcherDao dispatcherDao() {
      return RoomModule_ProvideDispatcherDaoFactory.provideDispatcherDao(roomModule, providerAppDatabaseProvider.get());
    }

    /**
     * Each call asks RealApiModule for a new logging interceptor and passes it to
     * provideOkHttpClient. Two paths reach it: retrofitBuilder, when RetrofitConnectionKeeper is
     * first built, and injectUpdateWorker, once per worker created.
     */
    private OkHttpClient okHttpClient() {
      return RealApiModule_ProvideOkHttpClientFactory.provideOkHttpClient(realApiModule, RealApiModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(realApiModule));
    }

    /**
     * Returns a Retrofit.Builder, not a built Retrofit. This method applies no further
     * configuration. Only case 5 calls it, handing the builder to RetrofitConnectionKeeper
     * together with ServerUrlsModel.
     */
    private Retrofit.Builder retrofitBuilder() {
      return RealApiModule_ProvideRetrofitApiFactory.provideRetrofitApi(realApiModule, okHttpClient(), AppModule_ProvideJsonConverterFactory.provideJsonConverter(appModule));
    }

    /**
     * One of the most requested DAOs. The photo repository, the photos-to-load data source, the
     * task field factory and several view models each ask RoomModule for it separately.
     */
    private TaskPhotoDao taskPhotoDao() {
      return RoomModule_ProvideTaskPhotoDaoFactory.provideTaskPhotoDao(roomModule, providerAppDatabaseProvider.get());
    }

    private FieldDao fieldDao() {
      return RoomModule_ProvideFieldDaoFactory.provideFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    private PhotoTypeDao photoTypeDao() {
      return RoomModule_ProvidePhotoTypeDaoFactory.providePhotoTypeDao(roomModule, providerAppDatabaseProvider.get());
    }

    /**
     * Not memoized. Each call also asks again for the photo and field DAOs and the JSON converter,
     * and only PhotoTypesRepository is a shared singleton. MainActivity and the FactEvent,
     * FreeTask, Photo and TaskDetails view models each receive their own result.
     */
    private TaskPhotoRepository getTaskPhotoRepository() {
      return AppModule_ProvideTaskPhotoRepositoryFactory.provideTaskPhotoRepository(appModule, taskPhotoDao(), fieldDao(), photoTypesRepositoryProvider.get(), AppModule_ProvideJsonConverterFactory.provideJsonConverter(appModule));
    }

    /**
     * Used by both CreateRouteKeeper (id 18) and RouteRepository (id 19), each of which asks
     * RoomModule for it separately.
     */
    private RouteDao routeDao() {
      return RoomModule_ProvideRouteDaoFactory.provideRouteDao(roomModule, providerAppDatabaseProvider.get());
    }

    private FactEventDao factEventDao() {
      return RoomModule_ProvideFactEventDaoFactory.provideFactEventDao(roomModule, providerAppDatabaseProvider.get());
    }

    /**
     * Only TasksRepository (id 20) uses the task DAO, alongside the fact event DAO.
     */
    private TaskDao taskDao() {
      return RoomModule_ProvideTaskDaoFactory.provideTaskDao(roomModule, providerAppDatabaseProvider.get());
    }

    private TaskTypeDao taskTypeDao() {
      return RoomModule_ProvideTaskTypeDaoFactory.provideTaskTypeDao(roomModule, providerAppDatabaseProvider.get());
    }

    private BleTagDao bleTagDao() {
      return RoomModule_ProvideBleTagDaoFactory.provideBleTagDao(roomModule, providerAppDatabaseProvider.get());
    }

    private RouteFactEventDao routeFactEventDao() {
      return RoomModule_ProvideRouteFactEventDaoFactory.provideRouteFactEventDao(roomModule, providerAppDatabaseProvider.get());
    }

    /**
     * This method and the four after it supply the task-field DAOs by value type.
     * FactEventViewModel, FreeTaskViewModel and TaskTaskFieldRepositoryFactory each take all five.
     */
    private BoolTaskFieldDao boolTaskFieldDao() {
      return RoomModule_ProvideBoolTaskFieldDaoFactory.provideBoolTaskFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    private IntTaskFieldDao intTaskFieldDao() {
      return RoomModule_ProvideIntTaskFieldDaoFactory.provideIntTaskFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    private FloatTaskFieldDao floatTaskFieldDao() {
      return RoomModule_ProvideFloatTaskFieldDaoFactory.provideFloatTaskFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    private StringTaskFieldDao stringTaskFieldDao() {
      return RoomModule_ProvideStringTaskFieldDaoFactory.provideStringTaskFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    private SelectorTaskFieldDao selectorTaskFieldDao() {
      return RoomModule_ProvideSelectorTaskFieldDaoFactory.provideSelectorTaskFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    /**
     * The five route-field DAOs that start here go to FactEventViewModel, RouteStartViewModel and
     * RouteEndViewModel.
     */
    private BoolRouteFieldDao boolRouteFieldDao() {
      return RoomModule_ProvideBoolRouteFieldDaoFactory.provideBoolRouteFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    private IntRouteFieldDao intRouteFieldDao() {
      return RoomModule_ProvideIntRouteFieldDaoFactory.provideIntRouteFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    private FloatRouteFieldDao floatRouteFieldDao() {
      return RoomModule_ProvideFloatRouteFieldDaoFactory.provideFloatRouteFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    private StringRouteFieldDao stringRouteFieldDao() {
      return RoomModule_ProvideStringRouteFieldDaoFactory.provideStringRouteFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    private SelectorRouteFieldDao selectorRouteFieldDao() {
      return RoomModule_ProvideSelectorRouteFieldDaoFactory.provideSelectorRouteFieldDao(roomModule, providerAppDatabaseProvider.get());
    }

    private ContainerQRDao containerQRDao() {
      return RoomModule_ProvideContainerQRDaoFactory.provideContainerQRDao(roomModule, providerAppDatabaseProvider.get());
    }

    /**
     * GarbageTypeDao comes from RoomModule's provideContainerTypeDao method.
     * GarbageTypesRepository (id 25) is its only user.
     */
    private GarbageTypeDao garbageTypeDao() {
      return RoomModule_ProvideContainerTypeDaoFactory.provideContainerTypeDao(roomModule, providerAppDatabaseProvider.get());
    }

    private ContainerMaterialDao containerMaterialDao() {
      return RoomModule_ProvideContainerMaterialDaoFactory.provideContainerMaterialDao(roomModule, providerAppDatabaseProvider.get());
    }

    private LandfillDao landfillDao() {
      return RoomModule_ProvideLandfillDaoFactory.provideLandfillDao(roomModule, providerAppDatabaseProvider.get());
    }

    private ZoneWithoutRouteDao zoneWithoutRouteDao() {
      return RoomModule_ZoneWithoutRouteDaoFactory.zoneWithoutRouteDao(roomModule, providerAppDatabaseProvider.get());
    }

    private GarbageSourceTypeDao garbageSourceTypeDao() {
      return RoomModule_GarbageSourceTypeDaoFactory.garbageSourceTypeDao(roomModule, providerAppDatabaseProvider.get());
    }

    private GarbageSourceDao garbageSourceDao() {
      return RoomModule_GarbageSourceDaoFactory.garbageSourceDao(roomModule, providerAppDatabaseProvider.get());
    }

    /**
     * Asks UIModule for pixels per dp from the application Context on each call, with no caching.
     */
    private float pxInOneDpFloat() {
      return uIModule.providePxInOneDp(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Derived from pxInOneDpFloat() through UIModule.provideMapIconSize. Both steps rerun on each
     * call, so the three view models that use it each compute the size once when they are built.
     */
    private int getMapIconSizeInteger() {
      return uIModule.provideMapIconSize(pxInOneDpFloat());
    }

    /**
     * Derives the connection model from the IApiProtocol singleton on each call.
     * StatusPanelViewModel is its only caller.
     */
    private IConnectionModel getIConnectionModel() {
      return RealApiModule_ProvideIConnectionModelFactory.provideIConnectionModel(realApiModule, provideRealApiProtocolProvider.get());
    }

    /**
     * ServiceModule is asked for a keeper built with the application Context on each call.
     * ModelService injection is the only caller.
     */
    private NotificationChannelsKeeper notificationChannelsKeeper() {
      return ServiceModule_ProvideNotificationChannelsKeeperFactory.provideNotificationChannelsKeeper(serviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private LocationDao locationDao() {
      return RoomModule_ProvideLocationDaoFactory.provideLocationDao(roomModule, providerAppDatabaseProvider.get());
    }

    /**
     * TrackRaceDao comes from RoomModule's provideTrackRaceEntity method. LocationDataSource (id
     * 38) is its only user, together with locationDao().
     */
    private TrackRaceDao trackRaceDao() {
      return RoomModule_ProvideTrackRaceEntityFactory.provideTrackRaceEntity(roomModule, providerAppDatabaseProvider.get());
    }

    /**
     * Assignments do not follow id order: the database (id 1) comes before id 0, and id 4 comes
     * after ids 5 to 11. This does no harm because a SwitchingProvider resolves its dependencies
     * only in get(), so ids are case selectors and not a construction order.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiModule apiModuleParam, final AppModule appModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final DataSourceModule dataSourceModuleParam, final GPSModule gPSModuleParam,
        final RealApiModule realApiModuleParam, final RoomModule roomModuleParam,
        final ServiceModule serviceModuleParam, final UIModule uIModuleParam) {
      this.providerAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 1));
      this.authInfoDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AuthInfoDataSource>(singletonCImpl, 0));
      this.provideApiPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<ApiPreferences>(singletonCImpl, 7));
      this.serverUrlsModelProvider = DoubleCheck.provider(new SwitchingProvider<ServerUrlsModel>(singletonCImpl, 6));
      this.retrofitConnectionKeeperProvider = DoubleCheck.provider(new SwitchingProvider<RetrofitConnectionKeeper>(singletonCImpl, 5));
      this.rabbitMQApiProvider = DoubleCheck.provider(new SwitchingProvider<RabbitMQApi>(singletonCImpl, 8));
      this.provideInternetConnectionModelProvider = DoubleCheck.provider(new SwitchingProvider<InternetConnectionModel>(singletonCImpl, 10));
      this.realApiConnectionModelProvider = DoubleCheck.provider(new SwitchingProvider<RealApiConnectionModel>(singletonCImpl, 9));
      this.globalErrorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GlobalErrorRepository>(singletonCImpl, 11));
      this.realApiProtocolProvider = DoubleCheck.provider(new SwitchingProvider<RealApiProtocol>(singletonCImpl, 4));
      // Because provider 3 reads provider 4 only when get() runs, it can be assigned after
      // provider 4 and still find it set.
      this.provideRealApiProtocolProvider = DoubleCheck.provider(new SwitchingProvider<IApiProtocol>(singletonCImpl, 3));
      this.dispatchersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DispatchersRepository>(singletonCImpl, 2));
      this.provideUserPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferences>(singletonCImpl, 12));
      this.kioskServiceProvider = DoubleCheck.provider(new SwitchingProvider<KioskService>(singletonCImpl, 13));
      this.photoTypesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PhotoTypesRepository>(singletonCImpl, 14));
      this.provideYandexLocationProvider = DoubleCheck.provider(new SwitchingProvider<YandexLocationProvider>(singletonCImpl, 15));
      this.kioskPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<KioskPreferences>(singletonCImpl, 16));
      this.updateAppDatasourceProvider = DoubleCheck.provider(new SwitchingProvider<UpdateAppDatasource>(singletonCImpl, 17));
      this.routeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RouteRepository>(singletonCImpl, 19));
      this.createRouteKeeperProvider = DoubleCheck.provider(new SwitchingProvider<CreateRouteKeeper>(singletonCImpl, 18));
      this.selectedRouteRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SelectedRouteRepository>(singletonCImpl, 21));
      this.taskTypesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TaskTypesRepository>(singletonCImpl, 22));
      this.tasksRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TasksRepository>(singletonCImpl, 20));
      this.bleTagRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BleTagRepository>(singletonCImpl, 23));
      this.providePhotosToLoadDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<PhotosToLoadDataSource>(singletonCImpl, 24));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApiModule apiModuleParam, final AppModule appModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final DataSourceModule dataSourceModuleParam, final GPSModule gPSModuleParam,
        final RealApiModule realApiModuleParam, final RoomModule roomModuleParam,
        final ServiceModule serviceModuleParam, final UIModule uIModuleParam) {
      this.garbageTypesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GarbageTypesRepository>(singletonCImpl, 25));
      this.containerMaterialsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContainerMaterialsRepository>(singletonCImpl, 26));
      this.landfillsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LandfillsRepository>(singletonCImpl, 27));
      this.zonesWithoutRouteRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ZonesWithoutRouteRepository>(singletonCImpl, 28));
      this.containerCodesDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ContainerCodesDataSource>(singletonCImpl, 29));
      this.garbageSourceTypesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GarbageSourceTypesRepository>(singletonCImpl, 30));
      this.garbageSourceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GarbageSourceRepository>(singletonCImpl, 31));
      this.bitmapLoaderByUrlProvider = DoubleCheck.provider(new SwitchingProvider<BitmapLoaderByUrl>(singletonCImpl, 32));
      this.providePermissionsModelProvider = DoubleCheck.provider(new SwitchingProvider<PermissionsModel>(singletonCImpl, 33));
      this.logFileManagerProvider = DoubleCheck.provider(new SwitchingProvider<LogFileManager>(singletonCImpl, 34));
      this.taskTaskFieldRepositoryFactoryProvider = DoubleCheck.provider(new SwitchingProvider<TaskTaskFieldRepositoryFactory>(singletonCImpl, 35));
      this.provideResourceProvider = DoubleCheck.provider(new SwitchingProvider<ResourcesProvider>(singletonCImpl, 36));
      this.provideCoreILocationProvider = DoubleCheck.provider(new SwitchingProvider<GPSLocationProvider>(singletonCImpl, 37));
      this.locationDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocationDataSource>(singletonCImpl, 38));
      // SingleCheck memoizes without synchronization, so concurrent first calls may each create a
      // factory, while later calls return the cached one.
      this.updateWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<UpdateWorker_AssistedFactory>(singletonCImpl, 39));
      this.provideAppScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 40));
    }

    /**
     * Hilt's injection of the application object arrives here.
     */
    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    @Override
    public void injectAppAdminReceiver(AppAdminReceiver appAdminReceiver) {
    }

    /**
     * Returns an empty set because no module contributes a value, so Hilt keeps its default
     * fragment context behavior.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Each call creates a new ActivityRetainedCBuilder, and Hilt decides how many retained
     * components exist.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Returns a new builder per service injection. All service components share this
     * SingletonCImpl.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Fields are set in a fixed order. The worker factory receives the provider map without
     * building UpdateWorker. The app scope is created next, and the auth StateFlow then builds
     * AuthInfoDataSource and the AppDatabase. Finally, dispatchersRepositoryProvider.get() builds
     * DispatchersRepository (id 2), which through IApiProtocol (id 3) constructs RealApiProtocol
     * (id 4) with ids 5 to 11.
     */
    private App injectApp2(App instance) {
      App_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      App_MembersInjector.injectAppScope(instance, provideAppScopeProvider.get());
      App_MembersInjector.injectAuthorizedInfo(instance, getStateFlowOfAuthInfoEntity());
      // The time provider is requested from AppModule here and again in case 23, so App and
      // BleTagRepository each hold whatever that module method returns per call.
      App_MembersInjector.injectTimeProvider(instance, AppModule_ProvideTrueTimeProviderFactory.provideTrueTimeProvider(appModule));
      App_MembersInjector.injectDispatchersRepository(instance, dispatchersRepositoryProvider.get());
      return instance;
    }

    /**
     * The factory builds the worker with its assisted arguments, then sets its injected fields.
     */
    private UpdateWorker injectUpdateWorker(UpdateWorker instance) {
      // okHttpClient() is not memoized, so each UpdateWorker gets a client from a fresh
      // provideOkHttpClient call with its own logging interceptor.
      UpdateWorker_MembersInjector.injectClient(instance, okHttpClient());
      // The admin manager is the KioskService singleton (id 13), the same object injected into
      // MainActivity.
      UpdateWorker_MembersInjector.injectAdminManager(instance, kioskServiceProvider.get());
      return instance;
    }

    /**
     * Same dispatch scheme as the view model providers, but every instance here is wrapped in
     * DoubleCheck by initialize or initialize2, except the stateless worker factory (39), which
     * SingleCheck wraps.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each id here must match the number given to its SwitchingProvider in initialize or
        // initialize2. An id with no case throws AssertionError carrying that id, which surfaces
        // the first time that provider is asked for a value. To add a singleton binding, choose an
        // unused id (40 is next), add the case, and assign the DoubleCheck-wrapped provider in one
        // of the initialize methods.
        switch (id) {
          case 0: // ru.sollatro.tkoonline.model.datasource.AuthInfoDataSource 
          // AuthInfoDataSource takes the app CoroutineScope (id 40). Requesting it builds that
          // scope first if App injection has not already done so.
          return (T) new AuthInfoDataSource(singletonCImpl.authInfoDao(), singletonCImpl.provideAppScopeProvider.get());

          case 1: // ru.sollatro.tkoonline.model.db.room.AppDatabase 
          // The database is created with the application Context, never an activity Context. Its
          // DoubleCheck wrapper keeps one AppDatabase for the whole component.
          return (T) RoomModule_ProviderAppDatabaseFactory.providerAppDatabase(singletonCImpl.roomModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // ru.sollatro.tkoonline.model.repository.DispatchersRepository 
          // Pairs the dispatcher DAO with the API protocol. Its first construction is what pulls
          // in the network stack during App injection.
          return (T) new DispatchersRepository(singletonCImpl.dispatcherDao(), singletonCImpl.provideRealApiProtocolProvider.get());

          case 3: // ru.sollatro.tkoonline.model.api.IApiProtocol 
          // ApiModule maps the RealApiProtocol singleton to the IApiProtocol type that
          // repositories and view models depend on.
          return (T) ApiModule_ProvideRealApiProtocolFactory.provideRealApiProtocol(singletonCImpl.apiModule, singletonCImpl.realApiProtocolProvider.get());

          case 4: // ru.sollatro.tkoonline.model.api.real.RealApiProtocol 
          // Takes seven collaborators. It shares ServerUrlsModel with RetrofitConnectionKeeper and
          // ServerUrlsViewModel, and AuthInfoDataSource with AuthViewModel and the auth StateFlow.
          // GlobalErrorRepository (id 11) is the same instance MainActivity receives.
          return (T) new RealApiProtocol(singletonCImpl.retrofitConnectionKeeperProvider.get(), singletonCImpl.authInfoDataSourceProvider.get(), singletonCImpl.rabbitMQApiProvider.get(), AppModule_ProvideJsonConverterFactory.provideJsonConverter(singletonCImpl.appModule), singletonCImpl.serverUrlsModelProvider.get(), singletonCImpl.realApiConnectionModelProvider.get(), singletonCImpl.globalErrorRepositoryProvider.get());

          case 5: // ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitConnectionKeeper 
          // Gets a new Retrofit.Builder from retrofitBuilder() on this first and only
          // construction, together with the ServerUrlsModel singleton.
          return (T) new RetrofitConnectionKeeper(singletonCImpl.retrofitBuilder(), singletonCImpl.serverUrlsModelProvider.get());

          case 6: // ru.sollatro.tkoonline.model.connection.ServerUrlsModel 
          // Builds on ApiPreferences (id 7), so URL state for the network layer and
          // ServerUrlsViewModel comes from one preferences object.
          return (T) new ServerUrlsModel(singletonCImpl.provideApiPreferencesProvider.get());

          case 7: // ru.sollatro.tkoonline.model.preferences.ApiPreferences 
          // ApiPreferences and UserPreferences (id 12) are separate singletons, each made by
          // AppModule from the application Context.
          return (T) AppModule_ProvideApiPreferencesFactory.provideApiPreferences(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // ru.sollatro.tkoonline.model.api.real.rabbitmq.RabbitMQApi 
          // RabbitMQApi takes only the JSON converter, which AppModule is asked for again at this
          // point.
          return (T) new RabbitMQApi(AppModule_ProvideJsonConverterFactory.provideJsonConverter(singletonCImpl.appModule));

          case 9: // ru.sollatro.tkoonline.model.api.real.RealApiConnectionModel 
          // Wraps InternetConnectionModel (id 10), the same instance ModelService receives
          // directly.
          return (T) new RealApiConnectionModel(singletonCImpl.provideInternetConnectionModelProvider.get());

          case 10: // ru.sollatro.tkoonline.model.connection.InternetConnectionModel 
          return (T) ServiceModule_ProvideInternetConnectionModelFactory.provideInternetConnectionModel(singletonCImpl.serviceModule);

          case 11: // ru.sollatro.tkoonline.model.repository.GlobalErrorRepository 
          return (T) new GlobalErrorRepository();

          case 12: // ru.sollatro.tkoonline.model.preferences.UserPreferences 
          return (T) AppModule_ProvideUserPreferencesFactory.provideUserPreferences(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // ru.sollatro.tkoonline.service.kiosk.KioskService 
          // KioskService has a no-argument constructor. One memoized instance goes to MainActivity
          // and to every UpdateWorker.
          return (T) new KioskService();

          case 14: // ru.sollatro.tkoonline.model.repository.PhotoTypesRepository 
          return (T) new PhotoTypesRepository(singletonCImpl.photoTypeDao(), singletonCImpl.provideRealApiProtocolProvider.get());

          case 15: // ru.sollatro.tkoonline.model.gps.YandexLocationProvider 
          // One location provider from GPSModule, shared by MainActivity, ModelService and five
          // view models.
          return (T) GPSModule_ProvideYandexLocationProviderFactory.provideYandexLocationProvider(singletonCImpl.gPSModule);

          case 16: // ru.sollatro.tkoonline.service.kiosk.KioskPreferences 
          return (T) new KioskPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 17: // ru.sollatro.tkoonline.model.datasource.UpdateAppDatasource 
          // Shared by MainActivity and every UpdateWorker, because case 39 passes this singleton
          // to each worker it creates.
          return (T) new UpdateAppDatasource();

          case 18: // ru.sollatro.tkoonline.model.datasource.CreateRouteKeeper 
          // Needs RouteRepository (id 19), so asking for CreateRouteKeeper builds the route
          // repository first if it does not yet exist. Both then share it.
          return (T) new CreateRouteKeeper(singletonCImpl.routeRepositoryProvider.get(), singletonCImpl.routeDao(), singletonCImpl.provideRealApiProtocolProvider.get());

          case 19: // ru.sollatro.tkoonline.model.repository.RouteRepository 
          return (T) new RouteRepository(singletonCImpl.routeDao(), singletonCImpl.provideRealApiProtocolProvider.get(), singletonCImpl.getStateFlowOfAuthInfoEntity());

          case 20: // ru.sollatro.tkoonline.model.repository.TasksRepository 
          // Building it can cascade: SelectedRouteRepository (id 21) needs UserPreferences (id 12)
          // and RouteRepository (id 19), and TaskTypesRepository (id 22) needs its DAO and the API
          // protocol.
          return (T) new TasksRepository(singletonCImpl.selectedRouteRepositoryProvider.get(), singletonCImpl.factEventDao(), singletonCImpl.taskDao(), singletonCImpl.provideRealApiProtocolProvider.get(), singletonCImpl.taskTypesRepositoryProvider.get());

          case 21: // ru.sollatro.tkoonline.model.repository.SelectedRouteRepository 
          return (T) new SelectedRouteRepository(singletonCImpl.provideUserPreferencesProvider.get(), singletonCImpl.routeRepositoryProvider.get(), singletonCImpl.getStateFlowOfAuthInfoEntity());

          case 22: // ru.sollatro.tkoonline.model.repository.TaskTypesRepository 
          return (T) new TaskTypesRepository(singletonCImpl.taskTypeDao(), singletonCImpl.provideRealApiProtocolProvider.get());

          case 23: // ru.sollatro.tkoonline.model.datasource.BleTagRepository 
          // Combines the auth StateFlow, the BLE tag DAO and a time provider that AppModule is
          // asked for at this point.
          return (T) new BleTagRepository(singletonCImpl.getStateFlowOfAuthInfoEntity(), singletonCImpl.bleTagDao(), AppModule_ProvideTrueTimeProviderFactory.provideTrueTimeProvider(singletonCImpl.appModule));

          case 24: // ru.sollatro.tkoonline.model.datasource.PhotosToLoadDataSource 
          // AppModule builds the photos-to-load data source over the task photo DAO.
          // FactEventViewModel and StatusPanelViewModel share the result.
          return (T) AppModule_ProvidePhotosToLoadDataSourceFactory.providePhotosToLoadDataSource(singletonCImpl.appModule, singletonCImpl.taskPhotoDao());

          case 25: // ru.sollatro.tkoonline.model.repository.GarbageTypesRepository 
          // This and the repositories for ids 26 to 28 and 30 each pair one DAO with the
          // IApiProtocol singleton.
          return (T) new GarbageTypesRepository(singletonCImpl.garbageTypeDao(), singletonCImpl.provideRealApiProtocolProvider.get());

          case 26: // ru.sollatro.tkoonline.model.repository.ContainerMaterialsRepository 
          return (T) new ContainerMaterialsRepository(singletonCImpl.containerMaterialDao(), singletonCImpl.provideRealApiProtocolProvider.get());

          case 27: // ru.sollatro.tkoonline.model.repository.LandfillsRepository 
          return (T) new LandfillsRepository(singletonCImpl.landfillDao(), singletonCImpl.provideRealApiProtocolProvider.get());

          case 28: // ru.sollatro.tkoonline.model.repository.ZonesWithoutRouteRepository 
          return (T) new ZonesWithoutRouteRepository(singletonCImpl.zoneWithoutRouteDao(), singletonCImpl.provideRealApiProtocolProvider.get());

          case 29: // ru.sollatro.tkoonline.model.datasource.ContainerCodesDataSource 
          // Wraps the container QR DAO. Both container codes models in ViewModelCImpl reach the
          // database through this one instance.
          return (T) new ContainerCodesDataSource(singletonCImpl.containerQRDao());

          case 30: // ru.sollatro.tkoonline.model.repository.GarbageSourceTypesRepository 
          return (T) new GarbageSourceTypesRepository(singletonCImpl.garbageSourceTypeDao(), singletonCImpl.provideRealApiProtocolProvider.get());

          case 31: // ru.sollatro.tkoonline.model.repository.GarbageSourceRepository 
          // Depends on GarbageSourceTypesRepository (id 30), so both garbage source view models
          // and ModelService see the same types repository this one uses.
          return (T) new GarbageSourceRepository(singletonCImpl.garbageSourceTypesRepositoryProvider.get(), singletonCImpl.garbageSourceDao(), singletonCImpl.provideRealApiProtocolProvider.get(), singletonCImpl.getStateFlowOfAuthInfoEntity());

          case 32: // ru.sollatro.tkoonline.model.BitmapLoaderByUrl 
          return (T) new BitmapLoaderByUrl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // ru.sollatro.tkoonline.model.PermissionsModel 
          return (T) AppModule_ProvidePermissionsModelFactory.providePermissionsModel(singletonCImpl.appModule);

          case 34: // ru.sollatro.tkoonline.log.LogFileManager 
          return (T) new LogFileManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 35: // ru.sollatro.tkoonline.model.repository.taskfield.task.TaskTaskFieldRepositoryFactory 
          // Captures seven DAOs once, at first use. TaskDetailsViewModel then works through this
          // shared factory and does not request its own DAOs.
          return (T) new TaskTaskFieldRepositoryFactory(singletonCImpl.boolTaskFieldDao(), singletonCImpl.intTaskFieldDao(), singletonCImpl.floatTaskFieldDao(), singletonCImpl.stringTaskFieldDao(), singletonCImpl.selectorTaskFieldDao(), singletonCImpl.taskPhotoDao(), singletonCImpl.fieldDao());

          case 36: // ru.sollatro.tkoonline.utils.ResourcesProvider 
          return (T) AppModule_ProvideResourceProviderFactory.provideResourceProvider(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 37: // ru.sollatro.tkoonline.model.gps.GPSLocationProvider 
          // The GPSLocationProvider comes from ServiceModule with no Context argument, and
          // ModelService is its only consumer.
          return (T) ServiceModule_ProvideCoreILocationProviderFactory.provideCoreILocationProvider(singletonCImpl.serviceModule);

          case 38: // ru.sollatro.tkoonline.model.datasource.LocationDataSource 
          // Needs the auth StateFlow, the location DAO and the track race DAO, all requested at
          // this first construction.
          return (T) new LocationDataSource(singletonCImpl.getStateFlowOfAuthInfoEntity(), singletonCImpl.locationDao(), singletonCImpl.trackRaceDao());

          case 39: // ru.sollatro.tkoonline.service.UpdateWorker_AssistedFactory 
          // The anonymous factory holds only the outer singletonCImpl reference. Each create call
          // builds a new worker, and the factory stays cached behind SingleCheck.
          return (T) new UpdateWorker_AssistedFactory() {
            @Override
            public UpdateWorker create(Context context, WorkerParameters params) {
              // The worker is constructed first with its context, parameters and the
              // UpdateAppDatasource singleton. Field injection follows, so the HTTP client and
              // admin manager are not yet set inside the worker's constructor.
              return singletonCImpl.injectUpdateWorker(UpdateWorker_Factory.newInstance(context, params, singletonCImpl.updateAppDatasourceProvider.get()));
            }
          };

          case 40: // @ru.sollatro.tkoonline.AppCoroutineScope kotlinx.coroutines.CoroutineScope 
          // AppModule creates the app-wide CoroutineScope, which is distinguished from other
          // scopes by the AppCoroutineScope qualifier.
          return (T) AppModule_ProvideAppScopeFactory.provideAppScope(singletonCImpl.appModule);

          // Reached only for an id outside 0 to 40. AssertionError carries the id, which surfaces
          // the first time the mismatched provider's get() runs.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
