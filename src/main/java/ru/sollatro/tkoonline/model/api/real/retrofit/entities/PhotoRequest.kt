/*
 * Holds one photo with its time, event, coordinates and type for kotlinx.serialization.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotoRequest(
    val time: String,
    @SerialName("event_id") val eventId: Long,
    val latitude: Double,
    val longitude: Double,
    @SerialName("type") val photoTypeId: Int,
    @SerialName(value = "field_id") val fieldId: Int,
    @SerialName(value = "file") val photo: String
)
