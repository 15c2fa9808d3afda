// Stand-in for Yandex MapKit, which is not served here: its location manager hands on to Android's
// LocationManager (GPS provider), so locations Android reports (or Robolectric simulates) reach
// the subscribed listeners.
package com.yandex.mapkit.location

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import com.yandex.mapkit.geometry.Point
import android.location.Location as AndroidLocation
import android.location.LocationListener as AndroidLocationListener
import android.location.LocationManager as AndroidLocationManager

enum class UseInBackground { ALLOW, DISALLOW }

enum class Purpose { GENERAL, NAVIGATION }

enum class LocationStatus { NOT_AVAILABLE, AVAILABLE }

class SubscriptionSettings(val useInBackground: UseInBackground, val purpose: Purpose)

class Location(
    val position: Point,
    val accuracy: Double?,
    val altitude: Double?,
    val heading: Double?,
    val speed: Double?,
)

interface LocationListener {
    fun onLocationUpdated(location: Location)
    fun onLocationStatusUpdated(status: LocationStatus)
}

class LocationManager(context: Context) {
    private val androidManager = context.getSystemService(Context.LOCATION_SERVICE) as AndroidLocationManager
    private val subscriptions = HashMap<LocationListener, AndroidLocationListener>()

    /**
     * The settings argument is ignored here: every subscription asks Android's GPS provider for
     * updates with no minimum time or distance, delivered on the main looper, whereas MapKit uses
     * the settings to decide background use and purpose.
     */
    @SuppressLint("MissingPermission")
    fun subscribeForLocationUpdates(settings: SubscriptionSettings, listener: LocationListener) {
        unsubscribe(listener)
        val androidListener = object : AndroidLocationListener {
            override fun onLocationChanged(location: AndroidLocation) = listener.onLocationUpdated(location.toMapKit())
            override fun onProviderEnabled(provider: String) = listener.onLocationStatusUpdated(LocationStatus.AVAILABLE)
            override fun onProviderDisabled(provider: String) = listener.onLocationStatusUpdated(LocationStatus.NOT_AVAILABLE)
        }
        subscriptions[listener] = androidListener
        androidManager.requestLocationUpdates(AndroidLocationManager.GPS_PROVIDER, 0L, 0f, androidListener, Looper.getMainLooper())
    }

    fun unsubscribe(listener: LocationListener) {
        subscriptions.remove(listener)?.let(androidManager::removeUpdates)
    }

    private fun AndroidLocation.toMapKit() = Location(
        Point(latitude, longitude),
        accuracy = if (hasAccuracy()) accuracy.toDouble() else null,
        altitude = if (hasAltitude()) altitude else null,
        heading = if (hasBearing()) bearing.toDouble() else null,
        speed = if (hasSpeed()) speed.toDouble() else null,
    )
}
