/*
 * Builds the app's settings screen in Compose. A stateful entry point collects values from several
 * view models and a kiosk-preferences flow, then passes plain values and callbacks into a
 * stateless form. The form keeps the edited phone number and server addresses in local state and
 * writes them back only through the save callbacks. Checkboxes and numeric fields push each change
 * straight through their callbacks. Leaving by the top-menu back action needs a stored phone that
 * passes isValidPhone, or a dialog asks for one, and the close button also needs valid stored
 * server addresses.
 */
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.map
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.isAllowAllPermissions
import ru.sollatro.tkoonline.service.kiosk.KioskPreferences
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.ui.transformation.PhoneVisualTransformation
import ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel
import ru.sollatro.tkoonline.viewmodel.asAmqpLink
import ru.sollatro.tkoonline.viewmodel.asHttpLink
import ru.sollatro.tkoonline.viewmodel.isValidPhone
import ru.sollatro.tkoonline.viewmodel.isValidRabbitMQ
import ru.sollatro.tkoonline.viewmodel.isValidUrl

/**
 * Previews the expanded state by passing positional arguments to the stateless SettingsScreen. The
 * tenth argument (showServerBlock) and the nineteenth (isFilterGPSStars) are true, so both the
 * advanced block and the GPS and zone number fields are drawn. The numbers 150, 5, 150, 100 and
 * 500 match the initial values used by the stateful overload.
 */
@Preview(
    name = "Настройки",
    showBackground = true,
    backgroundColor = 0xFF1A1A2E
)
@Composable
private fun SettingsScreenPreview() {
    RecycleDriverAppTheme {
        SettingsScreen(
            rememberNavController(), "+79991234567", "test.host.example".asHttpLink() + "/mobile",
            "test.host.example".asAmqpLink() + ":5672", {}, true, true, { _, _ -> }, "", true, {}, {},
            false, {}, {}, false, false, {}, true, {}, 150, {}, 5, {}, 150, {}, false, {}, {}, 100, {}, 500, {},
        )
    }
}

/**
 * Same arguments as the expanded preview, except that showServerBlock and isFilterGPSStars are
 * false. The advanced block and the five numeric fields are therefore hidden, and only their
 * toggles remain.
 */
