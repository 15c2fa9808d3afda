/*
 * Holds one container's id, garbage type, volume and material id for kotlinx.serialization, with
 * each property read and written under the JSON key named in its SerialName annotation.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskContainerRequest(
    @SerialName("id") val containerId: Long?,
    @SerialName("garbage_type") val garbageType: Int,
    @SerialName("volume") val volume: String?,
    @SerialName("material_id") val materialId: Long?
)
