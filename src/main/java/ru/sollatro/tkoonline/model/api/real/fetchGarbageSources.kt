package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asGarbageSourceTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.utils.asServerDate

/**
 * Every entity is stamped with lastUpdateTime when it is given. storedDate is used only when
 * lastUpdateTime is null.
 */
internal suspend fun RetrofitApi.fetchGarbageSources(authHeader: String, lastUpdateTime: Long?, storedDate: Long): List<GarbageSourceEntity> {
    // the full list is requested when there is no update time or the dated request returned nothing
    return (lastUpdateTime?.let { getGarbageSources(authHeader, it.asServerDate()) }
        ?: getGarbageSources(authHeader)).data
        .map { it.asGarbageSourceTypeEntity(lastUpdateTime ?: storedDate) }
}
