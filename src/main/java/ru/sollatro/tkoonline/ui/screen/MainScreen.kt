/*
 * Hosts the app's top-level Compose screen: it styles the system bars, locks the screen to
 * portrait and shows a status panel above a navigation host that holds the login, routes, tasks
 * and task-survey destinations. Authorization info and the selected route come from view models as
 * Compose state. Each recomposition checks them and redirects navigation. Unauthorized users go to
 * "login". Authorized users who are still on "login" go to "tasks", "routeStart" or "routes",
 * depending on the stored route state. A centered BLE prompt can overlay the navigation host when
 * BLE tags are enabled for the user and Bluetooth is off.
 */
package ru.sollatro.tkoonline.ui.screen

import android.content.pm.ActivityInfo
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.datasource.CreateRouteKeeper
import ru.sollatro.tkoonline.model.datasource.UpdateAppDatasource
import ru.sollatro.tkoonline.model.db.room.entity.isAuthorized
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository
import ru.sollatro.tkoonline.service.kiosk.KioskPreferences
import ru.sollatro.tkoonline.ui.LockScreenOrientation
import ru.sollatro.tkoonline.ui.graph.composeDefAnimations
import ru.sollatro.tkoonline.ui.graph.loginScreenGraph
import ru.sollatro.tkoonline.ui.graph.routesScreenGraph
import ru.sollatro.tkoonline.ui.graph.taskTypeSurveyGraph
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.BleTagsViewModel
import ru.sollatro.tkoonline.viewmodel.DispatchersViewModel
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel
import ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel
import ru.sollatro.tkoonline.viewmodel.LocationForTaskZonesViewModel
import ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel
import ru.sollatro.tkoonline.viewmodel.PhotoViewModel
import ru.sollatro.tkoonline.viewmodel.RouteEndViewModel
import ru.sollatro.tkoonline.viewmodel.RouteStartViewModel
import ru.sollatro.tkoonline.viewmodel.RouteViewModel
import ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel
import ru.sollatro.tkoonline.viewmodel.StatusPanelViewModel
import ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.TaskQRCodeViewModel
import ru.sollatro.tkoonline.viewmodel.TasksViewModel
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel

/**
 * Receives every view model, repository and platform callback from its caller and hands them on to
 * the navigation graphs, so adding a dependency to a graph means threading it through this
 * parameter list too.
 */
