/*
 * Holds one zone record decoded from JSON by kotlinx.serialization, with snake_case keys mapped to
 * camelCase properties through SerialName.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is required and non-null, so a missing or null key fails decoding; times, dates
 * and volumes stay unparsed strings, and containers arrive as nested lists.
 */
@Serializable
data class ZoneResponse(
    val id: Long,

    val longitude: Double,

    val latitude: Double,

    @SerialName("address_name")
    val addressName: String,

    @SerialName("time_from")
    val timeFrom: String,

    @SerialName("time_to")
    val timeTo: String,

    @SerialName("change_date")
    val changeDate: String,

    @SerialName("commercial_type")
    val commercialType: Int,

    @SerialName("commercial_type_name")
    val commercialTypeName: String,

    val containers: List<List<ZoneContainerResponse>>,

    @SerialName("fact_monthly_garbage_volume")
    val factMonthlyGarbageVolume: String,

    @SerialName("plan_monthly_garbage_volume")
    val planMonthlyGarbageVolume: String,

    @SerialName("standard_photos")
    val standardPhotos: List<String>
)
