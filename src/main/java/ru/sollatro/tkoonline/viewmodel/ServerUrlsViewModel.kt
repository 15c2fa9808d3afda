/*
 * Lets the user change the main and telemetry server addresses by persisting them in
 * ApiPreferences and pushing them into ServerUrlsModel, whose flows it re-exposes. updatePrefix
 * rewrites both current addresses with a new leading host label through applyQRCodePrefix and then
 * stores them via setUrls. Top-level helpers build https and amqp links and check address shape.
 */
package ru.sollatro.tkoonline.viewmodel

import android.webkit.URLUtil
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

        // Persists the pair first, then updates the live flows that serverUrl and
        // telemetryServerUrl read from.
        apiPreferences.updateServerUrls(newServerUrl, newServerTelemetryUrl)
        serverUrlsModels.updateServers(newServerUrl, newServerTelemetryUrl)
    }

    fun updatePrefix(prefix: String?, telemetryPort: String?) {
        // A null prefix leaves both addresses unchanged.
        if (prefix != null) {
            logModel("Set ServerPrefix [$prefix]")
            val appliedServerUrl = serverUrl.value.applyQRCodePrefix(prefix)
            // The telemetry address gets a port appended: the given one if it parses as an Int,
            // otherwise 5672.
            val appliedTelemetryUrl = telemetryServerUrl.value.applyQRCodePrefix(
                prefix,
                telemetryPort?.toIntOrNull() ?: 5672,
            )

            setUrls(appliedServerUrl, appliedTelemetryUrl)
        }
    }

}

const val MOBILE_POSTFIX = "/mobile"
const val HTTPS_PREFIX = "https://"
const val AMQP_PREFIX = "amqp://"
const val PROD_SERVER_URL = "prod-server.example"
const val TEST_SERVER_URL = "test-server.example"
const val DEFAULT_TELEMETRY_PORT_INT = 5672
const val TELEMETRY_PORT = "5672"

fun String.asHttpLink() = HTTPS_PREFIX + this

fun String.asAmqpLink() = AMQP_PREFIX + this

val String?.isValidUrl: Boolean
    get() = URLUtil.isValidUrl(this)

val String?.isValidRabbitMQ
    get() = this?.startsWith(AMQP_PREFIX) == true

internal fun String?.applyQRCodePrefix(
    serverPrefix: String,
    telemetryPort: Int
): String {
    if (this == null) return ""
    return applyQRCodePrefix(serverPrefix) + ":" + telemetryPort
}

/**
 * Replaces the host part before the first dot with [serverPrefix] and drops the port.
 */
internal fun String?.applyQRCodePrefix(serverPrefix: String): String {
    if (this == null) return ""
    // Needs exactly one "//"; otherwise, or when the host has no dot, the input comes back
    // unchanged.
    val split = split("//")
    if (split.size != 2) return this
    val index = split[1].indexOf('.')
    if (index < 0) return this
    val part = split[1]
        .removeRange(0, index)
        .split(":")
        .firstOrNull()
        .orEmpty()
    return split[0] + "//" + serverPrefix + part
}
