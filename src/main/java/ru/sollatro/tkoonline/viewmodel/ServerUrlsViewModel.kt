package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.connection.ServerUrlsModel
import ru.sollatro.tkoonline.model.preferences.ApiPreferences

class ServerUrlsViewModel @Inject constructor(
    private val apiPreferences: ApiPreferences,
    private val serverUrlsModels: ServerUrlsModel,
) : ViewModel() {

    val serverUrl: StateFlow<String> = serverUrlsModels.serverUrlFlow
    val telemetryServerUrl: StateFlow<String> = serverUrlsModels.telemetryServerUrlFlow

    fun setUrls(newServerUrl: String, newServerTelemetryUrl: String) {
        logModel("Set ServerUrls [newServerUrl=$newServerUrl, newServerTelemetryUrl=$newServerTelemetryUrl]")

        // Preferences are saved before the flows update, so stored and observed URLs match.
        apiPreferences.updateServerUrls(newServerUrl, newServerTelemetryUrl)
        serverUrlsModels.updateServers(newServerUrl, newServerTelemetryUrl)
    }

    /**
     * A null prefix leaves both URLs unchanged.
     */
    fun updatePrefix(prefix: String?, telemetryPort: String?) {
        if (prefix != null) {
            logModel("Set ServerPrefix [$prefix]")
            val appliedServerUrl = applyQRCodePrefix(serverUrl.value, prefix)
            // Only the telemetry URL gets a port, which falls back to 5672 when missing or not a
            // number.
            val appliedTelemetryUrl = applyQRCodePrefix(
                telemetryServerUrl.value,
                prefix,
                telemetryPort?.toIntOrNull() ?: 5672,
            )

            setUrls(appliedServerUrl, appliedTelemetryUrl)
        }
    }

}