@Preview(
    name = "Настройки (круты блоки свернуты)",
    showBackground = true,
    backgroundColor = 0xFF1A1A2E
)
@Composable
private fun SettingsScreenCollapsedPreview() {
    RecycleDriverAppTheme {
        SettingsScreen(
            rememberNavController(), "+79991234567", "test.host.example".asHttpLink() + "/mobile",
            "test.host.example".asAmqpLink() + ":5672", {}, true, true, { _, _ -> }, "", false, {}, {},
            false, {}, {}, false, false, {}, false, {}, 150, {}, 5, {}, 150, {}, false, {}, {}, 100, {}, 500, {},
        )
    }
}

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
    // Decides whether the advanced server block is shown. rememberSaveable keeps the choice across
    // configuration changes, but the value is not written to any view model. It starts hidden on
    // each new entry to the screen.
    val allowDebugMode = rememberSaveable { mutableStateOf(false) }

    // These flows are collected without an initial value, so they must already hold one
    // (StateFlow-style). The flows below are given explicit initial values, which are shown until
    // their first emission.
    val serverUrl = serverUrlsViewModel.serverUrl.collectAsState()
    val telemetryServerUrl = serverUrlsViewModel.telemetryServerUrl.collectAsState()
    val phoneNumber = phoneNumberViewModel.phoneNumber.collectAsState()
    // All permissions count as allowed only when every one of them is granted
    val allowedPermissions = permissionsViewModel.allowedPermissions
        .map { permissions -> permissions.isAllowAllPermissions() }
        .collectAsState(initial = false)
    // Feeds the badges on the server-preferences and permissions buttons, together with
    // allowedPermissions. It reads false until the flow emits.
    val allowInstallationSetting =
        permissionsViewModel.allowedInstallationSetting.collectAsState(initial = false)
    val sendLogInProgress =
        sendLogViewModel.inProgress.collectAsState(initial = false)
    // Collected from kiosk preferences directly rather than through a view model. It chooses which
    // kiosk button, on or off, the advanced block shows.
    val enableKioskMode =
        kioskPreferences.isEnableKioskModeFlow().collectAsState()
    val longTapToChangeSize =
        uiSettingsViewModel.longTapToChangeSize.collectAsState(initial = false)
    val showBleDebug =
        uiSettingsViewModel.showBleDebug.collectAsState(initial = false)
    // Initial values 150, 5 and 150 are what the GPS fields display before the settings flows
    // emit. A real stored value replaces them on the first emission.
    val filerGpsStars =
        gpsSettingsViewModel.isFilerGpsStars.collectAsState(initial = false)
    val filerGpsStarsDistance =
        gpsSettingsViewModel.filerGpsStarsDistance.collectAsState(initial = 150)
    val filerGpsStarsMinSpeed =
        gpsSettingsViewModel.filerGpsStarsMinSpeed.collectAsState(initial = 5)
    val filerGpsAvailableSpeed =
        gpsSettingsViewModel.filerGpsAvailableSpeed.collectAsState(initial = 150)
    // Zone limits start at 100 and 500 until the zones settings flow emits.
    val zonesMaxCountOnMap =
        zonesSettingsViewModel.zonesMaxCountOnMap.collectAsState(initial = 100)
    val zonesVisibilityRadiusOnMap =
        zonesSettingsViewModel.zonesVisibilityRadiusOnMap.collectAsState(initial = 500)

    // Each callback is wrapped in remember keyed on its view model, so the lambda keeps the same
    // identity across recompositions and changes only if a different view-model instance is passed
    // in.
    SettingsScreen(
        navController = navController,
        storedPhoneNumber = phoneNumber.value,
        storeServerUrl = serverUrl.value,
        storeTelemetryServerUrl = telemetryServerUrl.value,
        savePhoneNumber =
            remember(phoneNumberViewModel) { phoneNumberViewModel::setPhoneNumber },
        allowAllPermissions = allowedPermissions.value,
        allowedInstallation = allowInstallationSetting.value,
        saveUrls =
            remember(serverUrlsViewModel) { serverUrlsViewModel::setUrls },
        fieldForFocus = fieldForFocus,
        showServerBlock = allowDebugMode.value,
        onChangeShowServerBlock = remember(allowDebugMode) {
            { value ->
                allowDebugMode.value = value
            }
        },
        sendLogs = remember(sendLogViewModel) {
            {
                // The click is logged first, then the view model starts sending. Progress comes
                // back through sendLogInProgress, which swaps the button for a spinner.
                logUI("Click SendLogs button")
                sendLogViewModel.sendLogs()
            }
        },
        isSendingLogs = sendLogInProgress.value,
        turOnKiosk = turOnKiosk,
        turOffKiosk = turOffKiosk,
        isEnableKioskMode = enableKioskMode.value,
        longTapToChangeSize = longTapToChangeSize.value,
        onChangeLongTap =
            remember(uiSettingsViewModel) { uiSettingsViewModel::setLongTapToChangeSize },
        isFilterGPSStars = filerGpsStars.value,
        onChangeIsFilterGPSStars =
            remember(gpsSettingsViewModel) { gpsSettingsViewModel::setIsFilerGpsStars },
        filterGPSStarsDistance = filerGpsStarsDistance.value,
        onChangeFilterGPSStarsDistance =
            remember(gpsSettingsViewModel) { gpsSettingsViewModel::setFilerGpsStarsDistance },
        filterGPSStarsMinSpeed = filerGpsStarsMinSpeed.value,
        onChangeFilterGPSStarsMinSpeed =
            remember(gpsSettingsViewModel) { gpsSettingsViewModel::setFilerGpsStarsMinSpeed },
        filterGPSAvailableSpeed = filerGpsAvailableSpeed.value,
        onChangeFilterGPSAvailableSpeed =
            remember(gpsSettingsViewModel) { gpsSettingsViewModel::setFilerGpsAvailableSpeed },
        showBleTagsInfo = showBleDebug.value,
        onChangeShowBleTagsInfo =
            remember(uiSettingsViewModel) { uiSettingsViewModel::setShowBleDebug },
        requestPhoneFromGoogleServices =
            remember(phoneNumberViewModel) { { phoneNumberViewModel.requestPhoneFromGoogleServices() } },
        zonesMaxCountOnMap = zonesMaxCountOnMap.value,
        onChangeZonesMaxCountOnMap =
            remember(zonesSettingsViewModel) { zonesSettingsViewModel::setZonesMaxCountOnMap },
        zonesVisibilityRadiusOnMap = zonesVisibilityRadiusOnMap.value,
        onChangeZonesVisibilityRadiusOnMap =
            remember(zonesSettingsViewModel) { zonesSettingsViewModel::setZonesVisibilityRadiusOnMap },
    )
}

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
    // Holds the edited phone as a TextFieldValue so that the cursor position can be set together
    // with the text. It is independent of storedPhoneNumber except when the effect below
    // overwrites it.
    var phoneNumber by remember { mutableStateOf(TextFieldValue("", TextRange(0))) }

    // Reruns whenever storedPhoneNumber changes and replaces the edited text with the normalised
    // stored value, placing the cursor at the end. For example, a stored "+7 999 123-45-67"
    // becomes "+79991234567" with the cursor at 12. A null or one-character stored value becomes
    // "+7". A change arriving from the store therefore discards any typing in progress.
    LaunchedEffect(key1 = storedPhoneNumber, block = {
        storedPhoneNumber.cutNotPhoneSymbols().let {
            phoneNumber = TextFieldValue(it, TextRange(it.length))
        }
    })

    val focusManager = LocalFocusManager.current
    // One FocusRequester is kept for the lifetime of this composition. It is attached to the phone
    // field only when fieldForFocus is "phone".
    val focusRequester by remember { derivedStateOf { FocusRequester() } }
    // The LaunchedEffect runs after the first composition has applied the modifiers. By then the
    // requester is attached to the phone field, and requestFocus can move focus there. The effect
    // is keyed on Unit, so it runs only once per entry into composition.
    if (fieldForFocus == "phone") {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    // Shown when a back action is refused. The dialog's dismiss callback resets it to false.
    var showPhoneErrorDialog by remember {
        mutableStateOf(false)
    }
    // The check uses the stored phone, not the text being edited. A valid number that has been
    // typed but not saved still leads to the error dialog instead of navigating back.
    val back: () -> Unit = {
        if (storedPhoneNumber.isValidPhone()) {
            navController.popBackStack()
        } else {
            showPhoneErrorDialog = true
        }
    }
    // Registered with enabled set to false, so it does not intercept the system back. Only the
    // TopMenu action below calls back().
    BackHandler(false) { back() }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The top menu receives the same back lambda, so its back action follows the same
        // stored-phone rule.
        TopMenu(stringResource(R.string.settings_title), back)
        // imePadding comes before verticalScroll so that the scrollable area shrinks above the
        // on-screen keyboard. Fields near the bottom can still be scrolled into view while typing.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .imePadding()
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // The phone field receives the edited value and its setter from this screen, while the
            // stored values decide whether its close button appears. The focus handles let it take
            // focus on entry and drop focus after Done.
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
                // Checkboxes here are fully controlled. The ticked state always comes from the
                // collected flow, so a tap shows up only after the callback stores the new value
                // and the flow emits it.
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
            // All five numeric fields, including the two zone limits, are composed only while GPS
            // star filtering is on. With the filter off, the zone values keep their stored numbers
            // but cannot be edited on this screen.
            if (isFilterGPSStars) {
                // The field displays the stored number, and onValueChange forwards only text that
                // toIntOrNull parses. Typing "15a" or clearing the field to "" produces null,
                // nothing is sent, and the field shows the previous number again. Numbers beyond
                // the Int range are ignored the same way. A leading minus, such as "-5", does
                // parse and is forwarded.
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
            // The send-logs button is replaced while a send is in progress, so it cannot be
            // pressed again until inProgress turns false.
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

            // These hold the server fields being edited. remember has no keys, so the stored URLs
            // are read only when this state is first created. Later changes to the stored values
            // do not overwrite what is typed, and a null stored value starts as an empty field.
            var storeServerUrlLocal by remember {
                mutableStateOf(storeServerUrl ?: "")
            }
            var telemetryServerUrlLocal by remember {
                mutableStateOf(storeTelemetryServerUrl ?: "")
            }
            // The Box lets the badge sit over the top-end corner of the button.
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
                // The badge appears only while the block is collapsed and some permission or the
                // installation setting is missing. Once the block is open, the permissions button
                // inside it carries its own badge.
                if (!showServerBlock && (!allowAllPermissions || !allowedInstallation)) {
                    Badge(
                        modifier = Modifier.align(Alignment.TopEnd),
                    )
                }
            }
            if (showServerBlock) {
                Spacer(modifier = Modifier.size(8.dp))
                // The block receives both the local edited values and the stored ones. The stored
                // ones let it show the changes message and enable saving only when something
                // differs.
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
    // The dialog is emitted after the main column, as its sibling, and only while the flag is set.
    if (showPhoneErrorDialog) {
        PhoneNumberRequiredDialog {
            showPhoneErrorDialog = false
        }
    }
}

// Phone helpers of the settings screen: a phone prefix constant, a regex matching non-digits, and two helpers that check and trim phone text.
private const val DEFAULT_PHONE_PREFIX = "+7"

/**
 * Matches any single character that is not a decimal digit. It is shared by both phone helpers
 * below.
 */
private val regexNotDigit = "\\D".toRegex()

/**
 * Returns true when the text contains a non-digit from index 1 onward. Because the search starts
 * at index 1, a leading "+" is ignored. For example, "+79991234567" gives false, "+7 999" gives
 * true, and null or "" gives false.
 */
private fun String?.hasNotPhoneSymbols(): Boolean {
    return !isNullOrEmpty() && regexNotDigit.find(this, 1) != null
}

/**
 * Strips every non-digit and prefixes "+". For example, "8 (999) 123-45-67" becomes
 * "+89991234567". A null string or one shorter than two characters becomes the default "+7", so a
 * single typed character is replaced rather than kept.
 */
private fun String?.cutNotPhoneSymbols(): String {
    return if (this != null && length >= 2) "+" + regexNotDigit.replace(this, "") else DEFAULT_PHONE_PREFIX
}

// Phone number block of the settings screen: a title, the phone text field with its
// keyboard handling, and the save and close buttons.
@Composable
private fun SettingsPhoneField(
    controller: NavHostController,
    requester: FocusRequester,
    manager: FocusManager,
    value: TextFieldValue,
    onPhoneNumberChange: (TextFieldValue) -> Unit,
    storedPhoneNumber: String?,
    savePhoneNumber: (String) -> Unit,
    storeServerUrl: String?,
    storeTelemetryServerUrl: String?,
    fieldForFocus: String = "",
    requestPhoneFromGoogleServices: () -> Unit,
) {
    // Reports edits through onPhoneNumberChange and never changes the stored number itself. Saving
    // happens only through savePhoneNumber, from the Done key or the save button.
    Column {
        Text(stringResource(R.string.settings_phone), style = MaterialTheme.typography.titleLarge)
        // --- PHONE ---
        var phoneModifier = Modifier
            .fillMaxWidth()
            .let { modifier ->
                if (fieldForFocus == "phone") modifier.focusRequester(requester) else modifier
            }
            .onFocusChanged { state ->
                if (state.isFocused)
                    // Runs each time the field gains focus, not just the first time. That includes
                    // focus obtained through the requester when fieldForFocus is "phone".
                    requestPhoneFromGoogleServices()
            }

        // Drives only the error outline. The helper text and the button states below call
        // isValidPhone again on the same text.
        val phoneValid = value.text.isValidPhone()
        OutlinedTextField(
            value = value,
            onValueChange = { newValue ->
                onPhoneNumberChange(
                    // если вставили весь номер целиком
                    if (newValue.text.hasNotPhoneSymbols()) {
                        // This branch is taken when the new text holds a non-digit after its first
                        // character, for example a pasted "+7 (999) 123-45-67". The text is then
                        // reduced to "+" plus its digits, while the rest of newValue, such as the
                        // selection, is carried over by copy. Text without such characters is
                        // passed through unchanged.
                        newValue.copy(
                            text = newValue.text.cutNotPhoneSymbols()
                        )
                    } else
                        newValue
                )
            },
            label = { Text(stringResource(R.string.settings_phone_hint)) },
            maxLines = 1,
            isError = !phoneValid,
            visualTransformation = PhoneVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (value.text.isValidPhone()) {
                        // Done saves only when the text is valid and then clears focus, which
                        // hides the keyboard. For invalid text the keyboard action does nothing.
                        savePhoneNumber(value.text)
                        manager.clearFocus()
                    }
                }
            ),
            modifier = phoneModifier
        )
        // PhoneVisualTransformation changes only how the number is drawn. Validation and saving
        // both work on the raw value.text.
        if (!value.text.isValidPhone()) {
            Text(
                stringResource(R.string.settings_invalid_phone),
                color = Color.Red
            )
        }
        // The save button below is enabled only when the text is valid and differs from the stored
        // number. Saving the same number twice from this button is therefore not possible.
        Spacer(Modifier.size(8.dp))
        // --- КНОПКИ УПРАВЛЕНИЯ ---
        Row() {
            // --- КНОПКА СОХРАНИТЬ НОМЕР ---
            AppButton(
                text = stringResource(R.string.settings_save_phone_number),
                style = AppButtonStyle.Green,
                onClick = {
                    logUI("Click SavePhone button")
                    savePhoneNumber(value.text)
                },
                enabled = value.text.isValidPhone() && value.text != storedPhoneNumber
            )
            // The close button needs all three stored values to pass their checks: the phone, the
            // HTTP server URL and the RabbitMQ telemetry address. Valid text that is still being
            // edited does not count.
            if (storedPhoneNumber.isValidPhone()
                && storeServerUrl.isValidUrl
                && storeTelemetryServerUrl.isValidRabbitMQ
            ) {
                // --- КНОПКА ЗАКРЫТЬ ---
                Spacer(Modifier.size(8.dp))
                // Pops the back stack directly, without going through the screen's back lambda or
                // its dialog.
                AppButton(
                    text = stringResource(R.string.settings_close),
                    style = AppButtonStyle.Grey,
                    onClick = {
                        controller.popBackStack()
                    }
                )
            }
        }
    }
}

