package ru.sollatro.tkoonline.model.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.Delegates

/**
 * Each property reads its value from SharedPreferences once, when this object is built, and then
 * keeps it in its delegate. Later reads come from that cached value, so changes made to the same
 * preferences elsewhere are not seen. A write happens only when a newly assigned value differs
 * from the cached one, through the edit extension, which applies asynchronously by default.
 */
class UserPreferences(private val sharedPreferences: SharedPreferences) {

    /**
     * Preference keys stay private. The public constants are the values that callers compare
     * against or use as defaults.
     */
    companion object {
        private const val LAST_APP_VERSION = "last_app_version"
        private const val PHONE_NUMBER = "phone_number"
        private const val SELECTED_ROUTE_ID = "selected_route_id"
        private const val SELECTED_ROUTE_STATE = "selected_route_state"
        /**
         * Values expected in selectedRouteState. START is also the fallback passed to getInt, but
         * that read only runs once the key is known to exist.
         */
        const val SELECTED_ROUTE_STATE_START = 0
        const val SELECTED_ROUTE_STATE_TASKS = 1
        private const val LONG_TAP_TO_CHANGE_SIZE = "long_tap_to_change_map_size"
        private const val SHOW_BLE_DEBUG = "show_ble_debug"
        private const val LAST_TIME_OF_APP_CHECK = "lastTimeOfAppCheck"
        private const val IS_FILTER_GPS_STARS = "is_filter_gps_stars"
        private const val FILTER_GPS_STARS_DISTANCE = "filter_gps_stars_distance"
        /**
         * Public so callers can reset or compare the distance against the same default used when
         * the key is missing.
         */
        const val DEFAULT_FILTER_GPS_STARS_DISTANCE = 80

        private const val FILTER_GPS_STARS_MIN_SPEED = "filter_gps_stars_min_speed"
        private const val DEFAULT_FILTER_GPS_STARS_MIN_SPEED = 5

        private const val FILTER_GPS_AVAILABLE_SPEED = "filter_gps_stars_available_speed"
        private const val DEFAULT_FILTER_GPS_STARS_AVAILABLE_SPEED = 150
        private const val ZONES_MAX_COUNT_ON_MAP = "zones_max_count_on_map"
        private const val DEFAULT_ZONES_MAX_COUNT_ON_MAP = 100
        private const val ZONES_VISIBILITY_RADIUS_ON_MAP = "zones_visibility_radius_on_map"
        private const val DEFAULT_ZONES_VISIBILITY_RADIUS_ON_MAP = 500
        private const val ZONES_SEARCH_RESULTS_LIMIT = "zones_search_results_limit"
        private const val DEFAULT_ZONES_SEARCH_RESULTS_LIMIT = 50

        /**
         * Used only as the getInt fallback behind a contains check, so a missing key yields null,
         * never -1. Assigning -1 stores -1 as an ordinary id.
         */
        const val NOT_SELECTED_ROUTE_ID = -1
    }

