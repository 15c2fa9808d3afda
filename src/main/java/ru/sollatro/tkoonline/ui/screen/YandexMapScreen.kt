/*
 * Shows a Yandex MapKit map for a task or a garbage source, with flat zoom and locate buttons
 * drawn over it. Each of the two public wrappers remembers a MapView holder and a follow-location
 * flag and passes both to TaskDetailsMap and to MapControlElements. That way the buttons act on
 * the MapView that the map widget created. TaskDetailsMap either follows the user's location or
 * redraws the route and placemarks, and it centers the camera once. The locate button sets the
 * flag, and a camera listener clears it when the user drags the map. In preview mode a black box
 * stands in for the map.
 */
package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import android.graphics.PointF
import android.location.Location
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.DisposableEffect
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.PolylineBuilderFactory
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.LineStyle
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.gps.GpsLatLng
import ru.sollatro.tkoonline.model.gps.center
import ru.sollatro.tkoonline.model.gps.isContainedIn
import ru.sollatro.tkoonline.model.gps.toGpsRect
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.ui.icon.mapPoint
import ru.sollatro.tkoonline.ui.icon.prevMapPoint
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.ui.theme.YA_BUTTON_BGS
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

/**
 * Preview of the three button shapes on a black background, with empty click handlers.
 */
@Preview
@Composable
private fun YaButtonsPreview() {
    Column(
        modifier = Modifier
            .background(BLACK)
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        RoundedButton(R.drawable.ic_ya_minus, onClick = { })
        RoundedButton(R.drawable.ic_ya_plus, onClick = { })
        CircleButton(R.drawable.ic_ya_arrow, onClick = {})
    }
}

/**
 * A 40dp floating action button with 4dp corners and every elevation set to zero, so it draws flat
 * on the map. Its icon is tinted white and has no content description.
 */
@Composable
private fun RoundedButton(
    @DrawableRes iconId: Int,
    onClick: () -> Unit
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier.size(40.dp),
        shape = RoundedCornerShape(4.dp),
        containerColor = YA_BUTTON_BGS,
        elevation = FloatingActionButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp
        )
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            tint = WHITE
        )
    }
}

/**
 * Same as RoundedButton except for the circular shape; the locate-me button uses it.
 */
@Composable
private fun CircleButton(
    @DrawableRes iconId: Int,
    onClick: () -> Unit
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier.size(40.dp),
        shape = CircleShape,
        containerColor = YA_BUTTON_BGS,
        elevation = FloatingActionButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp
        )
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            tint = WHITE
        )
    }
}

/**
 * Центрирование камеры относительно точек на карте
 *
 * @param points Набор точек, поставленных на карте
 * @param mapView [MapView] Яндекс карты, для которой меняется положение камеры
 */
@Composable
fun CenterMapCamera(points: List<GpsLatLng>, mapView: MapView, minZoom: Float = 17f) {
    // When toGpsRect or center yields null, nothing below runs and the camera is left where it
    // was.
    val box = points.toGpsRect()
    val center = box?.center()

    if(box != null && center != null) {
        // The decrement comes before the first move, so the first zoom tried is minZoom − 1. With
        // the default 17 the loop tries 16, 15 and so on. If the box first fits at 14, the extra
        // step below gives a final zoom of 13. If it never fits, the loop stops at 1 and the final
        // zoom is 0.
        var zoom = minZoom

        // заходим на камеру по максимальному уровню увеличения и отдаляемся, пока все точки
        // не попадут в прямоугольник отображаемой области
        do {
            zoom--
            val pos = CameraPosition(Point(center.latitude, center.longitude), zoom, 0f, 0f)
            // The move has no animation because the loop reads visibleRegion right away and
            // expects it to show the position just set.
            mapView.mapWindow.map.move(pos)
            val region = mapView.mapWindow.map.visibleRegion
        } while (zoom > 1f && !box.isContainedIn(region))
        // отдаляемся еще на один уровень
        zoom--

        val pos = CameraPosition(Point(center.latitude, center.longitude), zoom, 0f, 0f)
        mapView.mapWindow.map.move(pos)
    }
}

@Preview
@Composable
private fun MapControlElementsWithGarbageFilterPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(mapHeight())
            .background(Color.Black)
    ) {
        // derivedStateOf with a constant null gives a read-only State<MapView?>. In the preview
        // the zoom buttons therefore skip their null-guarded bodies and do nothing.
        val map = remember { derivedStateOf<MapView?> { null } }
        val trackSelfLocation = remember { mutableStateOf(false) }
        MapControlElements(map, trackSelfLocation, isEnabledGarbageSourceTypesFilter = true)
    }
}

