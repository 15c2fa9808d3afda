/*
 * Pairs a landfill id with its nested attributes object for JSON decoding.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.Serializable

@Serializable
data class LandfillResponse(
    val id: Long,
    val attributes: LandfillAttributesResponse
)
