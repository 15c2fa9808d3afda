// Stand-in for Yandex MapKit, which is not served here: the entry point. It keeps the application
// context so that location managers hand on to Android's LocationManager.
package com.yandex.mapkit

import android.content.Context
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.user_location.UserLocationLayer

object MapKitFactory {
    private var apiKey: String? = null
    private var instance: MapKit? = null

    fun setApiKey(apiKey: String) {
        this.apiKey = apiKey
    }

    fun initialize(context: Context) {
        if (instance == null) instance = MapKit(context.applicationContext)
    }

    fun getInstance(): MapKit = checkNotNull(instance) { "MapKitFactory.initialize was not called" }
}

class MapKit internal constructor(private val context: Context) {
    /** Nothing runs between onStart and onStop here: no tiles are loaded. */
    fun onStart() {}

    fun onStop() {}

    fun createLocationManager(): LocationManager = LocationManager(context)

    /** The user location layer draws nothing, so it uses no location manager to reset. */
    fun resetLocationManagerToDefault() {}

    fun createUserLocationLayer(mapWindow: MapWindow): UserLocationLayer = UserLocationLayer(mapWindow)
}

class Animation(val type: Type, val duration: Float) {
    enum class Type { SMOOTH, LINEAR }
}
