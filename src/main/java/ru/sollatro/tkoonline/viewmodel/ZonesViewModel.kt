/*
 * Decides whether zones without a route are shown on the map, picks which of them to show around a
 * center point, and builds a marker bitmap for each shown zone. The selected route drives
 * everything: while it is a free-tasks route, zones are downloaded again and the map flows pass
 * zones through; otherwise they yield an empty list. The zone list, that flag and the device
 * location give a center, the center gives a filtered and capped zone list, and each new list
 * rebuilds icons, which are published by zone id through zonesMarkersIconMap.
 */
package ru.sollatro.tkoonline.viewmodel

import android.graphics.Bitmap
import android.location.Location
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider
import ru.sollatro.tkoonline.model.local.DefaultZoneWithoutRouteStatus
import ru.sollatro.tkoonline.model.local.asRouteEntity
import ru.sollatro.tkoonline.model.local.status
import ru.sollatro.tkoonline.model.preferences.UserPreferences
import ru.sollatro.tkoonline.model.repository.SelectedRouteRepository
import ru.sollatro.tkoonline.model.repository.ZonesWithoutRouteRepository
import ru.sollatro.tkoonline.model.repository.isRouteForFreeTasks
import ru.sollatro.tkoonline.ui.icon.MapIconStorage
import ru.sollatro.tkoonline.ui.icon.iconBitmapFor
import ru.sollatro.tkoonline.utils.ResourcesProvider

