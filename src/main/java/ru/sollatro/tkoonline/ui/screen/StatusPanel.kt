/*
 * Draws the top status strip: a live clock, the vehicle registration number and icons for BLE,
 * location, network and pending photo uploads. The public StatusPanel collects flows from
 * StatusPanelViewModel and SendLogViewModel and passes plain values to the private overload, which
 * only draws them. That overload keeps just two pieces of local state, the clock text and whether
 * the send-logs dialog is open. A long press on the strip asks for confirmation and then calls
 * SendLogViewModel.sendLogs. The preview renders several icon combinations stacked vertically.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.BluetoothDisabled
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.ImportExport
import androidx.compose.material.icons.filled.LocationDisabled
import androidx.compose.material.icons.filled.MobiledataOff
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.ui.theme.GREY_BGS
import ru.sollatro.tkoonline.ui.theme.STATUS_GREEN
import ru.sollatro.tkoonline.ui.theme.STATUS_GREY
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.ui.transformation.formatRegNumber
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel
import ru.sollatro.tkoonline.viewmodel.StatusPanelViewModel

/**
 * Turns view-model flows into Compose state; the initial values given to collectAsState (false,
 * null, 0) show until each flow emits.
 */
@Composable
fun StatusPanel(statusPanelViewModel: StatusPanelViewModel, sendLogViewModel: SendLogViewModel) {
    val authInfo by statusPanelViewModel.authInfo.collectAsState()
    // Remembered so the formatter is built once rather than on every recomposition; "HH:mm" gives
    // a 24-hour clock in the device locale.
    val timeFormatter: SimpleDateFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    val sendingLogs by sendLogViewModel.inProgress.collectAsState(false)
    val isLocationEnabled by statusPanelViewModel.isLocationEnabled.collectAsState(false)
    // Only whether a location exists is passed on, as hasValidLocation, not its value.
    val location by statusPanelViewModel.location.collectAsState(null)
    val connection by statusPanelViewModel.connection.collectAsState(false)
    val photoCount by statusPanelViewModel.photosToUpload.collectAsState(0)
    // Starts as null, which the private overload draws as the crossed-out Bluetooth icon, so BLE
    // shows as off until the flow reports.
    val bleStatus by statusPanelViewModel.isBleEnabledFlow.collectAsState(null)
    val bleTagsCount by statusPanelViewModel.bleMessagesCountFlow.collectAsState(0)
    // Nothing is drawn while authInfo is null; a null regNumber becomes an empty string instead of
    // hiding the panel.
    authInfo?.let { auth ->
        StatusPanel(
            auth.regNumber ?: "",
            isLocationEnabled,
            location != null,
            connection,
            photoCount,
            timeFormatter,
            sendingLogs,
            {
                // Runs only after the user confirms the dialog in the private overload, not on the
                // long press itself.
                logUI("Click SendLogs button")
                sendLogViewModel.sendLogs()
            },
            bleStatus,
            bleTagsCount
        )
    }
}

/**
 * Stacks six panels with 8 dp gaps: location off, then on without a fix, then with a fix, then
 * connected, then with no pending uploads, and last while logs are sending with 4 BLE tags.
 */
@Preview
@Composable
private fun StatusPanelLocationOffPreview() {
    val timeFormatter: SimpleDateFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StatusPanel(
            "A123AA197",
            false,
            false,
            false,
            4,
            timeFormatter,
            false,
            {},
            null,
            3
        )
        Spacer(Modifier.size(8.dp))
        StatusPanel(
            "A123AA197",
            true,
            false,
            false,
            4,
            timeFormatter,
            false,
            {}, null,
            0
        )
        Spacer(Modifier.size(8.dp))
        StatusPanel(
            "A123AA197",
            true,
            true,
            false,
            4,
            timeFormatter,
            false,
            {}, false,
            0
        )
        Spacer(Modifier.size(8.dp))
        StatusPanel("A123AA197", true, true, true, 4, timeFormatter, false, {}, true, 0)
        Spacer(Modifier.size(8.dp))
        StatusPanel("A123AA197", true, true, true, 0, timeFormatter, false, {}, true, 0)
        Spacer(Modifier.size(8.dp))
        StatusPanel("A123AA197", true, true, true, 0, timeFormatter, true, {}, true, 4)
    }
}

/**
 * Stateless apart from the dialog flag and the clock text, so every icon follows only the
 * arguments of the current call.
 */
