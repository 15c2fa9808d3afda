/*
 * One task-type field as decoded by kotlinx.serialization; JSON keys field_id and
 * allowed_photo_types fill id and allowedPhotoTypes.
 */
package ru.sollatro.tkoonline.model.local

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskTypeField(
    @SerialName("field_id") val id: Int,
    val type: TaskFieldType,
    val name: String,
    val priority: Int,
    val formula: String?,
    @SerialName("allowed_photo_types") val allowedPhotoTypes: List<Int>,
)
