/*
 * Holds one task-type field decoded from JSON, reading the keys field_id and allowed_photo_types
 * into id and allowedPhotoTypes.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present; formula alone may be JSON null.
 */
@Serializable
data class TaskTypeFieldResponse(
    @SerialName("field_id")
    val id: Int,
    val type: String,
    val name: String,
    val priority: Int,
    val formula: String?,
    @SerialName("allowed_photo_types")
    val allowedPhotoTypes: List<Int>
)
