/*
 * Serializable QR payload carrying a single container id under container_id.
 */
package ru.sollatro.tkoonline.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskCodeQR(
    @SerialName("container_id") val containerId: Long,
)
