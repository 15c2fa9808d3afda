/*
 * Models a created route decoded from JSON by kotlinx.serialization.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and number must be non-null; the JSON key driver_id fills driverId.
 */
@Serializable
data class CreateRouteResponse(
    val id: Int,
    val number: String,
    val date: String?,
    @SerialName("driver_id") val driverId: Int?,
    val name: String?
)
