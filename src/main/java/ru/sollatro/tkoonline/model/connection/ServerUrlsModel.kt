/*
 * Keeps the main and telemetry server URLs as StateFlows seeded from ApiPreferences when the
 * singleton is built. updateServers replaces both values in memory only and does not write them
 * back to the preferences.
 */
package ru.sollatro.tkoonline.model.connection

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sollatro.tkoonline.model.preferences.ApiPreferences

@Singleton
class ServerUrlsModel @Inject constructor(
    apiPreferences: ApiPreferences
) {
    private val mutableServerUrlFlow = MutableStateFlow(apiPreferences.serverUrl)
    val serverUrlFlow: StateFlow<String>
        get() = mutableServerUrlFlow.asStateFlow()

    private val mutableTelemetryServerUrlFlow = MutableStateFlow(apiPreferences.telemetryServerUrl)
    val telemetryServerUrlFlow: StateFlow<String>
        get() = mutableTelemetryServerUrlFlow.asStateFlow()

    /**
     * The two values are set one after the other, so a collector of both flows can briefly see the
     * new main URL alongside the old telemetry URL.
     */
    fun updateServers(newServerUrl: String, newServerTelemetryUrl: String) {
        mutableServerUrlFlow.tryEmit(newServerUrl)
        mutableTelemetryServerUrlFlow.tryEmit(newServerTelemetryUrl)
    }
}