@Composable
private fun StatusPanel(
    regNumber: String,
    isLocationEnabled: Boolean,
    hasValidLocation: Boolean,
    hasConnection: Boolean,
    uploadCount: Int,
    timeFormatter: SimpleDateFormat,
    sendingLogsFlag: Boolean,
    sendLogs: () -> Unit,
    isBleEnabled: Boolean?,
    bleTagsCount: Int
) {
    val showDialog = remember { mutableStateOf(false) }
    val timeString = remember { mutableStateOf("") }
    // Keyed on Unit, so the ticker starts once when the panel enters composition and is cancelled
    // when it leaves; the timeFormatter captured on that first run stays in use even if a later
    // call passes another one.
    LaunchedEffect(Unit) {
        // refresh the clock every second, starting immediately
        val timeTicker = ticker(TimeUnit.SECONDS.toMillis(1), 0)
        // consumeEach cancels the ticker channel when this coroutine is cancelled, so no ticks
        // outlive the panel.
        timeTicker.consumeEach { timeString.value = timeFormatter.format(TrueTimeProvider.ntpTimeMillis()) }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(GREY_BGS)
            .padding(4.dp)
    ) {
        // This row and the next share the Box, so the clock is centred and drawn underneath the
        // full-width row of number and icons.
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = timeString.value, color = Color.White)
            // Shows a spinner next to the clock while logs are being sent.
            if (sendingLogsFlag)
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = WHITE)
        }
        // onClick is empty because combinedClickable requires one; only a long press matters, and
        // it is ignored while logs are sending, so a second send cannot be requested mid-send.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(onClick = {}, onLongClick = {
                    if (!sendingLogsFlag) {
                        logUI("LongClick StatusPanel")
                        showDialog.value = true
                    }
                }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = regNumber.formatRegNumber(), color = Color.White)
            Spacer(Modifier.weight(1f))
            Box {
                // Three states: null gives the crossed-out icon in grey, false the normal icon in
                // grey, and true the normal icon in green.
                Icon(
                    imageVector = if (isBleEnabled == null) Icons.Filled.BluetoothDisabled else Icons.Filled.Bluetooth,
                    contentDescription = null,
                    tint = if (isBleEnabled != true) STATUS_GREY else STATUS_GREEN
                )
                // The badge is hidden at zero, so 0 tags shows the bare icon and 3 tags shows "3"
                // in the corner.
                if (bleTagsCount > 0) Badge(modifier = Modifier.align(Alignment.BottomEnd)) {
                    Text(text = bleTagsCount.toString())
                }
            }
            // Location off gives the disabled icon in grey; on but without a fix gives the locate
            // icon still grey; green needs both flags true.
            Icon(
                imageVector = if (!isLocationEnabled) Icons.Filled.LocationDisabled else Icons.Filled.MyLocation,
                contentDescription = null,
                tint = if (isLocationEnabled && hasValidLocation) STATUS_GREEN else STATUS_GREY
            )
            Icon(
                imageVector = if (hasConnection) Icons.Filled.ImportExport else Icons.Filled.MobiledataOff,
                contentDescription = null,
                tint = if (hasConnection) STATUS_GREEN else STATUS_GREY
            )
            Box {
                // Colours are reversed from the other icons: pending uploads show grey, and green
                // means nothing is left to upload.
                Icon(
                    imageVector = if (uploadCount > 0) Icons.Filled.CloudUpload else Icons.Filled.CloudDone,
                    contentDescription = null,
                    tint = if (uploadCount > 0) STATUS_GREY else STATUS_GREEN
                )
                if (uploadCount > 0) Badge(modifier = Modifier.align(Alignment.BottomEnd)) {
                    Text(text = uploadCount.toString())
                }
            }
        }
        // OK calls sendLogs and then closes the dialog; Cancel or tapping outside only closes it.
        if (showDialog.value) {
            AlertDialog(
                onDismissRequest = { showDialog.value = false },
                confirmButton = {
                    AppButton(
                        text = stringResource(id = R.string.button_ok),
                        style = AppButtonStyle.Green,
                        onClick = {
                            sendLogs()
                            showDialog.value = false
                        })
                },
                dismissButton = {
                    AppButton(
                        text = stringResource(id = R.string.cancel),
                        style = AppButtonStyle.Grey,
                        onClick = { showDialog.value = false })
                },
                text = {
                    Text(text = stringResource(id = R.string.send_logs_question))
                }
            )
        }
    }
}
