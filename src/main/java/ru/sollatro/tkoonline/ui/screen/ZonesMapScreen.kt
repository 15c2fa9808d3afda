/*
 * Shows zones as clustered placemarks on a Yandex MapKit MapView embedded in Compose, with map
 * control elements drawn on top. ZonesMapWithButtons hosts ZonesMap and MapControlElements, and
 * the two share mapViewRef and isTrackCurrentLocationState. ZonesMap creates the MapView once in
 * the AndroidView factory. On each later recomposition it either follows the user's location while
 * tracking is on, or rebuilds every placemark when the icon map changed or a centering request is
 * pending. Taps on a single placemark or a cluster report the affected zones through onClickZone,
 * and a pending centering restores the view model's saved camera or fits the camera to all zones.
 */
package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import android.graphics.PointF
import android.location.Location
import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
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
import com.yandex.mapkit.map.PlacemarkCreatedCallback
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.gps.GpsLatLng
import ru.sollatro.tkoonline.model.local.status
import ru.sollatro.tkoonline.ui.icon.mapPoint
import ru.sollatro.tkoonline.ui.view.ClusterView
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

/**
 * Passed with CLUSTER_RADIUS to clusterPlacemarks after the placemarks are added, as its second
 * argument.
 */
private const val CLUSTER_MIN_ZOOM = 30
private const val CLUSTER_RADIUS = 0.0001

/**
 * In inspection mode a black box replaces the map, so no MapView is created, but the controls are
 * still composed over the same shared state.
 */
@Composable
fun ZonesMapWithButtons(
    zones: List<ZoneWithoutRouteEntity>,
    zonesIconMap: Map<Long, Bitmap>,
    location: Location?,
    onClickZone: (zoneList: List<ZoneWithoutRouteEntity>) -> Unit,
    mapPositionViewModel: YandexMapPositionViewModel,
    centerZoneMapLocation: Location?
) {

	// Null until the AndroidView factory runs and again after disposal; MapControlElements
	// receives this same reference.
	val mapViewRef = remember { mutableStateOf<MapView?>(null) }
	// Starts false; the camera listener sets it back to false on user gestures, and while it is
	// true each recomposition with a known location moves the camera there.
	val isTrackCurrentLocationState = remember { mutableStateOf(false) }

	Box(
		modifier = Modifier,
		contentAlignment = Alignment.TopStart,
	) {

		if (LocalInspectionMode.current) {

			Box(
				Modifier
					.fillMaxSize()
					.background(Color.Black)
			)

		} else {

			// Карта
			ZonesMap(
				zones,
				zonesIconMap,
				location,
				mapViewRef,
				isTrackCurrentLocationState,
				onClickZone,
				mapPositionViewModel,
				centerZoneMapLocation
			)

		}

		// Элементы управления картой
		MapControlElements(
			mapViewRef,
			isTrackCurrentLocationState
		)

	}

}

