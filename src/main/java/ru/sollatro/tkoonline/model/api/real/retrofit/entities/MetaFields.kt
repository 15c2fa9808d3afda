/*
 * Keeps the JSON under the key fields as an undecoded element, which is null when that key is
 * missing.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class MetaFields(
    @SerialName("fields") val fieldsCore: JsonElement? = null,
)
