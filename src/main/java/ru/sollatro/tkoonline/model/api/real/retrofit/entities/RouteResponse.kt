package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field lacks a default, so each key must appear in the JSON or decoding fails; the nullable
 * fields still need their key but accept null. The date stays an unparsed string.
 */
@Serializable
data class RouteResponse(
    @SerialName("route_number") val routeNumber: String,
    @SerialName("route_list_id") val routeListId: Int,
    @SerialName("route_list_name") val routeTitle: String?,
    @SerialName("fio") val driverName: String?,
    @SerialName("driver_id") val driverId: Int?,
    @SerialName("count") val tasksCount: Int,
    //     Точки в ожидании
    @SerialName("wait_count") val tasksInWaitStatus: Int,
    //     Завершенные задания
    @SerialName("visited_count") val tasksInCompleteStatus: Int,
    //    Сумма фактов всех заданий
    @SerialName("summary_fact_volume") val summeryValue: Double,
    //     Наверное дата маршрута
    @SerialName("date") val date: String,
    @SerialName("required_to_start") val requiredToStart: List<Int>,
    @SerialName("required_to_end") val requiredToEnd: List<Int>,
    //    Необязательные поля только на старте
    @SerialName("start_fields") val startFields: List<Int>,
    //     Необязательные поля только на финише
    @SerialName("end_fields") val endFields: List<Int>,
)
