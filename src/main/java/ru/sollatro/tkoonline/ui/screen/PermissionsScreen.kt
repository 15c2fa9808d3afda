/*
 * Shows a read-only checklist of the app's runtime permissions and two system settings, with
 * buttons that send the user to the matching system screens. The public PermissionsScreen collects
 * three flows from PermissionsViewModel and hands their current values to the internal overload,
 * along with three bound method references from PermissionEventsViewModel. The internal overload
 * holds no state of its own and only lays out the UI. Each status row goes through
 * TextWithChecker, which turns one Boolean into a green check or a red cross. The previews at the
 * end call the internal overload directly with plain sets, Booleans and no-op lambdas, so they
 * need no view models.
 */
package ru.sollatro.tkoonline.ui.screen

import android.Manifest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.isAllowBle
import ru.sollatro.tkoonline.model.isAllowChangeNetworkState
import ru.sollatro.tkoonline.model.isAllowLocationBackground
import ru.sollatro.tkoonline.model.isAllowPhoneCall
import ru.sollatro.tkoonline.model.isAllowPhoneState
import ru.sollatro.tkoonline.model.isAllowReadPhoneNumbers
import ru.sollatro.tkoonline.model.isAllowedCamera
import ru.sollatro.tkoonline.model.isAllowedLocation
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel

/**
 * Wrapper used with live view models: it turns their flows into Compose state, so every new
 * emission recomposes the screen with fresh values. Event methods are passed on as bound
 * references, so the layout below only sees plain lambdas.
 */
@Composable
fun PermissionsScreen(
    navController: NavHostController,
    permissionsViewModel: PermissionsViewModel,
    permissionEventsViewModel: PermissionEventsViewModel
) {
    // Until each flow emits, the screen renders with an empty permission set and false for both
    // settings, so the settings rows start out as red crosses. collectAsState keeps collecting
    // only while this composable stays in composition.
    val allowedPermissions = permissionsViewModel.allowedPermissions.collectAsState(initial = emptySet())
    val allowedInstallationSetting = permissionsViewModel.allowedInstallationSetting.collectAsState(initial = false)
    val ignoringBatteryOptimization = permissionsViewModel.ignoringBatteryOptimization.collectAsState(initial = false)
    PermissionsScreen(
        navController = navController,
        permissions = allowedPermissions.value,
        installationValue = allowedInstallationSetting.value,
        ignoringBatteryOptimization = ignoringBatteryOptimization.value,
        showLocationBackgroundSettings = permissionEventsViewModel::showLocationBackgroundSettings,
        showSettings = permissionEventsViewModel::showSettings,
        showInstallationSettings = permissionEventsViewModel::showInstallationSettings
    )
}

/**
 * Stateless layout. What it shows follows only from its arguments and from the isAllow* extension
 * checks run on the permission set, which makes it callable from previews with fixed values.
 */
