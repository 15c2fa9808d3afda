/*
 * Shows garbage sources on a Yandex MapKit map and lists the ones a user picks.
 * GarbageSourcesMapWithButtons puts the map under the control elements, and both share a MapView
 * holder and a follow-location flag. The map creates its MapView once through AndroidView. After
 * that, each composition moves the camera to the location while following is on, and rebuilds
 * every placemark into a clustered collection when the icon map changes. Taps on a placemark or a
 * cluster pass the matching entities to a callback. The list composables show those entities with
 * their id, address, distance and status colour.
 */
package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import android.graphics.PointF
import android.location.Location
import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.ClusterListener
import com.yandex.mapkit.map.ClusterTapListener
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.gps.GpsLatLng
import ru.sollatro.tkoonline.model.gps.asDistanceString
import ru.sollatro.tkoonline.ui.icon.mapPoint
import ru.sollatro.tkoonline.ui.view.ClusterView
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

private const val CLUSTER_RADIUS = 0.0001 // Радиус кластеризации
private const val CLUSTER_MIN_ZOOM = 30 // Минимальный зум для кластеров

/**
 * Holds the state that the map and the controls share, so the controls can act on the MapView that
 * the map creates.
 */
@Composable
fun GarbageSourcesMapWithButtons(
    garbageSources: List<GarbageSourceEntity>,
    garbageSourcesIconMap: Map<Long, Bitmap?>,
    location: Location?,
    showGarbageSourcesInfo: (List<GarbageSourceEntity>) -> Unit,
    mapPositionViewModel: YandexMapPositionViewModel,
    showGarbageSourceTypesDialog: () -> Unit
) {
    // Set by the map's AndroidView factory and passed both to the controls and to MapDisposer, so
    // all of them work on the same MapView.
    val mapViewState = remember { mutableStateOf<MapView?>(null) }
    // Starts false, so the camera follows the user only after something sets it true. The map's
    // camera listener sets it back to false on any gesture.
    val refreshLocation = remember { mutableStateOf(false) }
    Box {
        // In preview or inspection mode a black box is drawn instead of the MapKit view.
        if (LocalInspectionMode.current) {
            Box(Modifier.fillMaxSize().background(Color.Black))
        } else {
            GarbageSourcesMap(
                garbageSources,
                garbageSourcesIconMap,
                location,
                mapViewState,
                refreshLocation,
                showGarbageSourcesInfo,
                mapPositionViewModel
            )
        }
        // Drawn after the map inside the Box, so the controls sit on top of it.
        MapControlElements(mapViewState, refreshLocation, true, showGarbageSourceTypesDialog)
    }
}

