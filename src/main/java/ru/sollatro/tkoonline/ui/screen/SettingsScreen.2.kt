package ru.sollatro.tkoonline.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.viewmodel.isValidPhone

// Settings form: the phone field with its focus handling, the checkboxes and
// numeric fields, the send-logs and server-preferences buttons, and the
// phone-number dialog.
@Composable
fun SettingsScreen(
    navController: NavHostController,
    storedPhoneNumber: String?,
    storeServerUrl: String?,
    storeTelemetryServerUrl: String?,
    savePhoneNumber: (String) -> Unit,
    allowAllPermissions: Boolean,
    allowedInstallation: Boolean,
    saveUrls: (String, String) -> Unit,
    fieldForFocus: String,
    showServerBlock: Boolean,
    onChangeShowServerBlock: (Boolean) -> Unit,
    sendLogs: () -> Unit,
    isSendingLogs: Boolean,
    turOnKiosk: (String) -> Unit,
    turOffKiosk: (String) -> Unit,
    isEnableKioskMode: Boolean,
    longTapToChangeSize: Boolean,
    onChangeLongTap: (Boolean) -> Unit,
    isFilterGPSStars: Boolean,
    onChangeIsFilterGPSStars: (Boolean) -> Unit,
    filterGPSStarsDistance: Int,
    onChangeFilterGPSStarsDistance: (Int) -> Unit,
    filterGPSStarsMinSpeed: Int,
    onChangeFilterGPSStarsMinSpeed: (Int) -> Unit,
    filterGPSAvailableSpeed: Int,
    onChangeFilterGPSAvailableSpeed: (Int) -> Unit,
    showBleTagsInfo: Boolean,
    onChangeShowBleTagsInfo: (Boolean) -> Unit,
    requestPhoneFromGoogleServices: () -> Unit,
    zonesMaxCountOnMap: Int,
    onChangeZonesMaxCountOnMap: (Int) -> Unit,
    zonesVisibilityRadiusOnMap: Int,
    onChangeZonesVisibilityRadiusOnMap: (Int) -> Unit,
) {
    // Held as a TextFieldValue rather than a String so the effect below can set the cursor
    // position. It stays empty until that effect first runs.
    var phoneNumber by remember { mutableStateOf(TextFieldValue("", TextRange(0))) }

    // Reruns whenever storedPhoneNumber changes and replaces whatever is being typed. The cursor
    // goes to the end of the text so further typing appends.
    LaunchedEffect(key1 = storedPhoneNumber, block = {
        cutNotPhoneSymbols(storedPhoneNumber).let {
            phoneNumber = TextFieldValue(it, TextRange(it.length))
        }
    })

    val focusManager = LocalFocusManager.current
    // derivedStateOf reads no state here, so it computes once and the same FocusRequester is kept
    // across recompositions. The phone field must receive this same instance for requestFocus to
    // reach it.
    val focusRequester by remember { derivedStateOf { FocusRequester() } }
    if (fieldForFocus == "phone") {
        // Keyed on Unit, so focus is requested once each time this branch enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    var showPhoneErrorDialog by remember {
        mutableStateOf(false)
    }
    // Leaving is gated on the stored number, not the one being typed. An unsaved valid entry still
    // shows the dialog.
    val back: () -> Unit = {
        if (isValidPhone(storedPhoneNumber)) {
            navController.popBackStack()
        } else {
            showPhoneErrorDialog = true
        }
    }
    // The handler is created disabled, so it never runs and system back is not routed through
    // back(). Only the top menu's back action goes through the phone check.
    BackHandler(false) { back() }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopMenu(stringResource(R.string.settings_title), back)
        Column(
            modifier = Modifier
                .padding(16.dp)
                .imePadding()
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            SettingsPhoneField(
                navController,
                focusRequester,
                focusManager,
                phoneNumber,
                { phoneNumber = it },
                storedPhoneNumber,
                savePhoneNumber,
                storeServerUrl,
                storeTelemetryServerUrl,
                fieldForFocus,
                requestPhoneFromGoogleServices,
            )
            Spacer(modifier = Modifier.size(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Checkbox(
                    checked = showBleTagsInfo,
                    onCheckedChange = onChangeShowBleTagsInfo,
                )
                Text(stringResource(R.string.ble_debug_elements))
            }
            Spacer(modifier = Modifier.size(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Checkbox(
                    checked = longTapToChangeSize,
                    onCheckedChange = onChangeLongTap,
                )
                Text(stringResource(R.string.long_tap_to_change_size))
            }

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(
                    checked = isFilterGPSStars,
                    onCheckedChange = onChangeIsFilterGPSStars,
                )
                Text(stringResource(R.string.settings_filter_gps_stars))
            }
            // All five numeric fields, including the two zone fields, are shown only while GPS
            // star filtering is enabled.
            if (isFilterGPSStars) {
                // toIntOrNull returns null for empty, non-numeric or out-of-Int-range text, and
                // that edit is dropped. The field keeps showing the last valid number, so it
                // cannot be cleared to blank, and "12a" stays "12". Because the shown text comes
                // from the Int, "05" is shown as "5". A lone "-" is dropped, but "-5" is accepted.
                OutlinedTextField(
                    value = filterGPSStarsDistance.toString(),
                    onValueChange = { it.toIntOrNull()?.let(onChangeFilterGPSStarsDistance) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("GPS stars filter distance") },
                    maxLines = 1,
                )
                OutlinedTextField(
                    value = filterGPSStarsMinSpeed.toString(),
                    onValueChange = { it.toIntOrNull()?.let(onChangeFilterGPSStarsMinSpeed) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("GPS stars filter min speed") },
                    maxLines = 1,
                )
                OutlinedTextField(
                    value = filterGPSAvailableSpeed.toString(),
                    onValueChange = { it.toIntOrNull()?.let(onChangeFilterGPSAvailableSpeed) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("GPS available speed") },
                    maxLines = 1,
                )
                OutlinedTextField(
                    value = zonesMaxCountOnMap.toString(),
                    onValueChange = { it.toIntOrNull()?.let(onChangeZonesMaxCountOnMap) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Max zones count on map") },
                    maxLines = 1,
                )
                OutlinedTextField(
                    value = zonesVisibilityRadiusOnMap.toString(),
                    onValueChange = { it.toIntOrNull()?.let(onChangeZonesVisibilityRadiusOnMap) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Zones visibility radius on map") },
                    maxLines = 1,
                )
            }

            Spacer(modifier = Modifier.size(16.dp))
            // While logs are being sent, the spinner replaces the button, so sendLogs cannot be
            // triggered again until isSendingLogs turns false.
            if (isSendingLogs) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = WHITE,
                    )
                    Text(stringResource(R.string.sending_logs))
                }
            } else {
                AppButton(
                    style = AppButtonStyle.Green,
                    onClick = sendLogs,
                    text = stringResource(R.string.send_logs),
                )
            }
            Spacer(modifier = Modifier.size(16.dp))

            // remember has no key, so these copies take the stored URLs only on first composition
            // and later changes to storeServerUrl are not picked up. They are declared outside the
            // showServerBlock branch so edits survive hiding and reopening the block.
            var storeServerUrlLocal by remember {
                mutableStateOf(storeServerUrl ?: "")
            }
            var telemetryServerUrlLocal by remember {
                mutableStateOf(storeTelemetryServerUrl ?: "")
            }
            Box(modifier = Modifier) {
                AppButton(
                    style = AppButtonStyle.Grey,
                    onClick = {
                        onChangeShowServerBlock(!showServerBlock)
                    },
                    text = if (showServerBlock) stringResource(R.string.hide_server_preferences) else stringResource(
                        R.string.show_server_preferences,
                    ),
                )
                // The badge appears only while the block is collapsed and at least one of the two
                // permission flags is false.
                if (!showServerBlock && (!allowAllPermissions || !allowedInstallation)) {
                    Badge(
                        modifier = Modifier.align(Alignment.TopEnd),
                    )
                }
            }
            if (showServerBlock) {
                Spacer(modifier = Modifier.size(8.dp))
                AdvancedSettings(
                    navController,
                    storeServerUrlLocal,
                    { storeServerUrlLocal = it },
                    telemetryServerUrlLocal,
                    { telemetryServerUrlLocal = it },
                    storeServerUrl,
                    storeTelemetryServerUrl,
                    saveUrls,
                    allowAllPermissions,
                    allowedInstallation,
                    turOnKiosk,
                    turOffKiosk,
                    isEnableKioskMode,
                )
            }
        }
    }
    // Placed after the Column so it is composed over the whole screen. Dismissing only clears the
    // flag and does not navigate.
    if (showPhoneErrorDialog) {
        PhoneNumberRequiredDialog {
            showPhoneErrorDialog = false
        }
    }
}
