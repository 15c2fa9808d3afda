/*
 * Holds one photo type decoded from JSON; snake_case keys are mapped by SerialName, and is_error
 * stays an integer.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotoTypeResponse(
    val id: Int,
    val description: String,
    @SerialName("short_name") val shortName: String,
    @SerialName("is_error") val isError: Int
)
