/*
 * Deserializes a response whose optional task_id key becomes taskId, which stays null when the key
 * is absent.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskAfterFactResponse(
        @SerialName("task_id")
        val taskId: Long? = null
)