@Preview
@Composable
private fun MapControlElementsPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(mapHeight())
            .background(Color.Black)
    ) {
        val map = remember { derivedStateOf<MapView?> { null } }
        val trackSelfLocation = remember { mutableStateOf(false) }
        MapControlElements(map, trackSelfLocation)
    }
}

/**
 * Overlay buttons for a map. Zoom in and zoom out change the camera of the MapView in map, if
 * there is one, and the arrow turns on follow-location mode through trackSelfPosition. The menu
 * button at the top-left appears only when isEnabledGarbageSourceTypesFilter is true.
 */
@Composable
fun MapControlElements(
    map: State<MapView?>,
    trackSelfPosition: MutableState<Boolean>,
    isEnabledGarbageSourceTypesFilter: Boolean = false,
    garbageSourcesTypesOnClick: () -> Unit = {}
) {
    if (isEnabledGarbageSourceTypesFilter) {
        Box(
            modifier = Modifier.padding(start = 12.dp, top = 12.dp)
        ) {
            RoundedButton(R.drawable.ic_ya_menu, onClick = garbageSourcesTypesOnClick)
        }
    }
    // The full-height column is placed at the bottom-end of the box, which puts it on the right
    // edge. The weighted spacer at its end pushes the buttons to the top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = 12.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(Modifier.size(12.dp))
            RoundedButton(
                R.drawable.ic_ya_plus,
                onClick = {
                    logUI("Show ZoomMap [+1]")
                    map.value?.let {
                        // Target, azimuth and tilt are copied unchanged and only the zoom goes up
                        // by one. For example, zoom 14.0 becomes 15.0 over a 0.2-second smooth
                        // animation.
                        val currentZoom = it.mapWindow.map.cameraPosition
                        val newZoom = CameraPosition(
                            currentZoom.target,
                            1 + currentZoom.zoom,
                            currentZoom.azimuth,
                            currentZoom.tilt
                        )
                        it.mapWindow.map.move(newZoom, Animation(Animation.Type.SMOOTH, 0.2f), null)
                    }
                }
            )
            Spacer(Modifier.size(16.dp))
            RoundedButton(
                R.drawable.ic_ya_minus,
                onClick = {
                    logUI("Show ZoomMap [-1]")
                    map.value?.let {
                        // The mirror of the zoom-in handler: zoom 14.0 becomes 13.0, and
                        // everything else is kept.
                        val currentZoom = it.mapWindow.map.cameraPosition
                        val newZoom = CameraPosition(
                            currentZoom.target,
                            -1 + currentZoom.zoom,
                            currentZoom.azimuth,
                            currentZoom.tilt
                        )
                        it.mapWindow.map.move(newZoom, Animation(Animation.Type.SMOOTH, 0.2f), null)
                    }
                }
            )
            Spacer(Modifier.size(24.dp))
            CircleButton(
                R.drawable.ic_ya_arrow,
                onClick = {
                    logUI("Show TrackMapBySelfLocation")
                    trackSelfPosition.value = true
                }
            )
            Spacer(Modifier.weight(1f))
        }
    }
}

@Preview
@Composable
private fun TaskDetailsMapWithControlElementsPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(mapHeight())
            .background(Color.Black)
    ) {
        // A static task and an empty icon map, so no task icon is found. The map itself is
        // replaced by a black box in inspection mode.
        val task = LocalStaticData.localTask
        val taskIcons = mapOf<Long, Bitmap>()
        val mapPositionViewModel: YandexMapPositionViewModel = viewModel()

        TaskDetailsMapWithControlElements(task, taskIcons, null, mapPositionViewModel)
    }
}

/**
 * Owns the map holder and follow-location state for one task screen. It draws the route from the
 * previous task point to this task's point under the control buttons.
 */
