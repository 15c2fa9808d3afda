/*
 * Holds one container's fields, mapped by kotlinx.serialization to the JSON keys in the SerialName
 * annotations; id and material_id default to null, so JSON without those keys still decodes.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskContainerResponse(
    @SerialName("id") val containerId: Long? = null,
    @SerialName("garbage_type") val containerType: Int,
    @SerialName("volume") val containerVolume: String?,
    @SerialName("material_id") val materialId: Long? = null
)
