/*
 * Serializable message payload for one BLE tilt-tag reading; the SerialName annotations map Kotlin
 * properties to snake_case JSON keys (event_time, tag_id, end_of_motion, motion_cnt, lon, lat),
 * while status and voltage keep their own names.
 */
package ru.sollatro.tkoonline.model.api.real.rabbitmq.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MQBleTagData(
    @SerialName("event_time")
    val eventTime: String,
    @SerialName("tag_id")
    val tagId: String,
    val status: Int,
    @SerialName("end_of_motion")
    val endOfMotion: String,
    @SerialName("motion_cnt")
    val motionCount: Int,
    val voltage: Float,
    @SerialName("lon")
    val longitude: Double,
    @SerialName("lat")
    val latitude: Double
)
