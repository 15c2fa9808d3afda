/*
 * Serializable location message whose JSON keys come only from the SerialName values, so
 * properties can be renamed without changing the wire format.
 */
package ru.sollatro.tkoonline.model.api.real.rabbitmq.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Timestamps travel as preformatted strings, and valid is sent as an integer flag rather than a
 * boolean.
 */
@Serializable
data class MQLocationData(
    @SerialName("event_time") val eventTime: String,
    @SerialName("time") val time: String,
    @SerialName("lon") val longitude: Double,
    @SerialName("lat") val latitude: Double,
    @SerialName("height") val altitude: Double,
    @SerialName("valid") val valid: Int,
    @SerialName("sat_cnt") val satelliteCount: Int,
    @SerialName("spd") val speed: Float,
    @SerialName("dir") val bearing: Float,
    @SerialName("race") val race: Long, // пробег в метрах
)
