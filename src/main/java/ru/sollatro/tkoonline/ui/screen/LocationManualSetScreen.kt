/*
 * Shows the dialogs that get a device location for a task: one flow for when there is no fix, one
 * for when the fix is too far from the task point, and an open-ended waiting dialog. Each public
 * entry point remembers its own state enum and passes it, with a setter, to a private stateless
 * renderer that picks one dialog per state. Both stepped flows run a once-per-second loop that
 * stores TrueTimeProvider.ntpTimeMillis() in tickTime. Their countdown comes from tickTime minus a
 * recorded startTime, capped to LOCATION_WAIT_TIME_SECONDS. A location is handed back either when
 * the caller supplies a usable one during recomposition, or from the camera center of the MapKit
 * MapView in LocationSelectionDialog.
 */
package ru.sollatro.tkoonline.ui.screen

import android.annotation.SuppressLint
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Place
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.mapview.MapView
import kotlinx.coroutines.delay
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.model.gps.GpsLatLng
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.DIALOG_SHADOW
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Length of the countdown in both WaitLocation states. The elapsed time is cut down to whole
 * seconds, so the visible count runs 5, 4, 3, 2, 1 and then 0.
 */
private const val LOCATION_WAIT_TIME_SECONDS = 5L

/**
 * Body text style shared by every dialog here: black, centered titleLarge text at normal weight.
 */
@Composable
private fun getBodyTextStyle() = MaterialTheme.typography.titleLarge.copy(
    color = BLACK,
    fontWeight = FontWeight.Normal,
    textAlign = TextAlign.Center,
)

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun GetManualLocationPreview() {
    GetManualLocation(
        location = Locations.moscow,
        mapCenterLocation = Locations.moscowKremlin,
        setLocation = {},
        dismiss = {},
        enableToSetManualLotion = true,
    )
}

/**
 * Public entry point for the no-fix flow. It owns the SetManualDialogState and draws a full-screen
 * shaded layer; tapping that layer anywhere calls dismiss.
 */
