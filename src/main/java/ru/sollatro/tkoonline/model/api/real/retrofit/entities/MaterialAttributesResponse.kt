/*
 * Decodes a material's name and short name, reading the short name from the JSON key short_name.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MaterialAttributesResponse(val name: String, @SerialName("short_name") val shortName: String)
