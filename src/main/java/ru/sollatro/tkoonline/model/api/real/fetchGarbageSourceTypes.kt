/*
 * Fetches garbage source types from the server using the auth header and maps each item of the
 * response data to a database entity.
 */
package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asGarbageSourceTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity

internal suspend fun RetrofitApi.fetchGarbageSourceTypes(authHeader: String): List<GarbageSourcesTypeEntity> {
    return getGarbageSourceTypes(authHeader)
        .data
        .map { it.asGarbageSourceTypeEntity() }
}
