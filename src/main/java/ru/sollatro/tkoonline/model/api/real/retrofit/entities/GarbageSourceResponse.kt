/*
 * Holds one garbage source record decoded by kotlinx.serialization, mapping snake_case JSON keys
 * such as "status" onto the camelCase properties.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only activityTypeId has a default, so under the default Json settings it alone may be missing;
 * other nullable keys must be present, even as null.
 */
@Serializable
data class GarbageSourceResponse(
    val id: Long,
    @SerialName("garbage_source_type_id")
    val garbageSourceTypeId: Int,
    @SerialName("activity_type_id")
    val activityTypeId: String? = null,
    val longitude: Double,
    val latitude: Double,
    @SerialName("gnss_search_distance")
    val gnssSearchDistance: Int?,
    val address: String?,
    val inn: String?,
    val contacts: String?,
    @SerialName("status")
    val statusId: Int,
    @SerialName("company_name")
    val companyName: String?,
    @SerialName("zone_id")
    val zoneId: String?,
)
