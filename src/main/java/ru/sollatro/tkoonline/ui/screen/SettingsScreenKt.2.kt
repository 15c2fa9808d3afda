package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.map
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.service.kiosk.KioskPreferences
import ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel

// Gathers the view-model flows into state and wires the screen's settings callbacks
// before handing everything to the inner SettingsScreen content.
@Composable
fun SettingsScreen(
    navController: NavHostController,
    permissionsViewModel: PermissionsViewModel,
    serverUrlsViewModel: ServerUrlsViewModel,
    phoneNumberViewModel: PhoneNumberViewModel,
    uiSettingsViewModel: UISettingsViewModel,
    sendLogViewModel: SendLogViewModel,
    gpsSettingsViewModel: GPSSettingsViewModel,
    zonesSettingsViewModel: ZonesSettingsViewModel,
    fieldForFocus: String = "",
    turOnKiosk: (String) -> Unit,
    turOffKiosk: (String) -> Unit,
    kioskPreferences: KioskPreferences
) {
    // The debug-mode switch lives only in saveable UI state. It survives configuration changes and
    // saved-state restore, but no view model stores it, and a fresh entry starts at false.
    val allowDebugMode = rememberSaveable { mutableStateOf(false) }

    // Collected without an initial value, so serverUrl, telemetryServerUrl and phoneNumber must be
    // StateFlows. The first frame shows their current values, not a placeholder.
    val serverUrl = serverUrlsViewModel.serverUrl.collectAsState()
    val telemetryServerUrl = serverUrlsViewModel.telemetryServerUrl.collectAsState()
    val phoneNumber = phoneNumberViewModel.phoneNumber.collectAsState()
    // All permissions count as allowed only when every one of them is granted
    val allowedPermissions = permissionsViewModel.allowedPermissions
        .map { permissions -> permissions.all { it.value } }
        .collectAsState(initial = false)
    // Starts as false, so the setting reads as not allowed until the first emission.
    val allowInstallationSetting =
        permissionsViewModel.allowedInstallationSetting.collectAsState(initial = false)
    val sendLogInProgress =
        sendLogViewModel.inProgress.collectAsState(initial = false)
    // No initial value here either, so the kiosk flag comes from a StateFlow and is current from
    // the first frame.
    val enableKioskMode =
        kioskPreferences.isEnableKioskModeFlow().collectAsState()
    val longTapToChangeSize =
        uiSettingsViewModel.longTapToChangeSize.collectAsState(initial = false)
    val showBleDebug =
        uiSettingsViewModel.showBleDebug.collectAsState(initial = false)
    val filerGpsStars =
        gpsSettingsViewModel.isFilerGpsStars.collectAsState(initial = false)
    // Until the flow emits, the screen shows 150 here, then 5, 150, 100 and 500 for the following
    // settings. Stored values replace these after the first emission.
    val filerGpsStarsDistance =
        gpsSettingsViewModel.filerGpsStarsDistance.collectAsState(initial = 150)
    val filerGpsStarsMinSpeed =
        gpsSettingsViewModel.filerGpsStarsMinSpeed.collectAsState(initial = 5)
    val filerGpsAvailableSpeed =
        gpsSettingsViewModel.filerGpsAvailableSpeed.collectAsState(initial = 150)
    val zonesMaxCountOnMap =
        zonesSettingsViewModel.zonesMaxCountOnMap.collectAsState(initial = 100)
    val zonesVisibilityRadiusOnMap =
        zonesSettingsViewModel.zonesVisibilityRadiusOnMap.collectAsState(initial = 500)

    // Each callback is wrapped in remember keyed by its view model, so the inner SettingsScreen
    // gets the same function instance on every recomposition and only a new one when that view
    // model changes.
    SettingsScreen(
        navController = navController,
        phoneNumber = phoneNumber.value,
        serverUrl = serverUrl.value,
        telemetryServerUrl = telemetryServerUrl.value,
        onPhoneNumberChanged =
            remember(phoneNumberViewModel) { phoneNumberViewModel::setPhoneNumber },
        allowedPermissions = allowedPermissions.value,
        allowedInstallationSetting = allowInstallationSetting.value,
        onUrlsChanged =
            remember(serverUrlsViewModel) { serverUrlsViewModel::setUrls },
        fieldForFocus = fieldForFocus,
        allowDebugMode = allowDebugMode.value,
        onAllowDebugModeChanged = remember(allowDebugMode) {
            { value ->
                allowDebugMode.value = value
            }
        },
        onSendLogs = remember(sendLogViewModel) {
            {
                // The click is logged before the send starts, so it is recorded even if sendLogs
                // throws.
                logUI("Click SendLogs button")
                sendLogViewModel.sendLogs()
            }
        },
        sendLogInProgress = sendLogInProgress.value,
        turOnKiosk = turOnKiosk,
        turOffKiosk = turOffKiosk,
        enableKioskMode = enableKioskMode.value,
        longTapToChangeSize = longTapToChangeSize.value,
        onLongTapToChangeSizeChanged =
            remember(uiSettingsViewModel) { uiSettingsViewModel::setLongTapToChangeSize },
        isFilerGpsStars = filerGpsStars.value,
        onFilerGpsStarsChanged =
            remember(gpsSettingsViewModel) { gpsSettingsViewModel::setIsFilerGpsStars },
        filerGpsStarsDistance = filerGpsStarsDistance.value,
        onFilerGpsStarsDistanceChanged =
            remember(gpsSettingsViewModel) { gpsSettingsViewModel::setFilerGpsStarsDistance },
        filerGpsStarsMinSpeed = filerGpsStarsMinSpeed.value,
        onFilerGpsStarsMinSpeedChanged =
            remember(gpsSettingsViewModel) { gpsSettingsViewModel::setFilerGpsStarsMinSpeed },
        filerGpsAvailableSpeed = filerGpsAvailableSpeed.value,
        onFilerGpsAvailableSpeedChanged =
            remember(gpsSettingsViewModel) { gpsSettingsViewModel::setFilerGpsAvailableSpeed },
        showBleDebug = showBleDebug.value,
        onShowBleDebugChanged =
            remember(uiSettingsViewModel) { uiSettingsViewModel::setShowBleDebug },
        onRequestPhone =
            remember(phoneNumberViewModel) { { phoneNumberViewModel.requestPhoneFromGoogleServices() } },
        zonesMaxCountOnMap = zonesMaxCountOnMap.value,
        onZonesMaxCountOnMapChanged =
            remember(zonesSettingsViewModel) { zonesSettingsViewModel::setZonesMaxCountOnMap },
        zonesVisibilityRadiusOnMap = zonesVisibilityRadiusOnMap.value,
        onZonesVisibilityRadiusOnMapChanged =
            remember(zonesSettingsViewModel) { zonesSettingsViewModel::setZonesVisibilityRadiusOnMap },
    )
}
