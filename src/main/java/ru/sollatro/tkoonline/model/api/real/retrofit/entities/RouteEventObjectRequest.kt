/*
 * Serializable request body for a route event; kotlinx.serialization writes routeNumber as
 * route_list_id, time as event_date and eventType as event_type.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * Nullable id and coordinates are written as JSON null; fields holds arbitrary string-keyed
 * primitive values.
 */
@Serializable
data class RouteEventObjectRequest(
    val id: Long?,
    @SerialName("event_type")
    val eventType: Int,
    @SerialName("route_list_id")
    val routeNumber: Int,
    val latitude: Double?,
    val longitude: Double?,
    @SerialName("event_date")
    val time: String,
    val fields: Map<String, JsonPrimitive>
)