@Composable
fun GetManualLocation(
    location: Location?,
    mapCenterLocation: Location,
    setLocation: (Location) -> Unit,
    dismiss: () -> Unit,
    enableToSetManualLotion: Boolean,
) {
    // Kept across recompositions of this composable. Because of that, the wrapped dismiss below
    // resets it, so the next time the dialog is shown it starts at NoLocation again.
    var state: SetManualDialogState by remember {
        mutableStateOf(SetManualDialogState.NoLocation)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DIALOG_SHADOW)
            .clickable(
                onClick = dismiss
            ),
        contentAlignment = BiasAlignment(
            horizontalBias = -0.3f,
            verticalBias = -0.3f
        )
    ) {
        // Calls the private overload. Both callbacks are wrapped: setLocation logs the coordinates
        // before passing them on, and dismiss resets state before calling the caller's dismiss.
        GetManualLocation(
            state = state,
            changeState = { state = it },
            location = location,
            centerLocation = mapCenterLocation,
            setLocation = {
                logUI("Manual location selection [lat=${it.latitude}, lng=${it.longitude}]")
                setLocation(it)
            },
            dismiss = {
                state = SetManualDialogState.NoLocation
                dismiss()
            },
            enableToSetManualLotion = enableToSetManualLotion
        )
    }
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun GetManualLocationNoLocationPreview() {
    GetManualLocation(
        state = SetManualDialogState.NoLocation,
        changeState = {},
        location = null,
        centerLocation = null,
        setLocation = {},
        dismiss = {},
        enableToSetManualLotion = true,
    )
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun GetManualLocationWaitLocationPreview() {
    GetManualLocation(
        state = SetManualDialogState.WaitLocation,
        changeState = {},
        location = null,
        centerLocation = null,
        setLocation = {},
        dismiss = {},
        enableToSetManualLotion = true,
    )
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun GetManualLocationLocationFromMapPreview() {
    GetManualLocation(
        state = SetManualDialogState.LocationFromMap,
        changeState = {},
        location = null,
        centerLocation = null,
        setLocation = {},
        dismiss = {},
        enableToSetManualLotion = true,
    )
}

/**
 * Stateless renderer of the no-fix flow. It chooses a dialog from state and uses location, which
 * the caller updates, to finish early once a fix appears.
 */
@Composable
private fun GetManualLocation(
    state: SetManualDialogState,
    changeState: (SetManualDialogState) -> Unit,
    location: Location?,
    centerLocation: Location?,
    setLocation: (Location) -> Unit,
    dismiss: () -> Unit,
    enableToSetManualLotion: Boolean,
) {
    // Zero means no wait is running. Try again sets it; NoLocation and LocationFromMap clear it
    // back to 0.
    var startTime by remember { mutableLongStateOf(0L) }
    var tickTime by remember { mutableLongStateOf(0L) }

    // Runs for as long as this composable stays in composition. Each write to tickTime triggers a
    // recomposition, and that recomputes timeLeft. The first write comes only after one second, so
    // until then tickTime is still 0.
    LaunchedEffect(Unit) {
        while (true) {
            delay(TimeUnit.SECONDS.toMillis(1))
            tickTime = TrueTimeProvider.ntpTimeMillis()
        }
    }

    when (state) {
        SetManualDialogState.NoLocation -> {
            startTime = 0L

            // If location is already non-null, try again accepts it at once and closes. Otherwise
            // it records the start time and moves to WaitLocation.
            LocationNotFound(
                onTryAgain = {
                    logUI("Click TryAgain button")
                    // проверяем что координатами уже не обновились
                    if (location != null) {
                        setLocation(location)
                        dismiss()
                        return@LocationNotFound
                    }
                    startTime = TrueTimeProvider.ntpTimeMillis()
                    changeState(SetManualDialogState.WaitLocation)
                },
                dismiss = dismiss
            )
        }

        SetManualDialogState.WaitLocation -> {
            // Example: startTime=10000 and tickTime=13200 give toSeconds(3200)=3, so 5-3=2 seconds
            // are left. At 15000 or later the result is 0. Before the first tick, tickTime is
            // behind startTime; the difference is negative, so 5 minus a negative count exceeds 5
            // and minOf caps it at 5.
            val timeLeft = max(
                minOf(
                    LOCATION_WAIT_TIME_SECONDS,
                    LOCATION_WAIT_TIME_SECONDS - TimeUnit.MILLISECONDS.toSeconds(tickTime - startTime)
                ), 0
            )

            // A fix that arrives while time is left is accepted during composition. The early
            // return skips drawing the timer dialog. Once timeLeft is 0, only the manual or close
            // button is offered.
            if (timeLeft > 0 && location != null) {
                setLocation(location)
                dismiss()
                return
            }

            LocationNotFoundWithTimer(
                timeLeftSeconds = timeLeft,
                setLocationManually = {
                    logUI("Click SetLocationManually button")
                    changeState(SetManualDialogState.LocationFromMap)
                },
                dismiss = dismiss,
                enableToSetManualLotion = enableToSetManualLotion,
            )
        }

        // LocationSelectionDialog is centered on centerLocation. That is the mapCenterLocation
        // given to the public entry point, not the device location.
        SetManualDialogState.LocationFromMap -> {
            startTime = 0L
            LocationSelectionDialog(
                centerLocation = centerLocation,
                setLocation = setLocation,
                dismiss = dismiss
            )
        }
    }
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun LocationNotFoundPreview() {
    LocationNotFound(
        onTryAgain = {},
        dismiss = {}
    )
}

/**
 * First dialog of the no-fix flow: an explanation and a single try-again button.
 */
@Composable
private fun LocationNotFound(
    onTryAgain: () -> Unit,
    dismiss: () -> Unit,
) {
    AppDialog(
        title = stringResource(R.string.location_not_found_title),
        dismiss = dismiss
    ) {
        Text(
            text = stringResource(R.string.check_location_state),
            modifier = Modifier.fillMaxWidth(),
            style = getBodyTextStyle(),
        )
        Spacer(Modifier.size(32.dp))
        AppButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = AppButtonStyle.Green,
            onClick = onTryAgain,
            text = stringResource(R.string.try_again),
        )
    }
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun LocationNotFoundWithTimerPreview() {
    LocationNotFoundWithTimer(
        timeLeftSeconds = 15,
        setLocationManually = {},
        dismiss = {},
        enableToSetManualLotion = true
    )
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun LocationNotFoundWithTimerTimeLeftPreview() {
    LocationNotFoundWithTimer(
        timeLeftSeconds = 0,
        setLocationManually = {},
        dismiss = {},
        enableToSetManualLotion = true
    )
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun LocationNotFoundClosePreview() {
    LocationNotFoundWithTimer(
        timeLeftSeconds = 0,
        setLocationManually = {},
        dismiss = {},
        enableToSetManualLotion = false
    )
}

/**
 * Shared timer dialog. While timeLeftSeconds > 0 it shows a spinner with a countdown; at 0 it
 * shows either a manual-entry button or a close button. Long.MAX_VALUE is a sentinel for waiting
 * with no limit.
 */
@Composable
private fun LocationNotFoundWithTimer(
    timeLeftSeconds: Long,
    setLocationManually: () -> Unit,
    dismiss: () -> Unit,
    enableToSetManualLotion: Boolean,
) {
    // Once the countdown reaches 0, the title switches to the not-found-twice text.
    AppDialog(
        title = stringResource(
            if (timeLeftSeconds > 0) R.string.location_not_found_title
            else R.string.location_not_found_twice_title
        ),
        dismiss = dismiss
    ) {
        Text(
            text = when {
                timeLeftSeconds > 0 -> stringResource(R.string.check_location_state)
                enableToSetManualLotion -> stringResource(R.string.check_location_state_or_manual)
                else -> stringResource(R.string.check_location_state)
            },
            modifier = Modifier.fillMaxWidth(),
            style = getBodyTextStyle(),
        )
        Spacer(Modifier.size(32.dp))

        if (timeLeftSeconds > 0) {
            // While counting down, the button is only an indicator: its onClick does nothing.
            AppButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = AppButtonStyle.Green,
                onClick = {},
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = WHITE,
                    )
                    Text(
                        text = if (timeLeftSeconds == Long.MAX_VALUE) {
                            stringResource(R.string.location_waiting)
                        } else {
                            "$timeLeftSeconds ${stringResource(R.string.seconds_left)}"
                        },
                        style = appButtonTextStyle
                    )
                }
            }
        } else {
            // Without manual entry, the only action left when the countdown ends is closing the
            // dialog.
            if (enableToSetManualLotion) {
                AppButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = AppButtonStyle.Red,
                    onClick = setLocationManually,
                    text = stringResource(R.string.set_location_manually),
                )
            } else {
                AppButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = AppButtonStyle.Red,
                    onClick = dismiss,
                    text = stringResource(R.string.close_dialog),
                )
            }
        }
    }
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun LocationSelectionDialogPreview() {
    LocationSelectionDialog(
        centerLocation = null,
        setLocation = {},
        dismiss = {}
    )
}

/**
 * Map picker: the user moves the map under a fixed pin, and confirming returns the camera target
 * as a Location.
 */
@Composable
private fun LocationSelectionDialog(
    centerLocation: Location?,
    setLocation: (Location) -> Unit,
    dismiss: () -> Unit,
) {
    // Holds the MapView that LocationSelectionMap creates, so the confirm button below can read
    // its camera position.
    val mapViewState = remember { mutableStateOf<MapView?>(null) }

    AppDialog(dismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Previews cannot create a MapView, so a grey rounded box takes the map's place.
                if (LocalInspectionMode.current) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(16.dp))
                            .background(Color.Gray)
                    )
                } else {
                    LocationSelectionMap(
                        location = centerLocation,
                        state = mapViewState
                    )
                }
                // маркер поверх центра карты
                Box(
                    modifier = Modifier.size(48.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Icon(
                        imageVector = Icons.TwoTone.Place,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                }
            }

            Spacer(Modifier.size(12.dp))
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = AppButtonStyle.Red,
                onClick = {
                    mapViewState.value?.mapWindow?.map?.cameraPosition?.target
                        ?.let {
                            setLocation(
                                Location("Yandex map").apply {
                                    latitude = it.latitude
                                    longitude = it.longitude
                                }
                            )
                            dismiss()
                        }
                },
                text = stringResource(R.string.set_location_title),
            )
            Spacer(Modifier.size(16.dp))
        }
    }
}

