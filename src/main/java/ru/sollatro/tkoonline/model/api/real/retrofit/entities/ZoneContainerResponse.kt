/*
 * Decoded JSON entry for a zone container, keeping volume and garbage type as text.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ZoneContainerResponse(
    val volume: String,
    @SerialName("garbage_type") val garbageType: String
)
