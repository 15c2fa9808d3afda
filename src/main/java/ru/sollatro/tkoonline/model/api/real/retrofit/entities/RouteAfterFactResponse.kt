/*
 * Holds a decoded route response; route_list_id defaults to null, so a body without that key still
 * decodes.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RouteAfterFactResponse(
    @SerialName("route_list_id") val routeListId: Int? = null
)