@Composable
private fun ZonesMap(
	zones: List<ZoneWithoutRouteEntity>,
	zonesIconMap: Map<Long, Bitmap>,
	location: Location?,
	mapViewRef: MutableState<MapView?>,
	isTrackCurrentLocationState: MutableState<Boolean>,
	onClickZone: (zoneList: List<ZoneWithoutRouteEntity>) -> Unit,
	mapPositionViewModel: YandexMapPositionViewModel,
	centerZoneMapLocation: Location?
) {

	// Icon map that was last drawn; it starts empty and is compared with zonesIconMap to decide
	// whether placemarks must be rebuilt.
	val icons1: MutableState<Map<Long, Bitmap>> = remember { mutableStateOf(emptyMap()) }
	// Starts true, so the first rebuild also positions the camera; it is cleared once the camera
	// has been placed.
	val cameraMoving: MutableState<Boolean> = remember { mutableStateOf(true) }
	// Keeps the tap listener from the latest rebuild referenced from this composable's state; it
	// is cleared and refilled on each rebuild.
	val listeners = remember { derivedStateOf { mutableListOf<MapObjectTapListener>() } }

	// При движении камеры изменяем состояние isTrackCurrentLocationState
	val cameraListener = remember {
		derivedStateOf {
			CameraListener { map, finalPosition, reason, finished ->

				// Если пользователь сам движет камеру, то
				// перестаем слежение за текущим местоположением
				if (reason == CameraUpdateReason.GESTURES) {
					// Only gesture-driven moves stop tracking, so camera moves made by this screen
					// itself keep it on.
					isTrackCurrentLocationState.value = false
				}

			}
		}
	}

	val context = LocalContext.current

	// Освобождаем карту с жизненным циклом Composable
	val lifecycleOwner = LocalLifecycleOwner.current
	// On leaving composition, or when the lifecycle owner changes, the map is stopped and the
	// reference cleared; the null check below then skips all map work.
	DisposableEffect(key1 = lifecycleOwner) {
		onDispose {
			mapViewRef.value?.onStop()
			mapViewRef.value = null
		}
	}

	// Отрисовка карты
	AndroidView(
		factory = { ctx ->

			logUI("Yandex map did create")

			// Уничтожаем старую карту
			mapViewRef.value?.onStop()

			// Создаем новую карту и сохраняем ссылу в переменной состояния
			val map = MapView(ctx)
			map.onStart()
			mapViewRef.value = map

			// Запрещаем вращение карты
			map.mapWindow.map.isRotateGesturesEnabled = false

			// Добавляем слушателя движения камеры
			map.mapWindow.map.addCameraListener(cameraListener.value)

			// Отслеживание текущего местоположения человека
			val mapKit = MapKitFactory.getInstance()
			mapKit.resetLocationManagerToDefault()
			val userLocationLayer = mapKit.createUserLocationLayer(map.mapWindow)
			userLocationLayer.isVisible = true
			userLocationLayer.isHeadingModeActive = true

			mapPositionViewModel.bindTo(map)

			// Возвращаем карту
			map
		},
		modifier = Modifier.fillMaxSize(),
	)

	// Обработчик нажатия на кластер
	val clusterTapListener = remember {
		// Gathers the zone from every placemark in the tapped cluster; the cast relies on each
		// placemark's userData being set to its zone when it is created. Returning true marks the
		// tap as handled.
		ClusterTapListener {
			val zoneList = it.placemarks.map { it.userData as ZoneWithoutRouteEntity }
			onClickZone(zoneList)
			true
		}
	}

	// Оформление кластера меток
	val clusterListener = remember {
		// Called for each cluster that forms: it builds a ClusterView for the cluster's zones,
		// colours it through the status.mapColor lambda, and attaches the cluster tap handler.
		ClusterListener { appearance ->

			val zones1 = appearance.placemarks.map { it.userData as ZoneWithoutRouteEntity }

			val clusterView = ClusterView<ZoneWithoutRouteEntity>(context)

			val sizeInDp = 42f
			// Converts 42 dp to pixels for the current screen density, for example 84 px at
			// density 2.0; toInt truncates any fraction.
			val size = TypedValue
				.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					sizeInDp,
					clusterView.resources.displayMetrics
				)
				.toInt()

			clusterView.minimumHeight = size
			clusterView.minimumWidth = size

			clusterView.updateData(zones1) {
				status.mapColor.toArgb()
			}

			// Настраиваем стиль иконки
			appearance.appearance.setView(
				ViewProvider(
					clusterView,
					false
				)
			)
			// Draws clusters above map objects that have a lower zIndex.
			appearance.appearance.zIndex = 100f

			appearance.addClusterTapListener(clusterTapListener)
		}
	}

	// При смене centerZoneMapLocation запрашиваем центрирование карты
	LaunchedEffect(key1 = centerZoneMapLocation) {

		// Runs on first composition and on every key change; it only raises the flag, and that
		// state write triggers the recomposition that rebuilds and recenters.
		cameraMoving.value = true
	}

	// Если местоположение пользователя обновилось, то прокручиваем камеру к нему
	if (mapViewRef.value != null) {
		// Tracking takes precedence: while it is on and a location is known, placemark rebuilds
		// and pending centering wait until tracking stops.
		if (isTrackCurrentLocationState.value && location != null) {
			val loc = location
			val mv = mapViewRef.value!!
			val oldCameraPosition = mv.mapWindow.map.cameraPosition
			// Only the target changes; zoom, azimuth and tilt are kept, and the move animates
			// smoothly over 0.2 seconds.
			val newCameraPosition = CameraPosition(
				Point(loc.latitude, loc.longitude),
				oldCameraPosition.zoom,
				oldCameraPosition.azimuth,
				oldCameraPosition.tilt
			)
			mv.mapWindow.map.move(
				newCameraPosition,
				Animation(Animation.Type.SMOOTH, 0.2f),
				null
			)
		} else if (icons1.value != zonesIconMap || cameraMoving.value) {

			// Готовим коллекцию иконок для вывода меток
			val icons = zonesIconMap

			// Placemarks are rebuilt when the icon map differs from the last one drawn
			// (structural Map equality) or a centering request is pending; a change in zones alone
			// does not redraw them.
			icons1.value = icons

			// Удаляем все слушатели меток на карте
			listeners.value.clear()

			// Удаляем все метки с карты
			mapViewRef.value!!.mapWindow.map.mapObjects.clear()

			val mapObjects = mapViewRef.value!!.mapWindow.map.mapObjects

			// Создаем коллекцию меток с кластеризацией
			val objectCollection = mapObjects.addCollection()
			// Placemarks go into a clusterized collection inside a fresh child collection, and
			// clusterListener styles each cluster it forms.
			val placemarkCollection = objectCollection.addClusterizedPlacemarkCollection(clusterListener)

			// The anchor at (0.5, 0.5) centres each icon on the zone's point.
			val iconStyle = IconStyle().setAnchor(PointF(0.5F, 0.5F))
			// One listener is shared by all placemarks and reports the tapped zone as a
			// one-element list.
			val listener = MapObjectTapListener { mapObject, point ->

				val zone = mapObject.userData as ZoneWithoutRouteEntity
				onClickZone(listOf(zone))
				true
			}
			// Следим за нажатиями на метки
			listeners.value.add(listener)

			// Добавляем метки на карту
			zones.forEach { zone ->

				val bitmap = icons[zone.id]

				// Zones that have no bitmap in the icon map are not placed on the map.
				if (bitmap != null) {

					// Добавляем метку с кластеризацией
					placemarkCollection
						.addPlacemark(
							PlacemarkCreatedCallback {
								it.setGeometry(
									zone.mapPoint
								)
								it.setIcon(
									ImageProvider.fromBitmap(
										bitmap
									),
									iconStyle
								)
								it.userData = zone
								it.addTapListener(listener)
							}
						)
				}
			}

			// Clustering runs only after every placemark has been added.
			placemarkCollection.clusterPlacemarks(CLUSTER_RADIUS, CLUSTER_MIN_ZOOM)

			// Если сохраненно событие смены состояния,
			// то центрируем карту и обнуляемм событие после
			if (cameraMoving.value) {

				// Cleared before moving the camera, so later recompositions do not recenter until
				// a new request arrives.
				cameraMoving.value = false

				// Camera position saved by the view model; when it is non-null it is restored
				// instead of fitting the camera to the zones.
				val cameraPosition = mapPositionViewModel.cameraPostion

				if (cameraPosition == null) {

					// Пытаемся подогнать камеру карты под все зоны (при первом отображении)
					val points = zones.map { GpsLatLng(it.latitude, it.longitude) }.toMutableList()
					// The user's location, when known, is added to the zone points so that it is
					// included in the fit.
					if (location != null) {
						points.add(GpsLatLng(location.latitude, location.longitude))
					}
					CenterMapCamera(points, mapViewRef.value!!)
				} else {

					// The saved position is applied immediately, without animation.
					mapViewRef.value!!.mapWindow.map.move(cameraPosition)
				}


			}

		}
	}

}

/**
 * Passes empty data and a null location; because inspection mode is on, the map area renders as a
 * black box.
 */
@Preview
@Composable
private fun ZonesMapWithButtonsPreview() {

	Box(
		Modifier
			.fillMaxWidth()
			.height(mapHeight()),
		Alignment.TopStart
	) {

		val model = viewModel<YandexMapPositionViewModel>()
		ZonesMapWithButtons(emptyList(), emptyMap(), null, {}, model, null)

	}

}