/**
 * Renders the phone block with an empty value and empty stored data, so the field shows its
 * invalid state and the close button is absent.
 */
@Composable
private fun SettingsPhoneFieldPreviewNoPhone() {
  val navController = rememberNavController()
  val focusRequester = FocusRequester()
  val focusManager = LocalFocusManager.current
  val phoneTFV = TextFieldValue("")
  SettingsPhoneField(
    controller = navController,
    requester = focusRequester,
    manager = focusManager,
    value = phoneTFV,
    onPhoneNumberChange = { },
    storedPhoneNumber = "",
    savePhoneNumber = { },
    storeServerUrl = "",
    storeTelemetryServerUrl = "",
    requestPhoneFromGoogleServices = {},
  )
}

@Preview(showBackground = true, widthDp = 480)
@Composable
private fun SettingsPhoneFieldPreview() {
  // Same as the empty-phone variant, but the field starts with just the "+7" prefix.
  val navController = rememberNavController()
  val focusRequester = FocusRequester()
  val focusManager = LocalFocusManager.current
  val phoneTFV = TextFieldValue("+7")
  SettingsPhoneField(
    controller = navController,
    requester = focusRequester,
    manager = focusManager,
    value = phoneTFV,
    onPhoneNumberChange = { },
    storedPhoneNumber = "",
    savePhoneNumber = { },
    storeServerUrl = "",
    storeTelemetryServerUrl = "",
    requestPhoneFromGoogleServices = {},
  )
}

