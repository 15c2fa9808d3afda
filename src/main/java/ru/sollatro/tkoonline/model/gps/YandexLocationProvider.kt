/*
 * Turns MapKit location updates into Android Location objects, filters out implausible or jittery
 * fixes, and publishes the remaining ones through a StateFlow. bindTo clears any earlier binding,
 * stores the filter thresholds and subscribes two listeners to the same manager. The filtering
 * listener decides what is emitted and keeps the last emitted point as its reference. The
 * unfiltered listener acts as a watchdog: the two share skipLocationsCount, which the filtering
 * listener resets and the watchdog increments. When the count passes 5, the watchdog resubscribes
 * the filtering listener.
 */
package ru.sollatro.tkoonline.model.gps

import android.location.Location
import com.yandex.mapkit.location.LocationListener
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.location.LocationStatus
import com.yandex.mapkit.location.Purpose
import com.yandex.mapkit.location.SubscriptionSettings
import com.yandex.mapkit.location.UseInBackground
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.utils.toSpeedInMpS

class YandexLocationProvider {

    /**
     * Holds the latest emitted location and stays null until the first fix passes the filters.
     */
    private val _locationsFlow = MutableStateFlow<Location?>(null)
    val locationsFlow: StateFlow<Location?>
        get() = _locationsFlow.asStateFlow()

    private var locationManager: LocationManager? = null
    private var isFilterGpsStars = false
    private var filterGpsStarsDistance = 0
    private var filterGpsStarsMinSpeed = 0f
    private var filterMaxAvailableSpeed = 0f
    /**
     * Counts raw updates the watchdog has seen since the filtering listener last received one.
     */
    private var skipLocationsCount = 0

    fun bindTo(
        locationManager: LocationManager,
        desiredAccuracy: Double = 0.0,
        minTimeMillis: Long = TimeUnit.SECONDS.toMillis(1),
        minDistanceMeters: Double = 10.0,
        useInBackground: Boolean = true,
        newIsFilterGpsStars: Boolean,
        newFilterGpsStarsDistance: Int,
        newFilterGpsStarsMinSpeed: Int,
        newFilterMaxAvailableSpeed: Int
    ) {
        // Removes both listeners from any previously bound manager so a rebind never leaves
        // duplicate subscriptions. The filter's lastLocation is kept across rebinds.
        unbind()
        this.isFilterGpsStars = newIsFilterGpsStars
        this.filterGpsStarsDistance = newFilterGpsStarsDistance
        // Both speed thresholds are stored in m/s, so they can be compared directly with
        // Location.speed and calcSpeed.
        this.filterGpsStarsMinSpeed = newFilterGpsStarsMinSpeed.toSpeedInMpS()
        this.filterMaxAvailableSpeed = newFilterMaxAvailableSpeed.toSpeedInMpS()
        this.locationManager = locationManager
        val settings = SubscriptionSettings(
            if (useInBackground) UseInBackground.ALLOW else UseInBackground.DISALLOW,
            Purpose.GENERAL,
        )
        locationManager.subscribeForLocationUpdates(settings, locationListener)
        locationManager.subscribeForLocationUpdates(settings, locationListenerNoFilter)
    }

    /**
     * Calling this when nothing is bound does nothing, because every call goes through the
     * nullable manager.
     */
    fun unbind() {
        locationManager?.unsubscribe(locationListener)
        locationManager?.unsubscribe(locationListenerNoFilter)
        locationManager = null
    }

