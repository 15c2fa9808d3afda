/*
 * Builds the RabbitMQ location payload from a stored fix, stamping it with NTP time and a
 * freshness flag.
 */
@file:JvmName("MQLocationDataKt")

package ru.sollatro.tkoonline.model.api.real.rabbitmq.entity

import java.util.concurrent.TimeUnit

import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.utils.asServerDateTime

fun LocationEntity.asMQLocationData(raceMeters: Long?): MQLocationData {
    // Read once so that eventTime and the valid check use the same instant.
    val ntpTimeMillis = TrueTimeProvider.ntpTimeMillis()
    // Example: a fix at 10000 ms with NTP time 14999 gives valid 1, while 15000 gives 0; a null
    // mileage is sent as 0.
    return MQLocationData(
        eventTime = ntpTimeMillis.asServerDateTime(),
        time = timeMillis.asServerDateTime(),
        longitude = longitude,
        latitude = latitude,
        altitude = altitude,
        // координата считается актуальной, если получена не ранее 5 секунд назад
        valid = if (ntpTimeMillis - timeMillis < TimeUnit.SECONDS.toMillis(5L)) 1 else 0,
        satelliteCount = satelliteCount,
        speed = speed,
        bearing = bearing,
        race = raceMeters ?: 0,
    )
}