// Advanced settings: server URL and telemetry fields, save and preset buttons,
// permissions and kiosk mode controls.
@Composable
private fun AdvancedSettings(
    navController: NavHostController,
    serverUrl: String,
    changeServerUrl: (String) -> Unit,
    serverTelemetryUrl: String,
    changeServerTelemetry: (String) -> Unit,
    storeServerUrl: String?,
    storeTelemetryServerUrl: String?,
    saveUrls: (String, String) -> Unit,
    allowAllPermissions: Boolean,
    allowedInstallation: Boolean,
    turOnKiosk: (String) -> Unit,
    turOffKiosk: (String) -> Unit,
    isEnableKioskMode: Boolean
) {
    // Edits only local values, through changeServerUrl and changeServerTelemetry. Nothing reaches
    // storage until the save button passes both values to saveUrls.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.settings_setting),
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(Modifier.height(8.dp))
        // Each keystroke updates the caller's local state. The error outline and the red text
        // below update at once from isValidUrl.
        OutlinedTextField(
            value = serverUrl,
            onValueChange = { changeServerUrl(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Server URL") },
            isError = !serverUrl.isValidUrl,
            maxLines = 1,
        )

        if (!serverUrl.isValidUrl) {
            Text(
                text = stringResource(R.string.settings_invalid_url),
                color = Color.Red,
            )
        }

        Spacer(Modifier.height(8.dp))
        // The telemetry address is checked with isValidRabbitMQ instead of isValidUrl, so it
        // follows a different rule from the server URL.
        OutlinedTextField(
            value = serverTelemetryUrl,
            onValueChange = { changeServerTelemetry(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Telemetry server") },
            isError = !serverTelemetryUrl.isValidRabbitMQ,
            maxLines = 1,
        )

        if (!serverTelemetryUrl.isValidRabbitMQ) {
            Text(
                text = stringResource(R.string.settings_invalid_url),
                color = Color.Red,
            )
        }

        Spacer(Modifier.height(8.dp))
        // Compares the edited values with the stored ones using plain string equality. With a null
        // stored value and an empty field, "" differs from null, so the message still appears.
        if (serverUrl != storeServerUrl || serverTelemetryUrl != storeTelemetryServerUrl) {
            Text(
                text = stringResource(R.string.settings_changes_message)
            )
        }

        Spacer(Modifier.height(8.dp))
        // The button is enabled when both fields are valid and at least one differs from its
        // stored value. Both current values are always passed to saveUrls
        // together.
        AppButton(
            style = AppButtonStyle.Green,
            onClick = {
                logUI("Click SaveServers button")
                saveUrls.invoke(serverUrl, serverTelemetryUrl)
            },
            text = stringResource(R.string.settings_save_server_url),
            enabled = serverUrl.isValidUrl && serverTelemetryUrl.isValidRabbitMQ &&
                    (serverUrl != storeServerUrl || serverTelemetryUrl != storeTelemetryServerUrl)
        )

        Spacer(Modifier.height(8.dp))
        // Fills both fields with the preset addresses but does not save them. If the presets are
        // valid and differ from the stored values, the save button becomes enabled.
        AppButton(
            style = AppButtonStyle.Grey,
            onClick = {
                logUI("Click SetProdServer button")
                changeServerUrl.invoke("prod.host.example".asHttpLink() + "/mobile")
                changeServerTelemetry.invoke("prod.host.example".asAmqpLink() + ":5672")
            },
            text = stringResource(R.string.settings_set_prod_server)
        )

        Spacer(Modifier.height(8.dp))
        // Same as the prod preset, but it fills in the test host. It also only edits the fields
        // and leaves saving to the save button.
        AppButton(
            style = AppButtonStyle.Grey,
            onClick = {
                logUI("Click SetTestServer button")
                changeServerUrl.invoke("test.host.example".asHttpLink() + "/mobile")
                changeServerTelemetry.invoke("test.host.example".asAmqpLink() + ":5672")
            },
            text = stringResource(R.string.settings_set_test_server)
        )

        Spacer(Modifier.height(16.dp))
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Goes to the route named "permissions". The badge beside it uses the same two flags
            // as the badge on the collapsed server button.
            AppButton(
                style = AppButtonStyle.Green,
                onClick = {
                    logUI("Click ShowPermissions button")
                    navController.navigate("permissions")
                },
                text = stringResource(R.string.settings_permissions)
            )
            if (!allowAllPermissions || !allowedInstallation) {
                Badge(
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.TopEnd)
                )
            }
        }

        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.settings_kiosk_mode),
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(Modifier.height(8.dp))
        // The branch chosen depends on the stored kiosk flag. Each branch remembers its own
        // password state in a separate slot, so when the flag flips, the password field of the
        // other branch starts empty.
        if (isEnableKioskMode) {
            // The typed password goes unchanged to turOffKiosk. This screen does not check it; the
            // red outline only reflects the text length.
            val kioskPassword = remember { mutableStateOf("") }
            OutlinedTextField(
                value = kioskPassword.value,
                onValueChange = { kioskPassword.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                isError = kioskPassword.value.length > 3,
                maxLines = 1,
            )

            AppButton(
                style = AppButtonStyle.Grey,
                onClick = { turOffKiosk.invoke(kioskPassword.value) },
                text = stringResource(R.string.settings_kiosk_mode_off)
            )
        } else {
            // Passes the typed password to turOnKiosk. The red outline follows the same length
            // rule as in the turn-off branch.
            val kioskPassword = remember { mutableStateOf("") }
            OutlinedTextField(
                value = kioskPassword.value,
                onValueChange = { kioskPassword.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                isError = kioskPassword.value.length > 3,
                maxLines = 1,
            )

            AppButton(
                style = AppButtonStyle.Grey,
                onClick = { turOnKiosk.invoke(kioskPassword.value) },
                text = stringResource(R.string.settings_kiosk_mode_on)
            )
        }
    }
}

/**
 * These four previews cover every combination of allowAllPermissions and allowedInstallation.
 * All text inputs are empty and every callback does nothing, so only those flags and
 * isEnableKioskMode differ between them.
 */
@Composable
private fun AdvancedSettingsPreview() {
    // All permissions granted and kiosk mode off, so neither badge shows and the kiosk section
    // offers the turn-on button.
    AdvancedSettings(
        navController = rememberNavController(),
        serverUrl = "",
        changeServerUrl = {},
        serverTelemetryUrl = "",
        changeServerTelemetry = {},
        storeServerUrl = "",
        storeTelemetryServerUrl = "",
        saveUrls = { _, _ -> },
        allowAllPermissions = true,
        allowedInstallation = true,
        turOnKiosk = {},
        turOffKiosk = {},
        isEnableKioskMode = false
    )
}

/**
 * Whenever allowAllPermissions is false, isEnableKioskMode is true. That pairing
 * holds in both variants without fingerprint auth and should be kept if more previews are added.
 */
@Composable
private fun AdvancedSettingsPreviewNoPermissions() {
    // Missing permissions make the permissions badge appear, and the kiosk section shows the
    // turn-off button.
    AdvancedSettings(
        navController = rememberNavController(),
        serverUrl = "",
        changeServerUrl = {},
        serverTelemetryUrl = "",
        changeServerTelemetry = {},
        storeServerUrl = "",
        storeTelemetryServerUrl = "",
        saveUrls = { _, _ -> },
        allowAllPermissions = false,
        allowedInstallation = true,
        turOnKiosk = {},
        turOffKiosk = {},
        isEnableKioskMode = true
    )
}

/**
 * Only allowedInstallation is false here, and isEnableKioskMode stays false.
 */
@Composable
private fun AdvancedSettingsPreviewNoInstallation() {
    // Only the installation flag is false, which is enough to show the permissions badge.
    AdvancedSettings(
        navController = rememberNavController(),
        serverUrl = "",
        changeServerUrl = {},
        serverTelemetryUrl = "",
        changeServerTelemetry = {},
        storeServerUrl = "",
        storeTelemetryServerUrl = "",
        saveUrls = { _, _ -> },
        allowAllPermissions = true,
        allowedInstallation = false,
        turOnKiosk = {},
        turOffKiosk = {},
        isEnableKioskMode = false
    )
}

/**
 * Both flags are false and kiosk mode is on. The badge shows, and the kiosk section offers the
 * turn-off button.
 */
@Composable
private fun AdvancedSettingsPreviewNoPermsAndInstallation() {
    AdvancedSettings(
        navController = rememberNavController(),
        serverUrl = "",
        changeServerUrl = {},
        serverTelemetryUrl = "",
        changeServerTelemetry = {},
        storeServerUrl = "",
        storeTelemetryServerUrl = "",
        saveUrls = { _, _ -> },
        allowAllPermissions = false,
        allowedInstallation = false,
        turOnKiosk = {},
        turOffKiosk = {},
        isEnableKioskMode = true
    )
}

/**
 * Renders the phone-required dialog with a no-op dismiss.
 */
@Preview
@Composable
private fun PhoneNumberRequiredDialogPreview() {
    PhoneNumberRequiredDialog(dismiss = { })
}

/**
 * Both the OK button and the dialog's own dismiss call the same callback. The caller clears its
 * flag there, which removes the dialog.
 */
@Composable
fun PhoneNumberRequiredDialog(dismiss: () -> Unit) {
    // A full-size Box centres the dialog within whatever space its parent layout gives this
    // composable.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        AppDialog(
            title = stringResource(R.string.phone_number_is_required_dialog_title),
            dismiss = dismiss
        ) {
            Text(
                text = stringResource(R.string.phone_number_is_required_dialog_text),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.size(32.dp))

            AppButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = AppButtonStyle.Green,
                onClick = dismiss,
                text = stringResource(R.string.button_ok)
            )
        }
    }
}