    private val locationListener = object : LocationListener {

        private var lastLocation: Location? = null

        override fun onLocationUpdated(location: com.yandex.mapkit.location.Location) {
            // The reset happens before any filtering, so the watchdog counts only updates this
            // listener never received, not ones it rejected.
            skipLocationsCount = 0
            // Missing altitude, accuracy, speed or heading become 0. The timestamp comes from the
            // NTP-based clock, not from MapKit, so calcSpeed measures intervals on that clock.
            val newLocation = Location("Yandex mapKit").apply {
                latitude = location.position.latitude
                longitude = location.position.longitude
                altitude = location.altitude ?: 0.0
                accuracy = location.accuracy?.toFloat() ?: 0f
                speed = location.speed?.toFloat() ?: 0f
                bearing = location.heading?.toFloat() ?: 0f
                time = TrueTimeProvider.ntpTimeMillis()
            }
            // lastLocation is the last point emitted, not the last one received, so rejected
            // points never become the reference.
            val lastLocation = lastLocation
            if (lastLocation != null) {
                val currentSpeed = lastLocation.calcSpeed(newLocation)
                // Example: 50 m covered in 2000 ms gives 25 m/s; with a 20 m/s limit the point is
                // dropped. If the limit is 0, any point at a nonzero distance is dropped.
                if (currentSpeed > filterMaxAvailableSpeed) {
                    // Игнорируем точку со скоростью выше допустимой
                    logModel("Skip location by max speed (${newLocation.latitude} ${newLocation.longitude}, sp=${currentSpeed}m/s)")
                    return
                }
            }
            if (isFilterGpsStars && lastLocation != null) {
                // A point is kept if the device reports moving faster than the minimum, if it lies
                // farther than filterGpsStarsDistance metres from the reference, or if the
                // reported speed has dropped since the reference. Otherwise it is treated as
                // stationary jitter.
                if (newLocation.speed > filterGpsStarsMinSpeed
                    || lastLocation.distanceTo(newLocation) > filterGpsStarsDistance
                    || lastLocation.speed > newLocation.speed
                ) {
                    emitLocation(newLocation)
                } else {
                    // Игнорируем звезды на карте
                    logModel(
                        "Skip location (${newLocation.latitude} ${newLocation.longitude}, sp=${newLocation.speed}m/s).\n" +
                                "CurLocation (${lastLocation.latitude} ${lastLocation.longitude}, sp=${lastLocation.speed}m/s)"
                    )
                }
            } else {
                // Выключен фильтр или это первая точка (Необходимо тк она нужна для сравнения)
                emitLocation(newLocation)
            }
        }

        override fun onLocationStatusUpdated(status: LocationStatus) {

        }

        private fun emitLocation(location: Location) {
            logModel("Emit location (${location.latitude} ${location.longitude}), sp=${location.speed}m/h")
            // Updating the reference only here means jitter is always measured against the last
            // accepted position.
            lastLocation = location
            // On a MutableStateFlow, tryEmit always succeeds and replaces the current value.
            _locationsFlow.tryEmit(location)
        }
    }

    private val locationListenerNoFilter = object : LocationListener {
        override fun onLocationUpdated(location: com.yandex.mapkit.location.Location) {
            // Since the filtering listener resets this counter on each update, a value above 5
            // means six or more consecutive updates reached only this listener.
            skipLocationsCount++
            if (skipLocationsCount > 5) {
                // Основной слушатель перестал получать точки
                logModel("Location resubscribe")
                // The listener is removed before it is added again, so the resubscription does not
                // duplicate it. Background use is always allowed here, whatever bindTo was given.
                // The counter is not reset, so each further update triggers another resubscribe
                // until the filtering listener receives a point.
                locationManager?.unsubscribe(locationListener)
                val settings = SubscriptionSettings(
                    UseInBackground.ALLOW, Purpose.GENERAL
                )
                locationManager?.subscribeForLocationUpdates(settings, locationListener)
            }
        }

        override fun onLocationStatusUpdated(status: LocationStatus) {

        }
    }

    /**
     * Uses the time difference in milliseconds, e.g. 2500 ms counts as 2.5 s.
     */
    private fun Location.calcSpeed(other: Location): Float {
        // Speed of m/s
        return distanceTo(other) * TimeUnit.SECONDS.toMillis(1) / abs(time - other.time).coerceAtLeast(1L)
    }
}