@Composable
fun TaskDetailsMapWithControlElements(
    task: LocalTask?,
    taskIconMap: Map<Long, Bitmap>,
    location: Location?,
    mapPositionViewModel: YandexMapPositionViewModel
) {
    // Logged on every recomposition, so it runs each time a new location is passed in.
    logUI("MapLocation {${location?.latitude}, ${location?.longitude}}")

    // Состояние карты
    val map = remember { mutableStateOf<MapView?>(null) }
    // Состояние режима отслеживания позиции пользователя на карте
    val trackSelfLocation = remember { mutableStateOf(false) }
    Box {
        // LocalInspectionMode is true only in previews and tooling. There the MapView is never
        // constructed and a black box fills the space.
        val isPreview = LocalInspectionMode.current
        if (isPreview) {
            Box (
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            )
        } else {
            // Карта
            TaskDetailsMap(
                prevTaskPoint = task?.prevMapPoint,
                taskPoint = task?.mapPoint,
                taskIcon = task?.let { taskIconMap[it.id] },
                location = location,
                mapState = map,
                trackSelfPosition = trackSelfLocation,
                mapPositionViewModel = mapPositionViewModel
            )
        }
        // Placed after the map in the same Box, so the buttons draw on top of it.
        MapControlElements(map = map, trackSelfPosition = trackSelfLocation)
    }
}

/**
 * Same layout as TaskDetailsMapWithControlElements, but for a single garbage source. With no
 * previous point, no route line or start marker is drawn.
 */
@Composable
fun GarbageSourceDetailsMapWithControlElements(
    garbageSourceEntity: GarbageSourceEntity,
    garbageSourceIconMap: Map<Long, Bitmap>,
    location: Location?,
    mapPositionViewModel: YandexMapPositionViewModel
) {
    logUI("MapLocation {${location?.latitude}, ${location?.longitude}}")

    // Состояние карты
    val map = remember { mutableStateOf<MapView?>(null) }
    // Состояние режима отслеживания позиции пользователя на карте
    val trackSelfLocation = remember { mutableStateOf(false) }
    Box {
        val isPreview = LocalInspectionMode.current
        if (isPreview) {
            Box (
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            )
        } else {
            // Карта
            TaskDetailsMap(
                prevTaskPoint = null,
                taskPoint = garbageSourceEntity.mapPoint,
                taskIcon = garbageSourceIconMap[garbageSourceEntity.id],
                location = location,
                mapState = map,
                trackSelfPosition = trackSelfLocation,
                mapPositionViewModel = mapPositionViewModel
            )
        }
        MapControlElements(map = map, trackSelfPosition = trackSelfLocation)
    }
}

/**
 * Карта с указанием маршрута задания
 *
 * @param prevTaskPoint Точка начала маршрута, null, если точка отсутствует
 * @param taskPoint Точка конца маршрута, null, если точка отсутствует
 * @param taskIcon Иконка точки
 * @param mapPositionViewModel Модель отображения с состоянием позиции камеры карты Яндекс.Карты
 */
