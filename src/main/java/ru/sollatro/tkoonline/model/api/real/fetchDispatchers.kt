/*
 * Fetches dispatchers from the server using the auth header and maps each item of the response
 * data to a database entity.
 */
package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asDispatcherEntity
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity

internal suspend fun RetrofitApi.fetchDispatchers(authHeader: String): List<DispatcherEntity> {
    return getDispatchers(authHeader).data.map { it.asDispatcherEntity() }
}
