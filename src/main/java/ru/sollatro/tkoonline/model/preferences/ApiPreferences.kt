/*
 * Holds the main server URL and the telemetry server URL. Both are read once from
 * SharedPreferences when the object is built, falling back to built-in defaults. updateServerUrls
 * replaces both together, saving them and updating the in-memory values.
 */
package ru.sollatro.tkoonline.model.preferences

import android.content.SharedPreferences
import ru.sollatro.tkoonline.viewmodel.asAmqpLink
import ru.sollatro.tkoonline.viewmodel.asHttpLink

class ApiPreferences(private val sharedPreferences: SharedPreferences) {
    var serverUrl: String = sharedPreferences.getString(SERVER_URL, null)
        ?: "api.example".asHttpLink() + "/mobile"
        private set
    var telemetryServerUrl: String = sharedPreferences.getString(SERVER_TELEMETRY_URL, null)
        ?: "api.example".asAmqpLink() + ":5672"
        private set

    private companion object {
        private const val SERVER_URL = "server_url"
        private const val SERVER_TELEMETRY_URL = "server_telemetry_url"
    }

    fun updateServerUrls(newServerUrl: String, newServerTelemetryUrl: String) {
        sharedPreferences.edit()
                .putString(SERVER_URL, newServerUrl)
                .putString(SERVER_TELEMETRY_URL, newServerTelemetryUrl)
                .apply()
        // The properties are read from preferences only at construction, so they must also be set
        // here for this instance to return the new URLs.
        serverUrl = newServerUrl
        telemetryServerUrl = newServerTelemetryUrl
    }
}
