/*
 * Builds parts of the tasks screen: small accessors that read or write Compose state, a factory
 * that creates the Yandex map view, and composables for the task list and its empty state.
 * TasksMapDidCreate stops whatever view is held in the shared MapView state before starting a new
 * one, stores it there, then sets up the camera listener, user location layer and position model.
 * TasksList shows a LazyColumn when there are tasks and NoTasksView when there are none; both show
 * the BLE debug button only when showBleDebug is true.
 */
package ru.sollatro.tkoonline.ui.screen

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.ui.BleDebugButton
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

/**
 * Reading value from a MutableState inside composition subscribes the caller, so it recomposes
 * when the bitmap map is replaced.
 */
private fun TasksMapLambda1(state: MutableState<Map<Long, Bitmap>>): Map<Long, Bitmap> = state.value

private fun TasksMapLambda4(state: MutableState<Map<Long, Bitmap>>): Map<Long, Bitmap> = state.value

private fun TasksMapLambda7(state: MutableState<Boolean>): Boolean = state.value

private fun TasksMapLambda8(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    // Assigning a new value notifies every composable that read this state.
    state.value = value
}

// Creates a fresh map view, stopping the previous one, and binds it to the position model
private fun TasksMapDidCreate(
    yandexMapView: MutableState<MapView?>,
    yandexPositionModel: YandexMapPositionViewModel,
    mapCameraListener: State<CameraListener>,
    context: Context,
): MapView {
    logUI("Yandex map did create")
    // On the first creation the state holds null, so nothing is stopped.
    val lastView = yandexMapView.value
    // Stopping the old view before starting the new one keeps only one map view started at a time.
    lastView?.onStop()
    return MapView(context).also { mapView ->
        mapView.onStart()
        // The state is updated right after onStart, so the next call finds and stops this view.
        yandexMapView.value = mapView
        mapView.mapWindow.map.isRotateGesturesEnabled = false
        // The listener is read from State once, at creation; a later change to that state is not
        // added to this view.
        mapView.mapWindow.map.addCameraListener(mapCameraListener.value)
        val mapKit = MapKitFactory.getInstance()
        // The location manager is reset before the user location layer is created, so the layer
        // uses the default manager.
        mapKit.resetLocationManagerToDefault()
        val userLocationLayer: UserLocationLayer = mapKit.createUserLocationLayer(mapView.mapWindow)
        userLocationLayer.isVisible = true
        userLocationLayer.isHeadingModeActive = true
        // The position model is bound last, after rotation, camera listener and location layer are
        // configured.
        yandexPositionModel.bindTo(mapView)
    }
}

@Suppress("unused")
@Preview(showBackground = true)
@Composable
private fun TasksListPreview() {
    TasksList(LocalStaticData.localTasks, Locations.moscow, {}, showBleDebug = true, {})
}

@Composable
private fun TasksList(
    orderedTasks: List<LocalTask>,
    location: Location,
    onClickTask: (task: LocalTask) -> Unit,
    showBleDebug: Boolean,
    onShowBleDebugPanel: () -> Unit,
) {
    if (orderedTasks.isNotEmpty()) {
        val taskListContent: LazyListScope.() -> Unit =
            remember(orderedTasks, location, onClickTask, showBleDebug, onShowBleDebugPanel) {
                {
                    // Items are created by index, from 0 to size minus 1, so three tasks give
                    // positions 0, 1 and 2.
                    items(orderedTasks.size) { position ->
                        TasksListItem(orderedTasks[position], location, onClickTask)
                    }
                    // Debug BLE panel button after all tasks
                    if (showBleDebug) {
                        item {
                            BleDebugButton(onClick = onShowBleDebugPanel)
                        }
                    }
                }
            }
        LazyColumn(
            contentPadding = PaddingValues(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 16.dp),
            content = taskListContent,
        )
    } else {
        // An empty list falls through to here, and the debug button is still available.
        NoTasksView(showBleDebug, onShowBleDebugPanel)
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun NoTasksViewPreview() {
    RecycleDriverAppTheme {
        NoTasksView(false, {})
    }
}

@Composable
private fun NoTasksView(
    showBleDebug: Boolean,
    onShowBleDebugPanel: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.size(32.dp))
        Text(
            text = stringResource(R.string.no_tasks_message),
            style = MaterialTheme.typography.titleMedium,
        )
        if (showBleDebug) BleDebugButton(onClick = onShowBleDebugPanel)
    }
}
