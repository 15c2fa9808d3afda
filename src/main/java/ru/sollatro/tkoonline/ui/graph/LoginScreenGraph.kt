/*
 * Registers the login, permissions and settings destinations on a navigation graph, each through
 * composeDefAnimations so all three fade in and out. The caller builds the shared view models once
 * and hands them in, so screens that receive the same instance see the same state, as with
 * permissionsViewModel on all three. Each destination logs through logUI when its content
 * composes, then draws its screen.
 */
package ru.sollatro.tkoonline.ui.graph

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.datasource.UpdateAppDatasource
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository
import ru.sollatro.tkoonline.service.kiosk.KioskPreferences
import ru.sollatro.tkoonline.ui.screen.LoginScreen
import ru.sollatro.tkoonline.ui.screen.PermissionsScreen
import ru.sollatro.tkoonline.ui.screen.SettingsScreen
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel
import ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel

/**
 * Only declares routes and navigates nowhere itself; the screens move between routes with the
 * passed navController. turOnKiosk and turOffKiosk are forwarded unchanged to SettingsScreen.
 */
fun NavGraphBuilder.loginScreenGraph(
    navController: NavHostController,
    permissionsViewModel: PermissionsViewModel,
    authViewModel: AuthViewModel,
    phoneNumberViewModel: PhoneNumberViewModel,
    uiSettingsViewModel: UISettingsViewModel,
    serverUrlsViewModel: ServerUrlsViewModel,
    permissionEventsViewModel: PermissionEventsViewModel,
    sendLogViewModel: SendLogViewModel,
    gpsSettingsViewModel: GPSSettingsViewModel,
    zonesSettingsViewModel: ZonesSettingsViewModel,
    turOnKiosk: (password: String) -> Unit,
    turOffKiosk: (password: String) -> Unit,
    kioskPreferences: KioskPreferences,
    updateAppDatasource: UpdateAppDatasource,
    globalErrorRepository: GlobalErrorRepository,
) {
    composeDefAnimations(
        route = "login",
    ) {
        // Runs whenever this content composes, not only once per navigation, so the log line can
        // repeat during one visit.
        logUI("Show LoginScreen")

        // The barcode and camera view models come from viewModel() inside the destination, so they
        // are scoped to the login back stack entry, unlike the ones passed in, and are cleared
        // once that entry leaves the back stack.
        LoginScreen(
            navController = navController,
            permissionsViewModel = permissionsViewModel,
            authViewModel = authViewModel,
            phoneNumberViewModel = phoneNumberViewModel,
            serverUrlsViewModel = serverUrlsViewModel,
            updateAppDatasource = updateAppDatasource,
            globalErrorRepository = globalErrorRepository,
            barcodeAnalyzerViewModel = viewModel<BarcodeAnalyzerViewModel>(),
            cameraPreviewViewModel = viewModel<CameraPreviewViewModel>()
        )
    }

    composeDefAnimations(route = "permissions") {
        logUI("Show PermissionsScreen")
        PermissionsScreen(
            navController = navController,
            permissionsViewModel = permissionsViewModel,
            permissionEventsViewModel = permissionEventsViewModel,
        )
    }

    // The focus placeholder is an optional query argument: both settings and settings?focus=abc
    // match this route, the second passing abc through as fieldForFocus.
    composeDefAnimations(
        route = "settings?focus={focus}",
        arguments = listOf(
            navArgument("focus") { type = NavType.StringType;nullable = true },
        )
    ) { backStackEntry ->
        logUI("Show SettingsScreen")

        // A missing focus argument means no field gets focused
        val focus = backStackEntry.arguments?.getString("focus") ?: ""
        // Gets every shared view model except authViewModel and permissionEventsViewModel, and
        // neither the update datasource nor the error repository, which only the other screens use
        // here.
        SettingsScreen(
            navController = navController,
            permissionsViewModel = permissionsViewModel,
            serverUrlsViewModel = serverUrlsViewModel,
            phoneNumberViewModel = phoneNumberViewModel,
            uiSettingsViewModel = uiSettingsViewModel,
            sendLogViewModel = sendLogViewModel,
            gpsSettingsViewModel = gpsSettingsViewModel,
            zonesSettingsViewModel = zonesSettingsViewModel,
            turOnKiosk = turOnKiosk,
            turOffKiosk = turOffKiosk,
            kioskPreferences = kioskPreferences,
            fieldForFocus = focus,
        )
    }
}