class ZonesViewModel @Inject constructor(
  private val zonesWithoutRouteRepository: ZonesWithoutRouteRepository,
  private val selectedRouteRepository: SelectedRouteRepository,
  private val resourcesProvider: ResourcesProvider,
  internal val userPreferences: UserPreferences,
  locationProvider: YandexLocationProvider,
  private val mapIconSize: Int

) : ViewModel() {

  /**
   * Null routes are skipped entirely; a route whose entity conversion gives null counts as false.
   */
  val isNeedShowZonesFlow: Flow<Boolean> = selectedRouteRepository.selectedRouteFlow
    .filterNotNull()
    .map { it.asRouteEntity()?.isRouteForFreeTasks() ?: false }

  /**
   * Device location always wins; without it the center is the middle zone in list order, e.g. five
   * zones give index 2, and hidden or empty zones give null.
   */
  val centerMapLocationFlow = combine(
    zonesWithoutRouteRepository.valuesFlow.filterNotNull(),
    isNeedShowZonesFlow,
    locationProvider.locationsFlow
  ) { zones, isNeedShowOnMap, currentLocation ->
    when {
      currentLocation != null -> currentLocation
      !isNeedShowOnMap || zones.isEmpty() -> null
      else -> zones[zones.size / 2].location
    }
  }

  val zonesForMapFlow =
    combine(
      zonesWithoutRouteRepository.valuesFlow.filterNotNull(),
      isNeedShowZonesFlow,
      centerMapLocationFlow
    ) { zones, isNeedShowOnMap, centerLocation ->
      if (!isNeedShowOnMap) emptyList()
      else withContext(Dispatchers.Default) {
        // Keeps zones within the visibility radius, nearest first by distance truncated to whole
        // meters, then caps the count; a null center filters out every zone, so the result is
        // empty.
        zones
          .filter { isZoneNearLocation(it, centerLocation) }
          .sortedBy { centerLocation?.distanceTo(it.location)?.toInt() }
          .take(userPreferences.zonesMaxCountOnMap)
      }
    }
      .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())


  val zonesMarkersIconMap get() = mutableMarkersIconMap.asStateFlow()
  private val mutableMarkersIconMap = MutableStateFlow<Map<Long, Bitmap>>(emptyMap())
  /**
   * Working map rebuilt by each createIcons call; only a snapshot of it is published.
   */
  private val markersPinMap = ConcurrentHashMap<Long, Bitmap>()
  private val mapIconStorage = MapIconStorage()

  val inProgress get() = mutableInProgress.asStateFlow()
  private val mutableInProgress = MutableStateFlow(false)

  init {
    viewModelScope.launch(Dispatchers.IO) {
      isNeedShowZonesFlow.collect {
        // Every emission of true triggers a fresh download, not just the first.
        if (it) refreshZones()
      }
    }

    viewModelScope.launch(Dispatchers.IO) {
      // Icons are rebuilt on every new zone list.
      zonesForMapFlow.collect { createIcons(it) }
    }
  }

  private suspend fun createIcons(zones: List<ZoneWithoutRouteEntity>) {
    // Clearing first drops pins of zones that are no longer shown.
    markersPinMap.clear()

    // Uses let rather than ?.let, so a missing drawable still proceeds and passes a null template
    // to iconBitmapFor.
    resourcesProvider
      .getDrawable(R.drawable.ic_cleaning)
      ?.toBitmap()
      .let { iconTemplate ->
        // The icon is shared by all statuses, so it is built once and reused
        var icon: Bitmap? = null
        //По ключу статуса кладем иконку, так как богу иконок все равно какой статус
        zones
          .map { it.status.statusId }
          .toSet()
          .associateWith { statusId ->
            if (icon == null) {
              // Tried once per status while no icon exists; a thrown error is logged and the status
              // is left without an icon.
              try {
                // The shared storage is checked first; a bitmap is only created and stored on a
                // miss.
                icon = mapIconStorage
                  .getImageFor(DefaultZoneWithoutRouteStatus, null, mapIconSize, mapIconSize, "")
                if (icon == null) {
                  val newIcon = iconBitmapFor(
                    markerStatus = DefaultZoneWithoutRouteStatus,
                    icon = iconTemplate,
                    iconSize = mapIconSize,
                    pxInDp = mapIconSize,
                    text = ""
                  )

                  mapIconStorage.setImageFor(
                    image = newIcon,
                    status = DefaultZoneWithoutRouteStatus,
                    iconUrl = null,
                    width = mapIconSize,
                    height = mapIconSize,
                    text = ""
                  )
                  icon = newIcon
                }
              } catch (e: Throwable) {
                logModel(e)
              }
            }
            // Once an icon exists every later status gets the same bitmap; statuses handled before
            // success map to null.
            icon
          }
      }
      .let { zoneWithoutRoute2IconMapMap ->
        zones.forEach { zone -> zoneWithoutRoute2IconMapMap[zone.status.statusId]
          ?.let {
            // Zones whose status has no icon get no pin.
            markersPinMap[zone.id] = it
          }
        }
      }

    // A copy is emitted so later clearing of the working map does not alter the published value.
    markersPinMap.toMap().run { mutableMarkersIconMap.emit(this) }
  }

  override fun onCleared() {
    super.onCleared()
    // tryEmit on a MutableStateFlow does not suspend, which allows it in this non-suspending
    // callback.
    mutableMarkersIconMap.tryEmit(emptyMap())
    markersPinMap.clear()
    mapIconStorage.clear()
  }

  private fun isZoneNearLocation(
    zone: ZoneWithoutRouteEntity,
    location: Location?
  ): Boolean {
    // Without a center no zone counts as near.
    if (location == null) return false
    val distance = location.distanceTo(zone.location)
    // Compared in meters, the unit Location.distanceTo returns.
    return distance <= userPreferences.zonesVisibilityRadiusOnMap
  }

  /**
   * Returns before the download finishes; use loadReestrsAndWait when the caller must wait.
   */
  fun refreshZones() {
    viewModelScope.launch(Dispatchers.IO) {
      zonesWithoutRouteRepository.downloadZones()
    }
  }

  /**
   * Downloads the zone registry and returns once it is stored.
   */
  suspend fun loadReestrsAndWait() {
    // Suspends the caller until downloadZones returns.
    withContext(Dispatchers.IO) {
      zonesWithoutRouteRepository.downloadZones()
    }
  }
}
