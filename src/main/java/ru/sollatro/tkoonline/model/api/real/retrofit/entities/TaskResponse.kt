/*
 * Holds one task decoded by kotlinx.serialization from a JSON API response. The @SerialName
 * annotations map snake_case keys such as cs_id or zone_photos onto camelCase properties.
 * Containers arrive as two lists of TaskContainerResponse, one for the plan and one for the fact.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, decoding fails if id, address, latitude, longitude, status,
 * task_type, priority, prev_latitude or prev_longitude is missing or null. The nullable properties
 * have no default values, so their keys must still be present unless the Json instance is
 * configured otherwise. Times and dates stay as raw strings.
 */
@Serializable
data class TaskResponse(val id: Long,
                        @SerialName("cs_id")
                        val csId: Long?,
                        @SerialName("landfill_id")
                        val landfillId: Long?,
                        @SerialName("garbage_source_id")
                        val garbageSourceId: Long?,
                        @SerialName("zone_photos")
                        val photos: List<String>?,
                        val address: String,
                        val latitude: Double,
                        val longitude: Double,
                        val comment: String?,
                        @SerialName("time_limit_from")
                        val timeLimitFrom: String?,
                        @SerialName("time_limit_to")
                        val timeLimitTo: String?,
                        val customer: String?,
                        val status: Int,
                        @SerialName("task_type")
                        val taskType: Int,
                        val priority: Int,
                        @SerialName("containers_fact")
                        val containersFact: List<TaskContainerResponse>?,
                        @SerialName("containers_plan")
                        val containersPlan: List<TaskContainerResponse>?,
                        @SerialName("prev_latitude")
                        val prevLatitude: Double,
                        @SerialName("prev_longitude")
                        val prevLongitude: Double,
                        @SerialName("gnss_search_distance")
                        val searchDistanceMeters: Int?,
                        @SerialName("status_change_date")
                        val statusChangeDate: String?,
                        @SerialName("vip_status")
                        val vipStatus: Int?,
                        @SerialName("vip_status_comment")
                        val vipStatusComment: String?)