@Composable
internal fun PermissionsScreen(
    navController: NavHostController,
    permissions: Set<String>,
    installationValue: Boolean,
    ignoringBatteryOptimization: Boolean,
    showLocationBackgroundSettings: () -> Unit,
    showSettings: () -> Unit,
    showInstallationSettings: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top bar's back action pops this screen off the NavHostController back stack.
        TopMenu(
            title = stringResource(id = R.string.permissions_all_permissions_title),
            onBackClick = navController::popBackStack
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.permissions_title),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.size(4.dp))
            // Each row runs its own isAllow* check against the same set. The order of the calls
            // here is the order of the rows on screen.
            TextWithChecker(
                text = stringResource(id = R.string.permissions_camera),
                isAllow = permissions.isAllowedCamera()
            )
            TextWithChecker(
                text = stringResource(id = R.string.permissions_geolocation),
                isAllow = permissions.isAllowedLocation()
            )
            TextWithChecker(
                text = stringResource(id = R.string.permissions_geolocation_background),
                isAllow = permissions.isAllowLocationBackground()
            )
            TextWithChecker(
                text = stringResource(id = R.string.permissions_phone_state),
                isAllow = permissions.isAllowPhoneState()
            )
            TextWithChecker(
                text = stringResource(id = R.string.permissions_read_phone_numbers),
                isAllow = permissions.isAllowReadPhoneNumbers()
            )
            TextWithChecker(
                text = stringResource(id = R.string.permissions_phone),
                isAllow = permissions.isAllowPhoneCall()
            )
            TextWithChecker(
                text = stringResource(id = R.string.permissions_network_state),
                isAllow = permissions.isAllowChangeNetworkState()
            )
            TextWithChecker(
                text = stringResource(id = R.string.permissions_ble),
                isAllow = permissions.isAllowBle()
            )
            // Shown only while the background-location check fails. When a new set arrives in
            // which the check passes, recomposition drops this button and its spacer together, so
            // no empty gap is left.
            if (!permissions.isAllowLocationBackground()) {
                Spacer(modifier = Modifier.size(size = 8.dp))
                AppButton(
                    style = AppButtonStyle.Grey,
                    onClick = {
                        logUI("Click ShowLocationSettings")
                        showLocationBackgroundSettings()
                    },
                    text = stringResource(id = R.string.permissions_geolocation_back_settings)
                )
            }
            // Unlike the button above, the general app-settings button is always shown, whichever
            // rows are crossed.
            Spacer(modifier = Modifier.size(size = 8.dp))
            // The tap is logged through logUI before the callback runs, so the log entry comes
            // first in every case.
            AppButton(
                style = AppButtonStyle.Grey,
                onClick = {
                    logUI("Click ShowAppSettings")
                    showSettings()
                },
                text = stringResource(id = R.string.permissions_show_all_settings)
            )
            Spacer(modifier = Modifier.size(size = 16.dp))

            // This section shows Booleans from separate flows rather than entries of the
            // permission set, so these rows bypass the isAllow* checks entirely.
            Text(
                text = stringResource(id = R.string.permissions_settings_title),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.size(4.dp))
            TextWithChecker(
                text = stringResource(id = R.string.permissions_installation),
                isAllow = installationValue
            )
            TextWithChecker(
                text = stringResource(id = R.string.permissions_ignore_battery_optimization),
                isAllow = ignoringBatteryOptimization
            )

            Spacer(modifier = Modifier.size(size = 8.dp))
            // Only the installation setting gets a button in this section. The
            // battery-optimisation row is display-only on this screen.
            AppButton(
                style = AppButtonStyle.Grey,
                onClick = {
                    logUI("Click ShowInstall settings")
                    showInstallationSettings()
                },
                text = stringResource(id = R.string.permission_show_installation_settings)
            )
        }
    }
}

/**
 * One status row: the label, a 4 dp gap, then Icons.Filled.Check tinted Color.Green when isAllow
 * is true, or Icons.Filled.Close tinted Color.Red when it is false. contentDescription is null for
 * both icons, so accessibility services announce only the label text and not the state.
 */
@Composable
private fun TextWithChecker(text: String, isAllow: Boolean) {
    // wrapContentSize lets the row take only the width its text and icon need, instead of
    // stretching across the padded column.
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text)
        Spacer(modifier = Modifier.size(size = 4.dp))
        if (isAllow) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                tint = Color.Green
            )
        } else {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                tint = Color.Red
            )
        }
    }
}

/**
 * Renders the allowed state of a single row with a fixed label, for checking the green check icon
 * in isolation.
 */
@Preview(showBackground = true)
@Composable
private fun TextWithCheckerAllowPreview() {
    TextWithChecker(
        text = "Some True text",
        isAllow = true
    )
}

/**
 * Same row with isAllow false, for checking the red cross icon.
 */
@Preview(showBackground = true)
@Composable
private fun TextWithCheckerDenyPreview() {
    TextWithChecker(
        text = "Some False text",
        isAllow = false
    )
}

/**
 * Feeds the layout a set of Manifest permission names, including the three Bluetooth ones and
 * ACCESS_BACKGROUND_LOCATION, with both settings flags true. Which permission rows turn green, and
 * whether the background-location button is hidden, depends on what each isAllow* check looks for
 * in this set.
 */
@Preview(showBackground = true)
@Composable
private fun PermissionsScreenAllAllowPreview() {
    // Wrapped in the app theme so that MaterialTheme.typography.titleLarge in the section headers
    // resolves to the app's styles.
    RecycleDriverAppTheme {
        PermissionsScreen(
            navController = rememberNavController(),
            permissions = setOf(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            ),
            installationValue = true,
            ignoringBatteryOptimization = true,
            showLocationBackgroundSettings = {},
            showSettings = {},
            showInstallationSettings = {}
        )
    }
}

/**
 * Shows the all-denied layout: both settings rows get red crosses, and each permission row shows
 * whatever its check returns for an empty set.
 */
@Preview(showBackground = true)
@Composable
private fun PermissionsScreenAllDenyPreview() {
    RecycleDriverAppTheme {
        // A navController from rememberNavController is enough here, because back is only used
        // when the user taps the top bar, which never happens in a static preview.
        PermissionsScreen(
            navController = rememberNavController(),
            permissions = emptySet(),
            installationValue = false,
            ignoringBatteryOptimization = false,
            showLocationBackgroundSettings = {},
            showSettings = {},
            showInstallationSettings = {}
        )
    }
}
