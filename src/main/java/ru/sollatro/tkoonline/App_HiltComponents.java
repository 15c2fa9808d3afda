/*
 * Declares the dependency-injection component tree for the app, with a singleton root component,
 * an activity-retained subcomponent under it, and activity, fragment, view, view-with-fragment,
 * view-model and service subcomponents below those. Each small builder module names one
 * subcomponent and binds that subcomponent's Builder to the matching Hilt builder interface, so
 * any component that installs the module can create that child. The nesting comes only from which
 * component lists which builder module: SingletonC creates ActivityRetainedC and ServiceC,
 * ActivityRetainedC creates ActivityC and ViewModelC, ActivityC creates FragmentC and ViewC, and
 * FragmentC creates ViewWithFragmentC. Fields get filled when a component extends an injector
 * interface, here for the app, the main activity, the model service and the admin receiver.
 */
package ru.sollatro.tkoonline;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import ru.sollatro.tkoonline.model.api.ApiModule;
import ru.sollatro.tkoonline.model.api.local.LocalApiModule;
import ru.sollatro.tkoonline.model.api.real.RealApiModule;
import ru.sollatro.tkoonline.model.datasource.DataSourceModule;
import ru.sollatro.tkoonline.model.db.room.RoomModule;
import ru.sollatro.tkoonline.model.gps.GPSModule;
import ru.sollatro.tkoonline.service.ModelService_GeneratedInjector;
import ru.sollatro.tkoonline.service.ServiceModule;
import ru.sollatro.tkoonline.service.kiosk.AppAdminReceiver_GeneratedInjector;
import ru.sollatro.tkoonline.ui.MainActivity_GeneratedInjector;
import ru.sollatro.tkoonline.ui.UIModule;
import ru.sollatro.tkoonline.viewmodel.AuthViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.BleTagsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.DispatchersViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.LocationForTaskZonesViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.PhotoViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.RouteEndViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.RouteStartViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.RouteViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.StatusPanelViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.TaskQRCodeViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.TasksViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel_HiltModules;
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel_HiltModules;

public final class App_HiltComponents {
  /**
   * The class only holds nested component and module types, so the private constructor keeps it
   * from being instantiated.
   */
  private App_HiltComponents() {
  }