@Composable
private fun GarbageSourcesMap(
    list: List<GarbageSourceEntity>,
    map: Map<Long, Bitmap?>,
    location: Location?,
    mapViewState: MutableState<MapView?>,
    refreshLocation: MutableState<Boolean>,
    onList: (List<GarbageSourceEntity>) -> Unit,
    model: YandexMapPositionViewModel
) {
    // Holds the last icon map that was applied. It starts empty, so an empty input map never
    // triggers a rebuild, and the initial camera move below waits until a non-empty map arrives.
    val mapIcons = remember { mutableStateOf(emptyMap<Long, Bitmap?>()) }
    // One-shot flag, so the camera is set up only on the first icon rebuild and not on later ones.
    val initialMoveNeeded = remember { mutableStateOf(true) }
    // Keeps the current placemark tap listener referenced from remembered state; it is cleared and
    // refilled on every rebuild.
    val onTaps by remember { derivedStateOf { ArrayList<MapObjectTapListener>() } }
    // Remembered so the same listener instance stays registered on the map for the lifetime of
    // this composable.
    val cameraListener by remember {
        derivedStateOf {
            CameraListener { _, _, reason, _ ->
                // Если пользователь двигал карту, то перестаём следовать за пользователем
                if (reason == CameraUpdateReason.GESTURES) refreshLocation.value = false
            }
        }
    }
    val context = LocalContext.current
    // Keyed on the lifecycle owner, so the disposal handling is set up again if the owner changes,
    // and it always gets the shared holder.
    DisposableEffect(LocalLifecycleOwner.current) { MapDisposer(mapViewState) }
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = {
            logUI("Yandex map did create")
            mapViewState.value?.onStop()
            MapView(it).apply {
                onStart()
                // Storing the view in state triggers recomposition, which runs the binding block
                // further down against the new MapView.
                mapViewState.value = this
                mapWindow.map.isRotateGesturesEnabled = false
                mapWindow.map.addCameraListener(cameraListener)
                MapKitFactory.getInstance().apply {
                    resetLocationManagerToDefault()
                    // Adds the user location layer, visible and in heading mode.
                    createUserLocationLayer(mapWindow).apply {
                        isVisible = true
                        isHeadingModeActive = true
                    }
                }
                // The view model whose cameraPostion is read later for the initial camera move.
                model.bindTo(this)
            }
        }
    )

    // Обработчик клика на кластер
    val clusterTapListener = remember {
        // A cluster tap passes every entity in the cluster. Returning true marks the tap as
        // handled.
        ClusterTapListener {
            onList(it.placemarks.map { placemark -> placemark.userData as GarbageSourceEntity })
            return@ClusterTapListener true
        }
    }

    // Слушатель для созданных кластеров
    val clusterListener = remember {
        // Runs for each cluster that is created. The cast is valid because every placemark gets a
        // GarbageSourceEntity as its userData when it is added.
        ClusterListener { cluster ->
            val resultList = cluster.placemarks.map {
                it.userData as GarbageSourceEntity
            }
            cluster.appearance.setView(ViewProvider(ClusterView<GarbageSourceEntity>(context).apply {
                // Минимальный размер кластера 42dp
                val clusterSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    42f,
                    resources.displayMetrics
                ).toInt()
                // The 42 dp is converted to pixels for the screen density. For example, at density
                // 2.0 it becomes 84 px.
                minimumHeight = clusterSize
                minimumWidth = clusterSize
                updateData(resultList) { status.mapColor.toArgb() }
            }, false))
            // Draws clusters above map objects with a lower z-index. The placemarks here set no
            // z-index of their own.
            cluster.appearance.zIndex = 100f
            cluster.addClusterTapListener(clusterTapListener)
        }
    }

    // Связываемся с MapView, когда он становится доступным
    mapViewState.value?.apply {
        // Both steps are checked on every composition: the camera follows a known location, and a
        // changed icon map is applied as well.
        run {
            // Переместить в геолокацию
            if (refreshLocation.value && location != null) {
                // Keeps the current zoom, azimuth and tilt, so only the target changes. This runs
                // as a 0.2-second smooth move on every composition while following is on.
                val position = mapWindow.map.cameraPosition
                mapWindow.map.move(
                    CameraPosition(
                        Point(location.latitude, location.longitude),
                        position.zoom,
                        position.azimuth,
                        position.tilt
                    ),
                    Animation(Animation.Type.SMOOTH, 0.2f),
                    null
                )
            }

            // Обновить иконки, если что-то изменилось
            if (mapIcons.value != map) {
                // The rebuild inside also runs before the new map is stored. The comparison uses
                // Map equality, so an equal map with the same entries does not cause a rebuild.
                mapIcons.value = map.also {
                    onTaps.clear()
                    val mapObjects = mapWindow.map.mapObjects
                    // Clears all map objects, including the old collection and its clusters, so
                    // placemarks are not duplicated after a rebuild.
                    mapObjects.clear()
                    val collection = mapObjects.addCollection()
                    val clusterizedCollection = collection.addClusterizedPlacemarkCollection(clusterListener)
                    // Anchoring at the centre (0.5, 0.5) places the middle of each icon on the
                    // point.
                    val iconStyle = IconStyle().setAnchor(PointF(0.5f, 0.5f))
                    // A single listener is shared by all placemarks; it tells them apart by their
                    // userData.
                    val gpsTapListener = MapObjectTapListener { mapObject, _ ->
                        val gps = mapObject.userData as GarbageSourceEntity
                        // На клике на иконку передаём один объект
                        onList(listOf(gps))
                        true
                    }.also {
                        onTaps.add(it)
                    }
                    // Entities with no bitmap are skipped. For example, for ids 1, 2 and 3 with a
                    // map of {1: bitmap, 2: null}, only entity 1 gets a placemark.
                    list.forEach { garbageSourceEntity ->
                        map[garbageSourceEntity.id]?.let { drawable ->
                            clusterizedCollection.addPlacemark { placemark ->
                                placemark.geometry = garbageSourceEntity.mapPoint
                                placemark.setIcon(ImageProvider.fromBitmap(drawable), iconStyle)
                                placemark.userData = garbageSourceEntity
                                placemark.addTapListener(gpsTapListener)
                            }
                        }
                    }
                    // Кластеризуем иконки
                    clusterizedCollection.clusterPlacemarks(CLUSTER_RADIUS, CLUSTER_MIN_ZOOM)
                }
                // This sits inside the icon-change branch, so the camera is first positioned only
                // after the first non-empty rebuild. A camera position saved in the view model is
                // used when there is one.
                if (initialMoveNeeded.value) {
                    initialMoveNeeded.value = false
                    val cameraPostion = model.cameraPostion
                    if (cameraPostion == null) {
                        CenterMapCamera(
                            list.mapTo(ArrayList()) { GpsLatLng(it.latitude, it.longitude) }.also {
                                if (location != null) it.add(GpsLatLng(location.latitude, location.longitude))
                            }, this
                        )
                    } else {
                        mapWindow.map.move(cameraPostion)
                    }
                }
            }
        }
    }
}

