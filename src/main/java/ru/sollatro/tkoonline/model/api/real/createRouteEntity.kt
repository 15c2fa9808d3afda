/*
 * Creates a route on the server from a number, a millisecond date and an optional name, then turns
 * the response data into a local route entity.
 */
package ru.sollatro.tkoonline.model.api.real

import java.text.SimpleDateFormat
import java.util.Locale

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asRouteEntity
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.CreateRouteRequest
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity

internal suspend fun RetrofitApi.createRouteEntity(authHeader: String, number: String, date: Long, name: String?): RouteEntity {
    // Only the day is sent, formatted in the device's default time zone and locale.
    val serverDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        .format(date)
    val request = CreateRouteRequest(number, serverDate, name)
    val response = createRoute(authHeader, request).data.asRouteEntity()

    return response
}
