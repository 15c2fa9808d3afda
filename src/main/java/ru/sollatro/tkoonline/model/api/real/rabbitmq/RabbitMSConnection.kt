/*
 * Wraps a RabbitMQ client connection and publishes JSON messages to a given exchange, using the
 * user name as routing key. Sends have no effect until createConnection succeeds, because
 * createChannel yields null while there is no connection. Each send opens a fresh channel and
 * wraps its payload in MQWrapper with the next value of a counter shared by location and BLE tag
 * messages. It then publishes inside a channel transaction and closes the channel. The counter
 * starts over with each new instance, and RabbitMQApi builds one on every auth.
 */
package ru.sollatro.tkoonline.model.api.real.rabbitmq

import com.rabbitmq.client.Channel
import com.rabbitmq.client.Connection
import com.rabbitmq.client.ConnectionFactory

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeoutException

import kotlinx.serialization.json.Json

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.log.logRabbit
import ru.sollatro.tkoonline.model.api.real.rabbitmq.entity.MQBleTagData
import ru.sollatro.tkoonline.model.api.real.rabbitmq.entity.MQLocationData
import ru.sollatro.tkoonline.model.api.real.rabbitmq.entity.MQWrapper
import ru.sollatro.tkoonline.model.api.real.rabbitmq.entity.asMQData
import ru.sollatro.tkoonline.model.api.real.rabbitmq.entity.asMQLocationData
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity
import ru.sollatro.tkoonline.utils.TrueTimeProvider

class RabbitMSConnection(
    serverUrl: String,
    private val userName: String,
    token: String,
    private val json: Json
) {

    private var _connection: Connection? = null
    /**
     * Message id counter, bumped before each message, so the first message from this instance gets
     * id 1; a failed publish still uses up an id.
     */
    private var rabbitMSIdx: Long = 0
    private val _factory: ConnectionFactory =
        ConnectionFactory().apply {
            val serverRealUrl = serverUrl.split(":")
            host = serverRealUrl[1].removePrefix("//")
            port = serverRealUrl.getOrNull(2)?.toIntOrNull() ?: DEFAULT_PORT
            username = userName
            password = token
            // connection that will recover automatically
            isAutomaticRecoveryEnabled = true
            // attempt recovery every 10 seconds
            networkRecoveryInterval = 10000 // 10s
        }

    fun isOpen(): Boolean = _connection?.isOpen ?: false

    @Throws(IOException::class, TimeoutException::class)
    fun createConnection() {
        logModel("RabbitMQ trying to connect")
        // Blocks until the broker accepts or refuses; RabbitMQApi runs it on its IO scope and
        // treats any throw as a failed attempt.
        _connection = _factory.newConnection()
    }

    /**
     * Returns null when there is no connection or no channel can be opened for a reason other than
     * an IOException. The send methods then publish nothing and throw nothing. An IOException
     * reaches the caller.
     */
    private fun createChannel(): Channel? {
        return try {
            _connection?.createChannel()
        } catch (e: IOException) {
            logRabbit(e)
            throw e
        } catch (e: Throwable) {
            logRabbit(e)
            null
        }
    }

    fun abortConnection() {
        // Every exception is logged and swallowed, so auth and logout proceed in any connection
        // state; _connection is kept, and isOpen then reports it as closed.
        try {
            _connection?.use { connection ->
                connection.abort()
                connection.close()
            }
        } catch (e: Throwable) {
            logModel(e)
        }
    }

    @Throws(IOException::class)
    fun sendLocation(
        exchange: String,
        authToken: String,
        location: LocationEntity,
        raceMeters: Long?
    ) {
        createChannel()?.use { channel ->
            rabbitMSIdx += 1L

            val message =
                MQWrapper(rabbitMSIdx, authToken, location.asMQLocationData(raceMeters))
            val helloMessage =
                json.encodeToString(
                    MQWrapper.serializer(MQLocationData.serializer()),
                    message
                )
            logRabbit("Location $helloMessage starting to send")
            // txCommit waits for the broker's reply, so commit failures reach the caller as
            // exceptions.
            channel.txSelect() // Start transaction
            channel.basicPublish(exchange, userName, null, helloMessage.toByteArray())
            channel.txCommit() // End transaction
            // The logged time comes from the NTP-corrected clock at send time, not from the
            // location's own timestamp.
            val dateTimeFormat =
                SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT)
                    .format(TrueTimeProvider.ntpTimeMillis())
            logRabbit("Location [${location.latitude}, ${location.longitude}, $dateTimeFormat] did send")
        }
    }

    @Throws(IOException::class)
    fun sendBleTag(
        exchange: String,
        authToken: String,
        bleTagEntity: BleTagEntity,
        location: LocationEntity
    ) {
        createChannel()?.use { channel ->
            rabbitMSIdx += 1L

            val message =
                MQWrapper(
                    id = rabbitMSIdx,
                    authKey = authToken,
                    data = bleTagEntity.asMQData(location.latitude, location.longitude)
                )
            val helloMessage =
                json.encodeToString(
                    serializer = MQWrapper.serializer(MQBleTagData.serializer()),
                    value = message
                )
            logRabbit("BleTag $helloMessage starting to send")
            channel.txSelect() // Start transaction
            channel.basicPublish(exchange, userName, null, helloMessage.toByteArray())
            channel.txCommit() // End transaction
            val latitude = location.latitude
            val longitude = location.longitude
            logRabbit("BleTag [$bleTagEntity, $latitude, $longitude] did send")
        }
    }

    companion object {
        /**
         * Standard AMQP port, used when the URL names none.
         */
        private const val DEFAULT_PORT = 5672
    }

}