    /**
     * Reads 0 when nothing has been stored yet.
     */
    var lastAppVersion: Long by Delegates.observable(sharedPreferences.getLong(LAST_APP_VERSION, 0)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putLong(LAST_APP_VERSION, newValue) }
    }

    /**
     * A missing or null stored string becomes "". Assigning "" stores an empty string rather than
     * removing the key.
     */
    var phoneNumber: String by Delegates.observable(sharedPreferences.getString(PHONE_NUMBER, null) ?: "") { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putString(PHONE_NUMBER, newValue) }
    }

    /**
     * Null means the key is absent, and assigning null removes it. For example, with 7 stored,
     * setting null deletes the key, so the next UserPreferences built on the same preferences
     * reads null.
     */
    var selectedRouteId: Int? by Delegates.observable(if (sharedPreferences.contains(SELECTED_ROUTE_ID)) sharedPreferences.getInt(
        SELECTED_ROUTE_ID, NOT_SELECTED_ROUTE_ID) else null) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { if (newValue == null) remove(SELECTED_ROUTE_ID) else putInt(SELECTED_ROUTE_ID, newValue) }
    }

    /**
     * Same presence rule as selectedRouteId: absent key gives null, null removes the key, and any
     * other value is stored as an Int.
     */
    var selectedRouteState: Int? by Delegates.observable(if (sharedPreferences.contains(SELECTED_ROUTE_STATE)) sharedPreferences.getInt(SELECTED_ROUTE_STATE, SELECTED_ROUTE_STATE_START) else null) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { if (newValue == null) remove(SELECTED_ROUTE_STATE) else putInt(SELECTED_ROUTE_STATE, newValue) }
    }

    var isLongTapToChangeSize: Boolean by Delegates.observable(sharedPreferences.getBoolean(LONG_TAP_TO_CHANGE_SIZE, false)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putBoolean(LONG_TAP_TO_CHANGE_SIZE, newValue) }
    }

    var showBleDebug: Boolean by Delegates.observable(sharedPreferences.getBoolean(SHOW_BLE_DEBUG, false)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putBoolean(SHOW_BLE_DEBUG, newValue) }
    }

    /**
     * Reads 0 when never stored. Like the other Long fields, it is written with putLong only on
     * change.
     */
    var lastTimeOfAppCheck: Long by Delegates.observable(sharedPreferences.getLong(LAST_TIME_OF_APP_CHECK, 0)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putLong(LAST_TIME_OF_APP_CHECK, newValue) }
    }

    /**
     * Unlike the other Booleans here, this defaults to true when unset.
     */
    var isFilerGpsStars: Boolean by Delegates.observable(sharedPreferences.getBoolean(IS_FILTER_GPS_STARS, true)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putBoolean(IS_FILTER_GPS_STARS, newValue) }
    }

    /**
     * Assigning a value equal to the cached default writes nothing. For example, with no key
     * stored, the value is 80, and setting 80 leaves the key absent; later reads still give 80
     * through the same default.
     */
    var filterGpsStarsDistance: Int by Delegates.observable(sharedPreferences.getInt(FILTER_GPS_STARS_DISTANCE, DEFAULT_FILTER_GPS_STARS_DISTANCE)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putInt(FILTER_GPS_STARS_DISTANCE, newValue) }
    }

    /**
     * Falls back to 5 when unset, and writes only when the new value differs.
     */
    var filerGpsStarsMinSpeed: Int by Delegates.observable(sharedPreferences.getInt(FILTER_GPS_STARS_MIN_SPEED, DEFAULT_FILTER_GPS_STARS_MIN_SPEED)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putInt(FILTER_GPS_STARS_MIN_SPEED, newValue) }
    }

    /**
     * Falls back to 150 when unset. The stored key name differs from the property name, so keep
     * the constant when renaming.
     */
    var filerGpsAvailableSpeed: Int by Delegates.observable(sharedPreferences.getInt(FILTER_GPS_AVAILABLE_SPEED, DEFAULT_FILTER_GPS_STARS_AVAILABLE_SPEED)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putInt(FILTER_GPS_AVAILABLE_SPEED, newValue) }
    }

    /**result count of zone points from which the zone is drawn*/
    var zonesMaxCountOnMap: Int by Delegates.observable(sharedPreferences.getInt(
        ZONES_MAX_COUNT_ON_MAP, DEFAULT_ZONES_MAX_COUNT_ON_MAP)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putInt(ZONES_MAX_COUNT_ON_MAP, newValue) }
    }

    /**points in radius of what zones will be drawn on map*/
    var zonesVisibilityRadiusOnMap: Int by Delegates.observable(sharedPreferences.getInt(
        ZONES_VISIBILITY_RADIUS_ON_MAP, DEFAULT_ZONES_VISIBILITY_RADIUS_ON_MAP)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putInt(ZONES_VISIBILITY_RADIUS_ON_MAP, newValue) }
    }

    /**max count of zone search results*/
    var zonesSearchResultsLimit: Int by Delegates.observable(sharedPreferences.getInt(
        ZONES_SEARCH_RESULTS_LIMIT, DEFAULT_ZONES_SEARCH_RESULTS_LIMIT)) { _, oldValue, newValue ->
        if (oldValue != newValue) sharedPreferences.edit { putInt(ZONES_SEARCH_RESULTS_LIMIT, newValue) }
    }

}
