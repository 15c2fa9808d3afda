package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.utils.asServerDate
import ru.sollatro.tkoonline.utils.TrueTimeProvider

internal suspend fun fetchZones(
    api: RetrofitApi,
    token: String,
    lastUpdateTime: Long?
): List<ZoneWithoutRouteEntity> {
    // The time is read once, before the request, so every zone from this response gets the same
    // timestamp.
    val now = TrueTimeProvider.ntpTimeMillis()
    // Incremental request first, full list when there is no update date or no incremental answer
    val response = lastUpdateTime?.let { api.getZones(token, it.asServerDate()) }
        ?: api.getZones(token)
    return response.data.map { it.asZoneWithoutRouteEntity(now) }
}
