package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asGarbageType
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity

/**
 * Обертка над http-запросом, который получает с сервера список
 * типов мусора и приводит полученные данные к необходимому виду.
 */
internal class GarbageTypesFetcher(private val serverUrl: String) {

    /**
     * Maps each item of the response data to one entity, passing serverUrl along. An empty list
     * gives an empty result, and request errors are not caught here.
     */
    suspend operator fun invoke(api: RetrofitApi, token: String): List<GarbageTypeEntity> =
        api
            .getGarbageTypes(token)
            .data
            .map { it.asGarbageType(serverUrl) }
}