  /**
   * Only FragmentC installs this module, so a view-with-fragment component can be built only from
   * inside a fragment component, and it inherits that fragment's bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, which puts every fragment component under an activity
   * component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, so plain views get a component tied to their activity and do
   * not need a fragment.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, not ActivityC, so view-model components hang off the
   * retained component and cannot see activity-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, which places each activity component under a retained
   * component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * SingletonC installs this module, so the retained component is built directly from the root and
   * sees every app-wide binding.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC installs this module, so a service component comes straight from the root and has
   * no activity or retained component above it.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * It has no modules of its own, so it can supply only what FragmentC and the components above
   * that already provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * The FragmentEntryPoint lets fragments fetch the default view-model factories. The
   * ViewWithFragment builder entry point lets views attached to a fragment reach the builder for
   * their own component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * It has no modules, so a view component only exposes the bindings of its ActivityC parent and
   * the components above it.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each BindsModule adds one view model to the map that HiltViewModelFactory reads through
   * ViewModelFactoriesEntryPoint, and HiltWrapper_HiltViewModelFactory_ViewModelModule supplies
   * the rest of what that factory needs. The view models listed here are the same ones whose
   * KeyModule appears in ActivityRetainedC, so a new view model goes into both lists.
   */
  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.BindsModule.class,
          BarcodeAnalyzerViewModel_HiltModules.BindsModule.class,
          BleTagsViewModel_HiltModules.BindsModule.class,
          CameraPreviewViewModel_HiltModules.BindsModule.class,
          DispatchersViewModel_HiltModules.BindsModule.class,
          FactEventViewModel_HiltModules.BindsModule.class,
          FreeTaskViewModel_HiltModules.BindsModule.class,
          GPSSettingsViewModel_HiltModules.BindsModule.class,
          GarbageSourceDetailsViewModel_HiltModules.BindsModule.class,
          GarbageSourcesViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LocationForTaskZonesViewModel_HiltModules.BindsModule.class,
          ManualLocationViewModel_HiltModules.BindsModule.class,
          MapIconsViewModel_HiltModules.BindsModule.class,
          PermissionEventsViewModel_HiltModules.BindsModule.class,
          PermissionsViewModel_HiltModules.BindsModule.class,
          PhoneEventsViewModel_HiltModules.BindsModule.class,
          PhoneNumberViewModel_HiltModules.BindsModule.class,
          PhotoViewModel_HiltModules.BindsModule.class,
          RouteEndViewModel_HiltModules.BindsModule.class,
          RouteStartViewModel_HiltModules.BindsModule.class,
          RouteViewModel_HiltModules.BindsModule.class,
          RoutesWithTypesViewModel_HiltModules.BindsModule.class,
          SendLogViewModel_HiltModules.BindsModule.class,
          ServerUrlsViewModel_HiltModules.BindsModule.class,
          StatusPanelViewModel_HiltModules.BindsModule.class,
          TakeCaptureViewModel_HiltModules.BindsModule.class,
          TaskDetailsViewModel_HiltModules.BindsModule.class,
          TaskQRCodeViewModel_HiltModules.BindsModule.class,
          TasksViewModel_HiltModules.BindsModule.class,
          UISettingsViewModel_HiltModules.BindsModule.class,
          YandexMapPositionViewModel_HiltModules.BindsModule.class,
          ZonesSettingsViewModel_HiltModules.BindsModule.class,
          ZonesViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Each request for a view model builds a fresh component through this Builder, which
    // ActivityRetainedC exposes via ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * This is the only subcomponent that extends MainActivity's injector interface, so MainActivity
   * is the one activity whose fields this tree fills. The view-model factory entry points let that
   * activity get factories that look up entries in ViewModelC's map.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector {
    // The Builder is bound to ActivityComponentBuilder in ActivityCBuilderModule, and
    // ActivityRetainedC hands it out through ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The KeyModules add view-model class keys at the retained level, where the activity-side
   * factory can read them before any ViewModelC exists. The lifecycle and SavedStateHandle modules
   * provide the retained lifecycle and the saved state that view models built below receive.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BarcodeAnalyzerViewModel_HiltModules.KeyModule.class,
          BleTagsViewModel_HiltModules.KeyModule.class,
          CameraPreviewViewModel_HiltModules.KeyModule.class,
          DispatchersViewModel_HiltModules.KeyModule.class,
          FactEventViewModel_HiltModules.KeyModule.class,
          FreeTaskViewModel_HiltModules.KeyModule.class,
          GPSSettingsViewModel_HiltModules.KeyModule.class,
          GarbageSourceDetailsViewModel_HiltModules.KeyModule.class,
          GarbageSourcesViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          LocationForTaskZonesViewModel_HiltModules.KeyModule.class,
          ManualLocationViewModel_HiltModules.KeyModule.class,
          MapIconsViewModel_HiltModules.KeyModule.class,
          PermissionEventsViewModel_HiltModules.KeyModule.class,
          PermissionsViewModel_HiltModules.KeyModule.class,
          PhoneEventsViewModel_HiltModules.KeyModule.class,
          PhoneNumberViewModel_HiltModules.KeyModule.class,
          PhotoViewModel_HiltModules.KeyModule.class,
          RouteEndViewModel_HiltModules.KeyModule.class,
          RouteStartViewModel_HiltModules.KeyModule.class,
          RouteViewModel_HiltModules.KeyModule.class,
          RoutesWithTypesViewModel_HiltModules.KeyModule.class,
          SendLogViewModel_HiltModules.KeyModule.class,
          ServerUrlsViewModel_HiltModules.KeyModule.class,
          StatusPanelViewModel_HiltModules.KeyModule.class,
          TakeCaptureViewModel_HiltModules.KeyModule.class,
          TaskDetailsViewModel_HiltModules.KeyModule.class,
          TaskQRCodeViewModel_HiltModules.KeyModule.class,
          TasksViewModel_HiltModules.KeyModule.class,
          UISettingsViewModel_HiltModules.KeyModule.class,
          YandexMapPositionViewModel_HiltModules.KeyModule.class,
          ZonesSettingsViewModel_HiltModules.KeyModule.class,
          ZonesViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // SingletonC hands out this Builder through ActivityRetainedComponentBuilderEntryPoint, so
    // each new retained component starts from the root.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * It extends ModelService's injector interface, so that service's fields are filled from this
   * component, which sees only ServiceC bindings and app-wide ones.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, ModelService_GeneratedInjector {
    /**
     * ServiceComponentBuilderEntryPoint on SingletonC exposes this Builder, and
     * ServiceCBuilderModule binds it.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Both the jakarta and the javax Singleton annotations are on the root because Dagger accepts a
   * scoped binding only in a component that carries the same scope annotation, so bindings marked
   * with either one are allowed here. ApiModule, LocalApiModule and RealApiModule are all
   * installed together, so any type bound by more than one of them would be a duplicate binding
   * and the graph would not compile.
   */
  @Singleton
  @javax.inject.Singleton
  @Component(
      modules = {
          ApiModule.class,
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          DataSourceModule.class,
          GPSModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          LocalApiModule.class,
          RealApiModule.class,
          RoomModule.class,
          ServiceModule.class,
          UIModule.class
      }
  )
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      AppAdminReceiver_GeneratedInjector {
  }
}