/**
 * Hosts the MapView inside Compose. It reuses the view kept in state, turns off rotation, shows
 * the user-location layer and centers the camera once on location.
 */
@SuppressLint("LocalContextGetResourceValueCall", "MissingPermission")
@Composable
private fun LocationSelectionMap(
    location: Location?,
    state: MutableState<MapView?>,
) {
    // Makes sure the camera is centered only the first time a non-null location is present
    // together with a created map. After that, later location changes leave the camera where the
    // user put it.
    val startLocation = remember { mutableStateOf(true) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Pairs with the onStart call in the factory: the MapView is stopped when this composable
    // leaves composition or lifecycleOwner changes.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            state.value?.onStop()
        }
    }
    AndroidView(
        factory = { context ->
            val mapView = state.value ?: MapView(context)
            mapView.onStart()
            state.value = mapView

            mapView.mapWindow.map.apply {
                isRotateGesturesEnabled = false

                MapKitFactory.getInstance().apply {
                    // Puts MapKit's location manager back to its default before the user-location
                    // layer is created on this map window. The layer is visible and shows the
                    // heading.
                    resetLocationManagerToDefault()
                    createUserLocationLayer(mapView.mapWindow).apply {
                        isVisible = true
                        isHeadingModeActive = true
                    }
                }

            }
            mapView
        },
        modifier = Modifier.clip(RoundedCornerShape(16.dp))
    )

    // The value is null until AndroidView's factory has run, so centering waits for a later
    // recomposition.
    state.value?.let {
        if (location != null && startLocation.value) {
            startLocation.value = false
            // Passes a one-element list built from location to CenterMapCamera, together with the
            // created MapView.
            CenterMapCamera(
                points = arrayListOf(
                    GpsLatLng(
                        latitude = location.latitude,
                        longitude = location.longitude
                    )
                ),
                mapView = it,
            )
        }
    }
}