@Composable
fun App(
    navController: NavHostController,
    permissionsViewModel: PermissionsViewModel,
    permissionEventsViewModel: PermissionEventsViewModel,
    serverUrlsViewModel: ServerUrlsViewModel,
    authViewModel: AuthViewModel,
    phoneNumberViewModel: PhoneNumberViewModel,
    uiSettingsViewModel: UISettingsViewModel,
    statusPanelViewModel: StatusPanelViewModel,
    routesWithTypesViewModel: RoutesWithTypesViewModel,
    routeViewModel: RouteViewModel,
    tasksViewModel: TasksViewModel,
    dispatchersViewModel: DispatchersViewModel,
    phoneEventsViewModel: PhoneEventsViewModel,
    taskDetailsViewModel: TaskDetailsViewModel,
    locationForTaskZonesViewModel: LocationForTaskZonesViewModel,
    freeTaskViewModel: FreeTaskViewModel,
    taskPhotoRepository: TaskPhotoRepository,
    factEventViewModel: FactEventViewModel,
    locationFlow: Flow<Location>,
    mapIconsViewModel: MapIconsViewModel,
    sendLogViewModel: SendLogViewModel,
    gpsSettingsViewModel: GPSSettingsViewModel,
    zonesSettingsViewModel: ZonesSettingsViewModel,
    turOnKiosk: (route: String) -> Unit,
    turOffKiosk: (route: String) -> Unit,
    kioskPreferences: KioskPreferences,
    mapPositionViewModel: YandexMapPositionViewModel,
    manualLocationViewModel: ManualLocationViewModel,
    json: Json,
    updateAppDatasource: UpdateAppDatasource,
    globalErrorRepository: GlobalErrorRepository,
    photoViewModel: PhotoViewModel,
    createRouteKeeper: CreateRouteKeeper,
    taskQRCodeViewModel: TaskQRCodeViewModel,
    routeStartViewModel: RouteStartViewModel,
    routeEndViewModel: RouteEndViewModel,
    turnOnBle: () -> Unit,
    isBleOn: () -> Boolean,
    bleTagsViewModel: BleTagsViewModel,
    garbageSourcesViewModel: GarbageSourcesViewModel,
    garbageSourceDetailsViewModel: GarbageSourceDetailsViewModel,
    takeCaptureViewModel: TakeCaptureViewModel,
    zonesViewModel: ZonesViewModel
) {

    // These system bar settings are applied in the composable body, so they run again on every
    // recomposition of App, not once.
    val systemUiController = rememberSystemUiController()
    systemUiController.isStatusBarVisible = true // Status bar
    systemUiController.statusBarDarkContentEnabled = false
    systemUiController.setStatusBarColor(
        Color.Black, true
    )

    // The sensor-portrait mode lets the device rotate between normal and upside-down portrait but
    // never into landscape.
    LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)

    // Both values are collected as Compose state, so any emission recomposes App and re-runs the
    // navigation decision at the bottom.
    val authorizationInfo by authViewModel.authorizationInfo.collectAsState()
    val selectedRouteEntity by routeViewModel.selectedRoute.collectAsState()

    // Remembered flag that keeps the BLE prompt hidden once the user has acted on it; it lives
    // only as long as this composition.
    var needShowBLESettings by remember {
        mutableStateOf(true)
    }

    // With the key Unit the effect is entered once per entry into composition, and onDispose runs
    // when App leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            needShowBLESettings = true
        }
    }

    Scaffold(modifier = Modifier
        .fillMaxSize()
        .systemBarsPadding()) {
        // Marks the Scaffold's padding as consumed so that inset-aware modifiers further down do
        // not apply the same insets again.
        Column(modifier = Modifier.consumeWindowInsets(it)) {
            // A local copy of the delegated property lets the compiler smart-cast it after the
            // null check.
            val authInfo = authorizationInfo
            // The status panel appears only once authorization info exists, so the login flow is
            // shown without it.
            if (authInfo != null) {
                StatusPanel(statusPanelViewModel, sendLogViewModel)
            }
            // Children of this Box are drawn in declaration order, so the BLE prompt declared
            // after the NavHost is painted on top of it.
            Box(modifier = Modifier.fillMaxSize()) {
                // "login" is the start destination, so the redirect logic below always starts from
                // that route after launch.
                NavHost(
                    navController = navController,
                    startDestination = "login",
                    modifier = Modifier.background(Color.White)
                ) {
                    // The kiosk on/off callbacks and kiosk preferences reach only the login graph.
                    loginScreenGraph(
                        navController,
                        permissionsViewModel,
                        authViewModel,
                        phoneNumberViewModel,
                        uiSettingsViewModel,
                        serverUrlsViewModel,
                        permissionEventsViewModel,
                        sendLogViewModel,
                        gpsSettingsViewModel,
                        zonesSettingsViewModel,
                        turOnKiosk,
                        turOffKiosk,
                        kioskPreferences,
                        updateAppDatasource,
                        globalErrorRepository
                    )
                    // Registers the route-related destinations, including the "routes" and
                    // "routeStart" routes that the redirect below navigates to.
                    routesScreenGraph(
                        navController,
                        routesWithTypesViewModel,
                        garbageSourcesViewModel,
                        routeViewModel,
                        createRouteKeeper,
                        routeStartViewModel,
                        routeEndViewModel,
                        authViewModel,
                        factEventViewModel,
                        locationFlow,
                        json,
                        bleTagsViewModel
                    )
                    // The "tasks" destination is declared directly here rather than inside a graph
                    // helper.
                    composeDefAnimations(route = "tasks") {
                        TasksScreen(
                            navController,
                            taskDetailsViewModel,
                            authViewModel,
                            tasksViewModel,
                            garbageSourcesViewModel,
                            factEventViewModel,
                            mapIconsViewModel,
                            mapPositionViewModel,
                            uiSettingsViewModel,
                            garbageSourceDetailsViewModel,
                            zonesViewModel
                        )
                    }
                    // The survey graph shares many of the same view model instances with the tasks
                    // screen, so state set on one screen is visible on the other.
                    taskTypeSurveyGraph(
                        navController,
                        authViewModel,
                        tasksViewModel,
                        dispatchersViewModel,
                        phoneEventsViewModel,
                        taskDetailsViewModel,
                        locationForTaskZonesViewModel,
                        freeTaskViewModel,
                        taskPhotoRepository,
                        factEventViewModel,
                        locationFlow,
                        mapIconsViewModel,
                        mapPositionViewModel,
                        manualLocationViewModel,
                        json,
                        globalErrorRepository,
                        photoViewModel,
                        routeViewModel,
                        taskQRCodeViewModel,
                        uiSettingsViewModel,
                        garbageSourcesViewModel,
                        garbageSourceDetailsViewModel,
                        takeCaptureViewModel,
                        zonesViewModel
                    )
                }
                // All three conditions must hold. isBleOn() is a plain function call that Compose
                // does not observe, so a change in Bluetooth state shows or hides the prompt only
                // when something else recomposes App.
                if (authInfo?.isBleTagEnable == true && needShowBLESettings && !(isBleOn())) {
                    // Logs on every recomposition while the prompt is visible, not just the first
                    // time.
                    logUI("Show BLE settings")
                    Box(modifier = Modifier.align(Alignment.Center)) {
                        // Both callbacks clear the flag, so the prompt stays hidden for the rest
                        // of this composition whichever button is used; only the settings callback
                        // also calls turnOnBle.
                        BLETurnScreen(
                            onShowBLESettings = {
                                turnOnBle()
                                needShowBLESettings = false
                            },
                            dismiss = {
                                needShowBLESettings = false
                            }
                        )
                    }
                }
            }
        }
        when {
            // This when block runs inside the Scaffold content, so it is re-evaluated and may call
            // navigate on every recomposition. isAuthorized is read on the nullable
            // authorizationInfo.
            authorizationInfo.isAuthorized -> {
                // Redirects happen only while the current route is "login". If there is no current
                // destination yet, nothing happens until a later recomposition.
                navController.currentDestination?.let { currentDestination ->
                    if(currentDestination.route == "login") {
                        if(selectedRouteEntity != null) {
                            // The stored route state is read synchronously from the repository at
                            // composition time, not collected as state.
                            val selectedRouteState = routeViewModel.selectedRouteRepository.getSelectedRouteState()
                            // Only the value 1 leads to "tasks". For example, a stored state of 0,
                            // 2 or null sends the user to "routeStart" instead.
                            if (selectedRouteState != null && selectedRouteState == 1) {
                                navController.navigate(
                                    "tasks"
                                ) {
                                    // Popping up to the root with inclusive set clears the whole
                                    // back stack, so Back cannot return to the login screen.
                                    popUpTo(0) {
                                        inclusive = true
                                    }
                                    // Because this navigate call can repeat on later
                                    // recompositions, single-top keeps a second copy of the
                                    // destination from being pushed.
                                    launchSingleTop = true
                                }
                            } else {
                                navController.navigate(
                                    "routeStart"
                                ) {
                                    popUpTo(0) {
                                        inclusive = true
                                    }
                                    launchSingleTop = true
                                }
                            }
                        } else {
                            // An authorized user with no selected route lands on the route list.
                            navController.navigate(
                                "routes"
                            ) {
                                popUpTo(0) {
                                    inclusive = true
                                }
                                launchSingleTop = true
                            }
                        }
                    }
                }
            }
            else -> {
                // Runs on every recomposition while unauthorized. Clearing the stack and using
                // single-top keep exactly one login destination, and they also throw away any
                // screens left from the previous session.
                navController.navigate("login") {
                    popUpTo(0) {
                        inclusive = true
                    }


                    launchSingleTop = true
                }
            }
        }
    }
}