@Composable
private fun TaskDetailsMap(
    prevTaskPoint: Point?,
    taskPoint: Point?,
    taskIcon: Bitmap?,
    location: Location?,
    mapState: MutableState<MapView?>,
    trackSelfPosition: MutableState<Boolean>,
    mapPositionViewModel: YandexMapPositionViewModel
) {
    // нужно ли выполнить начальное центрирование и масштабировани камеры на карте
    val needInitialCentering = remember { mutableStateOf(true) }

    // Обработчик жестов: отключает отслеживание позиции пользователя при перемещении карты
    val onTouchListener = remember {
        // derivedStateOf reads no state here, so it simply keeps one listener instance across
        // recompositions. The same object that the factory registers stays referenced for as long
        // as this composable lives.
        derivedStateOf {
            CameraListener { _, _, reason, _ ->
                if (reason == CameraUpdateReason.GESTURES) {
                    trackSelfPosition.value = false
                }
            }
        }
    }

    // привязываем все завязанные на владельца жизненного цикла операции, в нашем случае
    // это остановка использования экземпляра YandexMap при выходе
    val lifecycleOwner = LocalLifecycleOwner.current
    // When the composable leaves composition or the lifecycle owner changes, the map is stopped
    // and the holder is emptied, so the next factory run builds a fresh MapView. In the factory
    // below, a MapView already in the holder is reused; otherwise one is created. The factory then
    // calls onStart and stores the view, and it disables rotation and registers the gesture
    // listener. It also shows the user location layer with heading mode and binds the view model
    // to the view.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            mapState.value?.onStop()
            mapState.value = null
        }
    }

    // виджет с картой
    AndroidView(
        factory = {
            // заранее созданный объект инициализации yaMap или созданный сейцас
            val mapView = mapState.value ?: MapView(it)
            mapView.onStart()

            // сохраняем объект карты в состоянии
            mapState.value = mapView

            // настройки
            mapView.mapWindow.map.isRotateGesturesEnabled = false
            mapView.mapWindow.map.addCameraListener(onTouchListener.value)
            val mapKit = MapKitFactory.getInstance()
            mapKit.resetLocationManagerToDefault()

            val userLocationLayer = mapKit.createUserLocationLayer(mapView.mapWindow)
            // показываем местоположение пользователя
            userLocationLayer.isVisible = true
            userLocationLayer.isHeadingModeActive = true

            mapPositionViewModel.bindTo(mapView)

            mapView
        }
    )

    // получаем mapState после инициализации
    val map = mapState.value ?: return
    // This code is reached only once the holder has a MapView; until then the function returns
    // just before it. Following needs both the flag and a known location. Otherwise the else
    // branch redraws the map objects.
    if (trackSelfPosition.value && location != null) {
        // установка фокуса камеры на позиции пользователя
        val alreadyZoom = map.mapWindow.map.cameraPosition
        val position = CameraPosition(
            Point(location.latitude, location.longitude),
            alreadyZoom.zoom,
            alreadyZoom.azimuth,
            alreadyZoom.tilt
        )
        map.mapWindow.map.move(position, Animation(Animation.Type.SMOOTH, 0.2f), null)
    } else {
        // установка параметров отображения маршрута и точки задания на карте
        map.mapWindow.map.mapObjects.clear()
        // An anchor of (0.5, 0.5) centers each icon on its coordinate instead of hanging it from a
        // corner.
        val iconStyle = IconStyle().apply { anchor = PointF(0.5f, 0.5f) }
        val lineStyle = LineStyle().apply { strokeWidth = 1f }
        // The route line exists only when there is a start point. Without a taskPoint the polyline
        // holds that single point.
        if (prevTaskPoint != null) {
            val polyline = PolylineBuilderFactory.create().run {
                append(prevTaskPoint)
                if (taskPoint != null) {
                    append(taskPoint)
                }
                build()
            }
            val mapLine = map.mapWindow.map.mapObjects.addPolyline(polyline)
            mapLine.style = lineStyle
            mapLine.strokeColor = Color.Black.toArgb()
            // The start marker uses the black_point drawable turned into a bitmap, taken from the
            // current composition context.
            val prevTaskIcon = LocalContext.current.let { context ->
                ContextCompat.getDrawable(context, R.drawable.black_point)?.toBitmap()
            }
            map.mapWindow.map.mapObjects.addPlacemark { placemark ->
                placemark.geometry = prevTaskPoint
                placemark.setIcon(ImageProvider.fromBitmap(prevTaskIcon), iconStyle)
            }
        }
        // A task placemark needs both an icon and a point; if either is missing, only the route,
        // if any, is shown.
        if (taskIcon != null) {
            if (taskPoint != null) {
                map.mapWindow.map.mapObjects.addPlacemark { placemark ->
                    placemark.geometry = taskPoint
                    placemark.setIcon(ImageProvider.fromBitmap(taskIcon), iconStyle)
                }
            }
        }

        // Осуществление первоначальной установки границ карты для отображения обоих точек
        // маршрута
        if (needInitialCentering.value) {
            // The flag is cleared before the camera moves, so centering runs once per composition
            // lifetime. Later redraws and location updates keep whatever camera the user has set.
            needInitialCentering.value = false

            // A camera position kept by the view model, which bindTo attached to this view, is
            // restored in place of recomputing the framing.
            val lastCameraPosition = mapPositionViewModel.cameraPostion
            if (lastCameraPosition == null) {
                val points = mutableListOf<GpsLatLng>()
                // The task point and the user's location are framed together. If both are null the
                // list is empty, and CenterMapCamera only moves when toGpsRect gives a rectangle.
                taskPoint?.let { points += GpsLatLng(it.latitude, it.longitude) }
                location?.let { points += GpsLatLng(it.latitude, it.longitude) }
                CenterMapCamera(points, map)
            } else {
                map.mapWindow.map.move(lastCameraPosition)
            }
        }
    }
}

/**
 * A quarter of the screen height in dp. For example, an 800dp-tall screen gives 200dp.
 */
@Composable
fun mapHeight() = (LocalConfiguration.current.screenHeightDp * 0.25).dp