/**
 * Public entry point for the too-far flow. It remembers a LocationIsFarState, starting at
 * FarLocation, and passes it to the private renderer.
 */
@Composable
fun LocationIsFarScreen(
    location: Location?,
    taskLocation: Location,
    maxDistance: Int,
    setLocation: (Location) -> Unit,
    dismiss: () -> Unit,
    enableToSetManualLotion: Boolean
) {
    val state = remember { mutableStateOf(LocationIsFarState.FarLocation) }

    LocationIsFarScreen(
        state = state.value,
        changeState = { state.value = it },
        location = location,
        taskLocation = taskLocation,
        maxDistance = maxDistance,
        setLocation = setLocation,
        dismiss = dismiss,
        enableToSetManualLotion = enableToSetManualLotion
    )
}

/**
 * Stateless renderer of the too-far flow. On every recomposition it checks the current fix against
 * taskLocation and switches dialogs by state.
 */
@Composable
private fun LocationIsFarScreen(
    state: LocationIsFarState,
    changeState: (LocationIsFarState) -> Unit,
    location: Location?,
    taskLocation: Location,
    maxDistance: Int,
    setLocation: (Location) -> Unit,
    dismiss: () -> Unit,
    enableToSetManualLotion: Boolean
) {
    // distanceTo gives meters as a Float. With maxDistance=100, a distance of 80.5 is accepted and
    // 100.0 is not. A null location never gets past this check.
    val distance = location?.distanceTo(taskLocation)
    if (distance != null && distance < maxDistance) {
        // Rendering continues after this block in the same pass, so the current state's dialog is
        // still drawn once.
        setLocation(location)
        dismiss()
    }

    // Zero means the countdown has not started. WaitLocation sets it on first entry; FarLocation
    // and LocationFromMap clear it.
    var startTime by remember { mutableLongStateOf(0L) }
    var tickTime by remember { mutableLongStateOf(0L) }

    // Same once-per-second tick as in GetManualLocation. It drives the countdown recompositions.
    LaunchedEffect(Unit) {
        while (true) {
            delay(TimeUnit.SECONDS.toMillis(1))
            tickTime = TrueTimeProvider.ntpTimeMillis()
        }
    }

    // если ручное задание координат запрещено то для водителя этот экран никаких действий не предусматривает
    // водитель просто должен подъехать поблжке
    if (!enableToSetManualLotion) {
        // In this mode state is ignored, and only the start dialog with its close button is ever
        // shown.
        LocationIsFarStartScreen(
            changeState = changeState,
            dismiss = dismiss,
            enableToSetManualLotion = false
        )
        return
    }

    when (state) {
        LocationIsFarState.FarLocation -> {
            startTime = 0L
            LocationIsFarStartScreen(
                changeState = changeState,
                dismiss = dismiss,
                enableToSetManualLotion = true
            )
        }

        LocationIsFarState.WaitLocation -> {
            // Starts the countdown on the first composition in WaitLocation, from the same NTP
            // clock that tickTime uses.
            if (startTime == 0L) startTime = TrueTimeProvider.ntpTimeMillis()

            FarLocationWaitLocationWithTimer(
                timeLeftSeconds = max(
                    minOf(
                        LOCATION_WAIT_TIME_SECONDS,
                        LOCATION_WAIT_TIME_SECONDS - TimeUnit.MILLISECONDS.toSeconds(tickTime - startTime)
                    ), 0
                ),
                changeState = changeState,
                dismiss = dismiss
            )
        }

        LocationIsFarState.LocationFromMap -> {
            startTime = 0L
            // Unlike the no-fix flow, the map is centered on the device's current location, not on
            // the task point.
            LocationSelectionDialog(location, setLocation, dismiss)
        }
    }
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun LocationIsFarStartScreenPreview() {
    LocationIsFarStartScreen(
        changeState = {},
        dismiss = {},
        enableToSetManualLotion = true
    )
}

/**
 * First dialog of the too-far flow. With manual entry it offers a step into WaitLocation; without
 * it, only a close button.
 */
@Composable
private fun LocationIsFarStartScreen(
    changeState: (LocationIsFarState) -> Unit,
    dismiss: () -> Unit,
    enableToSetManualLotion: Boolean
) {
    AppDialog(
        title = stringResource(R.string.too_large_distance),
        dismiss = dismiss
    ) {
        Text(
            text = if (enableToSetManualLotion) stringResource(R.string.are_you_want_to_set_location)
            else stringResource(R.string.check_location_state),
            modifier = Modifier.fillMaxWidth(),
            style = getBodyTextStyle()
        )
        Spacer(Modifier.size(32.dp))

        if (enableToSetManualLotion) {
            AppButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = AppButtonStyle.Grey,
                onClick = { changeState(LocationIsFarState.WaitLocation) },
                text = stringResource(R.string.set_location_title),
            )
        } else {
            AppButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = AppButtonStyle.Red,
                onClick = dismiss,
                text = stringResource(R.string.close_dialog),
            )
        }
    }
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun FarLocationWaitLocationWithTimerPreview() {
    FarLocationWaitLocationWithTimer(
        timeLeftSeconds = 10,
        changeState = {},
        dismiss = {},
    )
}

