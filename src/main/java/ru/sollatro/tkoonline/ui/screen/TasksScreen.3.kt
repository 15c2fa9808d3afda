/*
 * Shows tasks on a Yandex map inside Compose, with one bitmap placemark per task in a clustered
 * collection, and passes taps on placemarks or clusters to addTask. The MapView is created once
 * through createMapView and held in the shared mapView state, which every later pass reads. On
 * each recomposition the map either follows the device location while self-tracking is on, or
 * otherwise rebuilds all placemarks. A user gesture on the camera turns self-tracking off. The
 * first rebuild also places the camera, using a position saved in the view model or fitting the
 * tasks and the current location.
 */
package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import android.graphics.PointF
import android.location.Location
import android.util.TypedValue
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.ClusterListener
import com.yandex.mapkit.map.ClusterTapListener
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkCreatedCallback
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider
import ru.sollatro.tkoonline.model.gps.GpsLatLng
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.isTerminated
import ru.sollatro.tkoonline.ui.icon.mapPoint
import ru.sollatro.tkoonline.ui.view.ClusterView
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

/**
 * Map work starts only once mapView holds a view, so passes before AndroidView's factory runs just
 * set up listeners. A null list gives no placemarks, and tasks with no bitmap in map are skipped.
 */
@Composable
private fun TasksMap(
    list: List<LocalTask>?,
    map: Map<Long, Bitmap>,
    location: Location?,
    mapView: MutableState<MapView?>,
    isTrackSelf: MutableState<Boolean>,
    addTask: (LocalTask) -> Unit,
    model: YandexMapPositionViewModel
) {
    val calculatedMap = remember { mutableStateOf<Map<Long, Bitmap>>(emptyMap()) }
    val allPlaceMarks = remember { mutableStateOf<Map<Long, Bitmap>>(emptyMap()) }
    // Starts true and is cleared on the first rebuild, so the initial camera placement runs once
    // while this state is remembered.
    val isMove = remember { mutableStateOf(true) }

    // holds the placemark tap listeners so they stay strongly referenced
    val listListeners by remember {
        derivedStateOf {
            arrayListOf<Any>()
        }
    }

    // derivedStateOf reads no state here, so one listener instance is kept. It clears isTrackSelf
    // only for GESTURES, so the smooth moves made while tracking do not cancel tracking.
    val cameraListener by remember {
        derivedStateOf {
            CameraListener { _, _, cameraUpdateReason, _ ->
                if (cameraUpdateReason == CameraUpdateReason.GESTURES) isTrackSelf.value =
                    false
            }
        }
    }

    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // When the composable leaves composition or the owner changes, the hosted map view is stopped.
    DisposableEffect(owner) {
        onDispose {
            mapView.value?.onStop()
        }
    }

    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { createMapView(mapView, model, cameraListener, it) })

    // Picks the first task in the cluster that is not terminated, or else the first task. For
    // statuses [terminated, active], addTask gets the active one. Returning true marks the tap as
    // handled.
    val clusterTapListener = remember {
        ClusterTapListener {
            val task = it.placemarks.map { (it.userData as LocalTask) }
            (task.firstOrNull { !isTerminated(it.status) } ?: task.firstOrNull())?.let(addTask)
            return@ClusterTapListener true
        }
    }

    // Replaces each cluster's look with a ClusterView at least 42dp square that colours its tasks
    // by status. zIndex 100 draws the cluster above other objects.
    val clusterListener = remember {
        ClusterListener {
            val list = it.placemarks.map { (it.userData as LocalTask) }

            it.appearance.setView(
                ViewProvider(
                    ClusterView<LocalTask>(context).run {
                        val minimum =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                42f,
                                resources.displayMetrics
                            ).toInt()
                        minimumHeight = minimum
                        minimumWidth = minimum
                        updateData(list) { task -> task.status.mapColor.toArgb() }
                        this
                    }, false)
            )
            it.appearance.zIndex = 100f
            it.addClusterTapListener(clusterTapListener)
        }
    }

    mapView.value ?: return

    // Tracking wins. While it is on and a fix exists, only the camera moves to the location,
    // keeping the current zoom, azimuth and tilt, and no placemarks are rebuilt in that pass.
    if (isTrackSelf.value && location != null) {
        val cameraPosition = mapView.value!!.mapWindow.map.cameraPosition
        mapView.value!!.mapWindow.map.move(
            CameraPosition(
                Point(location.latitude, location.longitude),
                cameraPosition.zoom,
                cameraPosition.azimuth,
                cameraPosition.tilt
            ), Animation(Animation.Type.SMOOTH, 0.2f), null
        )
    } else if (calculatedMap.value != map) {//если изменилось значение иконок проверяем что изменлось
        // All listeners and map objects are dropped before re-adding, so placemarks from earlier
        // passes do not pile up.
        listListeners.clear()
        mapView.value!!.mapWindow.map.mapObjects.clear()
        val clusterCollection =
            mapView.value!!.mapWindow.map.mapObjects.addCollection()
        val clusterCollectionPlace =
            clusterCollection.addClusterizedPlacemarkCollection(clusterListener)
        val iconStyle: IconStyle = IconStyle().setAnchor(PointF(0.5f, 0.5f))

        // One listener is shared by every placemark. It reads the task back from the userData that
        // the creation callback stores.
        val placeListener = remember(addTask) {
            MapObjectTapListener { mapObject, _ ->
                (mapObject.userData as LocalTask).also(addTask)
                return@MapObjectTapListener true
            }
        }
        listListeners.add(placeListener)
        list?.forEach {
            map[it.id]?.run {
                // Each placemark gets its task's point, its bitmap anchored at the centre, the
                // task as userData, and the shared tap listener.
                val callback = remember(it, this, iconStyle, placeListener) {
                    PlacemarkCreatedCallback { placeMark ->
                        placeMark.geometry = it.mapPoint
                        placeMark.setIcon(ImageProvider.fromBitmap(this), iconStyle)
                        placeMark.userData = it
                        placeMark.addTapListener(placeListener)
                    }
                }
                clusterCollectionPlace.addPlacemark(callback)
            }
        }

        // Runs after every placemark is added, so clustering covers the full set. The arguments
        // are MapKit's cluster radius and minimum zoom.
        clusterCollectionPlace.clusterPlacemarks(0.0001, 30)
        if (isMove.value) {
            isMove.value = false
            // A saved camera position takes priority. Without one, CenterMapCamera gets every task
            // point plus the current location, so two tasks and a fix give three points.
            model.cameraPostion?.let(mapView.value!!.mapWindow.map::move)
                ?: CenterMapCamera(
                    buildList {
                        list?.mapTo(this) {
                            GpsLatLng(
                                it.latitude,
                                it.longitude
                            )
                        }
                        location?.run { add(GpsLatLng(latitude, longitude)) }
                    },
                    mapView.value!!
                )
        }
    }
}
