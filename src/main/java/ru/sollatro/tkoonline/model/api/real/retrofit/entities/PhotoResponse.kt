/*
 * Describes a photo by its id, time, coordinates and optional route and task ids.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when route_id or task_id is absent.
 */
@Serializable
data class PhotoResponse(
    val id: Long,
    val time: String,
    @SerialName("route_id")
    val routeId: Long? = null,
    @SerialName("task_id")
    val taskId: Long? = null,
    val latitude: Double,
    val longitude: Double
)
