package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asLandfillEntity
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity

/**
 * Обертка над http-запросом, который получает с сервера список
 * полигонов ТБО и приводит полученные данные к необходимому виду.
 */
internal class LandfillsFetcher {

    /**
     * Maps each response item to one LandfillEntity in the same order. An empty list gives an
     * empty result, and errors propagate.
     */
    suspend operator fun invoke(api: RetrofitApi, token: String): List<LandfillEntity> =
        api
            .getLandfills(token)
            .data
            .map { it.asLandfillEntity() }
}
