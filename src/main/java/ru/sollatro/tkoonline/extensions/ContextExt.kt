/*
 * Context helpers that fetch system services and open system settings screens for this app. Each
 * settings helper builds an Intent carrying this package's URI, adds the same task flags and
 * starts it from the receiving Context.
 */
package ru.sollatro.tkoonline.extensions

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

import com.yandex.mapkit.MapKitFactory

fun Context.showDeviceSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.data = packageUri()
    // NEW_TASK lets this start from a Context that is not an Activity, such as a service or the
    // application context.
    intent.markAsNewTask()
    startActivity(intent)
}

val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(ConnectivityManager::class.java) as ConnectivityManager

val Context.powerManager: PowerManager
    get() = getSystemService(Context.POWER_SERVICE) as PowerManager

val Context.isIgnoringBatteryOptimizations
    get() = powerManager.isIgnoringBatteryOptimizations(packageName)

/**
 * The cast is to a nullable type, so an absent location service gives null instead of throwing.
 */
val Context.locationManager: LocationManager?
    get() = getSystemService(Context.LOCATION_SERVICE) as LocationManager?

val yandexLocationManager: com.yandex.mapkit.location.LocationManager
    get() = MapKitFactory.getInstance().createLocationManager()

fun Context.requestIgnoringBatteryOptimizations() {
    val intent = Intent()
    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
    intent.data = packageUri()
    intent.markAsNewTask()
    startActivity(intent)
}

/**
 * This reflects whether the user has allowed this app to install packages, which is the setting
 * opened by requestInstallationPerms.
 */
val Context.canRequestPackageInstalls
    get() = packageManager.canRequestPackageInstalls()

fun Context.requestInstallationPerms() {
    val intent = Intent()
    intent.action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
    intent.data = packageUri()
    intent.markAsNewTask()
    startActivity(intent)
}

/**
 * NO_HISTORY and EXCLUDE_FROM_RECENTS keep the opened settings screen off the back stack and out
 * of the recents list.
 */
private fun Intent.markAsNewTask() {
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
}

/**
 * Yields a URI of the form package:<packageName>, which the settings actions use to pick this app.
 */
fun Context.packageUri(): Uri = Uri.fromParts("package", packageName, null)
