/*
 * Pairs a photo type id with a task field id as one serializable key.
 */
package ru.sollatro.tkoonline.model.local.taskfield

import kotlinx.serialization.Serializable

@Serializable
data class TaskPhotoId(
    val photoTypeId: Int,
    val taskFieldId: Int,
)
