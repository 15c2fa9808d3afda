/*
 * Holds a landfill's decoded attributes, with snake_case JSON keys mapped to camelCase properties.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only holder name, address and comment are nullable; start and end dates stay raw strings.
 */
@Serializable
data class LandfillAttributesResponse(
    val name: String,
    @SerialName("holder_name") val holderName: String?,
    val address: String?,
    val comment: String?,
    @SerialName("start_date") val startDate: String,
    @SerialName("end_date") val endDate: String,
    val latitude: Double,
    val longitude: Double
)
