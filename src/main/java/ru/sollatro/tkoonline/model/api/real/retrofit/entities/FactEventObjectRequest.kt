/*
 * Describes a fact event as a kotlinx.serialization class, where @SerialName maps Kotlin property
 * names to snake_case JSON keys.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * Note that taskTypeId is written as "task_type" and clearedStatus as "status". The fields map can
 * hold a string, number or boolean per key. scannedBleTags is a Set, so duplicate tags collapse
 * before being written as a JSON array.
 */
@Serializable
data class FactEventObjectRequest(
    val id: Long?,
    val time: String,
    @SerialName("task_id")
    val taskId: Long?,
    val latitude: Double,
    val longitude: Double,
    @SerialName("task_type")
    val taskTypeId: Int,
    @SerialName("route_number")
    val routeNumber: String?,
    @SerialName("driver_id")
    val driverId: Int?,
    val containers: List<TaskContainerRequest>,
    val fields: Map<String, JsonPrimitive>,
    val notes: String?,
    @SerialName("status")
    val clearedStatus: Int,
    @SerialName("landfill_id")
    val landfillId: Long?,
    @SerialName("garbage_source_id")
    val garbageSourceId: Long?,
    @SerialName("scanned_tags")
    val scannedBleTags: Set<String>,
    @SerialName("zone_id")
    val zoneId: String?,
)
