/*
 * Turns a stored BLE tag entity and a caller-supplied position into the message payload, taking
 * times from TrueTimeProvider and formatting them with asServerDateTime.
 */
@file:JvmName("MQBleTagDataKt")

package ru.sollatro.tkoonline.model.api.real.rabbitmq.entity

import java.util.concurrent.TimeUnit

import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.TiltStatus
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.utils.asServerDateTime

fun BleTagEntity.asMQData(
    latitude: Double,
    longitude: Double
): MQBleTagData {
    // The clock is read once so eventTime and endOfMotion share one base; endOfMotion counts
    // seconds before now, so a time of 1,000,000 ms with endOfMotion 30 gives 970,000 ms.
    val currentTimeInMillis = TrueTimeProvider.ntpTimeMillis()
    return MQBleTagData(
        eventTime = currentTimeInMillis.asServerDateTime(),
        tagId = tagId,
        // 1 for an initialized tilt sensor, 0 otherwise
        status = when (status) {
            TiltStatus.Init -> 1
            TiltStatus.NotInit -> 0
        },
        endOfMotion = (currentTimeInMillis - TimeUnit.SECONDS.toMillis(endOfMotion.toLong())).asServerDateTime(),
        motionCount = motionCount.toInt(),
        voltage = voltage,
        latitude = latitude,
        longitude = longitude
    )
}
