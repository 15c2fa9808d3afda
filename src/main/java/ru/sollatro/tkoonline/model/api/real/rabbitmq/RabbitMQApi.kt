/*
 * Keeps one RabbitMQ session for the signed-in user and publishes locations and BLE tags through
 * it. auth builds a new session object and starts a connect job. Each failed attempt is pushed
 * into connectionError, whose collector in init starts the next attempt, so retries go on until
 * one succeeds or logout runs. hasConnection reflects the last attempt and is refreshed after each
 * send.
 */
package ru.sollatro.tkoonline.model.api.real.rabbitmq

import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity

@Singleton
class RabbitMQApi @Inject constructor(private val json: Json) {

    private var connectJob: Job? = null
    private var connection: RabbitMSConnection? = null

    private val mutableHasConnection = MutableStateFlow(false)
    val hasConnection: StateFlow<Boolean> = mutableHasConnection.asStateFlow()

    /**
     * Last connect failure; as a StateFlow it only re-fires for a value unequal to the current
     * one, so each retry is triggered by a new exception instance.
     */
    private val connectionError = MutableStateFlow<Throwable?>(null)

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch {
            // Each non-null error launches one new attempt through tryToConnect, whose catch block
            // feeds the next failure back here.
            connectionError.collectLatest { error ->
                if (error != null)
                    tryToConnect(lastError = error)
            }
        }
    }

    /**
     * Last location that passed the throttle; it is the time reference for the next one and
     * supplies the coordinates sent with BLE tags.
     */
    private val lastLocation = AtomicReference<LocationEntity?>(null)

    fun auth(
        serverUrl: String,
        login: String,
        token: String
    ) {
        connection?.abortConnection()
        connection = RabbitMSConnection(serverUrl, login, token, json)
        tryToConnect()
    }

    private fun tryToConnect(lastError: Throwable? = null) {
        // Cancelling the pending job, including its 10-second wait, keeps a single connect attempt
        // in flight.
        cancelReconnect()
        connectJob = scope.launch {
            try {
                // Only an unresolved host waits 10 000 ms before connecting again; other errors
                // retry at once.
                if (lastError is UnknownHostException) {
                    delay(connectionDelay)
                }
                connection?.createConnection()
                logModel("RabbitMQ connection success")
                mutableHasConnection.tryEmit(true)
            } catch (e: Throwable) {
                logModel("RabbitMQ connection failed: ${e.message}")
                connectionError.tryEmit(e)
                mutableHasConnection.tryEmit(false)
            }
        }
    }

    fun logout() {
        try {
            connection?.abortConnection()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        cancelReconnect()
        connection = null
        mutableHasConnection.tryEmit(false)
    }

    private fun cancelReconnect() {
        connectJob?.cancel()
        connectJob = null
    }

    @Throws(IOException::class)
    fun sendLocation(
        exchange: String,
        authToken: String,
        location: LocationEntity,
        raceMeters: Long?
    ) {
        // Without an open connection nothing can be sent: the caller keeps the location
        if (connection?.isOpen() != true) throw IOException("No RabbitMQ connection")
        // Не отправляем локации чаще чем раз в секунду
        val delta = abs(location.timeMillis - (lastLocation.get()?.timeMillis ?: 0L))
        if (delta < oneSecond) {
            return
        }
        // Stored before publishing, so a point whose send throws still counts for throttling and
        // for BLE tags.
        lastLocation.set(location)
        try {
            logModel("Did send location $location")
            connection?.sendLocation(exchange, authToken, location, raceMeters)
        } finally {
            // Runs on failure too, so a publish that breaks the connection reports false.
            mutableHasConnection.tryEmit(connection?.isOpen() == true)
        }
    }

    @Throws(IOException::class)
    fun sendBleTag(exchange: String, authToken: String, bleTagEntity: BleTagEntity): Boolean {
        val location = lastLocation.get()
        if (connection?.isOpen() != true) throw IOException("No RabbitMQ connection")
        // Without any accepted location nothing is published and false is returned, because the
        // tag message needs coordinates.
        return if (location != null) {
            try {
                logModel("Did send BLE tag $bleTagEntity")
                connection?.sendBleTag(exchange, authToken, bleTagEntity, location)
            } finally {
                mutableHasConnection.tryEmit(connection?.isOpen() == true)
            }
            true
        } else
            false
    }

    companion object {

        private val oneSecond = TimeUnit.SECONDS.toMillis(1)
        private val connectionDelay = TimeUnit.SECONDS.toMillis(10)
    }
}