@SuppressLint("LocalContextGetResourceValueCall")
@Preview(showBackground = true, locale = "ru")
@Composable
private fun FarLocationWaitLocationWithTimerTimeLeftPreview() {
    FarLocationWaitLocationWithTimer(
        timeLeftSeconds = 0,
        changeState = {},
        dismiss = {},
    )
}

/**
 * Countdown dialog of the too-far flow. While time remains it shows the waiting text and a spinner
 * with no action; at 0 it offers the step to LocationFromMap.
 */
@Composable
private fun FarLocationWaitLocationWithTimer(
    timeLeftSeconds: Long,
    changeState: (LocationIsFarState) -> Unit,
    dismiss: () -> Unit,
) {
    AppDialog(
        title = stringResource(R.string.too_large_distance),
        dismiss = dismiss
    ) {
        if (timeLeftSeconds > 0) {
            Text(
                text = stringResource(R.string.wait_for_near_location),
                modifier = Modifier.fillMaxWidth(),
                style = getBodyTextStyle(),
            )
            Spacer(Modifier.size(8.dp))
        }

        if (timeLeftSeconds > 0) {
            Spacer(Modifier.size(32.dp))
            AppButton(
                style = AppButtonStyle.Grey,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onClick = {},
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = WHITE,
                    )

                    Text(
                        text = "$timeLeftSeconds ${stringResource(R.string.seconds_left)}",
                        style = appButtonTextStyle
                    )
                }
            }
        } else {
            AppButton(
                style = AppButtonStyle.Red,
                onClick = { changeState(LocationIsFarState.LocationFromMap) },
                text = stringResource(R.string.set_location_manually),
            )
        }
    }
}

/**
 * Waits with no time limit for any fix, using the MAX_VALUE sentinel. When location is non-null it
 * calls dismiss and then locationSuccess, in that order, during composition.
 */
@Composable
fun LocationInfinityWaitingDialog(
    location: Location?,
    dismiss: () -> Unit,
    locationSuccess: () -> Unit,
) {
    if (location != null) {
        dismiss()
        locationSuccess()
    }

    // No manual entry is offered, so dismiss is the only action. The timer button itself does
    // nothing.
    LocationNotFoundWithTimer(
        timeLeftSeconds = Long.MAX_VALUE,
        setLocationManually = {},
        dismiss = dismiss,
        enableToSetManualLotion = false
    )
}

/**
 * Steps of the too-far flow: the start prompt, then a timed wait for a nearer fix, then the map
 * picker.
 */
private enum class LocationIsFarState {
    FarLocation,
    WaitLocation,
    LocationFromMap
}

/**
 * Steps of the no-fix flow: the prompt to try again, then a timed wait, then the map picker.
 */
private enum class SetManualDialogState {
    NoLocation,
    WaitLocation,
    LocationFromMap
}