/**
 * Shows the selected entities in a scrolling list under a top menu with a back action.
 */
@Composable
fun GarbageSourcesMapItems(
    selectedGarbageSources: List<GarbageSourceEntity>,
    onClickGarbageSource: (GarbageSourceEntity) -> Unit,
    location: Location?,
    onBackClick: () -> Unit
) {
    Column {
        TopMenu(stringResource(R.string.garbage_sources_map_selected_title), onBackClick)
        Box(Modifier.fillMaxSize()) {
            LazyColumn {
                items(selectedGarbageSources) {
                    GarbageSourceMapItem(it, location, onClickGarbageSource)
                }
            }
        }
    }
}

@Composable
fun GarbageSourceMapItem(
    garbageSourceEntity: GarbageSourceEntity,
    location: Location?,
    onClickGarbageSource: (GarbageSourceEntity) -> Unit
) {
    // Distance in metres as a float. It is null when there is no location, and then the distance
    // line is left out.
    val distance = location?.distanceTo(garbageSourceEntity.location)
    Row(
        Modifier.fillMaxWidth().heightIn(min = 48.dp).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple()
        ) { onClickGarbageSource(garbageSourceEntity) }.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            garbageSourceEntity.id.toString(),
            Modifier.width(42.dp).padding(end = 8.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        Column(Modifier.weight(1f)) {
            Text(
                garbageSourceEntity.address,
                fontSize = 16.sp,
                style = MaterialTheme.typography.bodyLarge
            )
            if (distance != null) {
                // Formats the distance with the localised metre and kilometre labels.
                val distanceString = distance.asDistanceString(
                    stringResource(R.string.meters_label),
                    stringResource(R.string.kilometers_label)
                )
                Spacer(Modifier.size(4.dp))
                Text(
                    "расстояние: $distanceString",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Spacer(Modifier.size(12.dp))
        // A 40 dp circle filled with the status colour. The clusters use status.mapColor instead.
        Box(
            Modifier.size(40.dp).background(garbageSourceEntity.status.iconColor, CircleShape)
        )
        Spacer(Modifier.size(4.dp))
    }
    // Draws a divider under every row, including the last one.
    HorizontalDivider()
}

@Preview
@Composable
private fun GarbageSourcesMapWithButtonsPreview() {
    // The preview gives the map a fixed height from mapHeight, because the map fills all of its
    // space.
    Box(Modifier.fillMaxWidth().height(mapHeight())) {
        GarbageSourcesMapWithButtons(
            emptyList(),
            emptyMap(),
            null,
            {},
            viewModel(),
            {}
        )
    }
}

@Preview
@Composable
private fun GarbageSourceMapItemPreview() {
    // Uses the first static sample source and a fixed sample location, so a distance line is
    // shown.
    GarbageSourceMapItem(LocalStaticData.garbageSources.first(), Locations.moscowOhotnyRyd, {})
}

@Preview
@Composable
private fun GarbageSourcesMapItemsPreview() {
    GarbageSourcesMapItems(
        LocalStaticData.garbageSources,
        {},
        Locations.moscowOhotnyRyd,
        {}
    )
}
