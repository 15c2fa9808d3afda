/*
 * Describes a serializable request body for a route photo, with its event, coordinates, type and
 * field.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName gives four properties different JSON keys; time and the file are both sent as
 * strings.
 */
@Serializable
data class RoutePhotoRequest(
        val time: String,
        @SerialName("route_list_event_id")
        val eventId: Long,
        val latitude: Double,
        val longitude: Double,
        @SerialName("type")
        val photoTypeId: Int,
        @SerialName("field_id")
        val fieldId: Int,
        @SerialName("file")
        val photo: String
)
