package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asPhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity

/**
 * Обертка над http-запросом, который получает с сервера список
 * типов фотографий и приводит полученные данные к необходимому виду.
 */
internal class PhotoTypesFetcher {

    /**
     * Maps each response item to one PhotoTypeEntity in the same order. An empty list gives an
     * empty result, and errors propagate.
     */
    suspend operator fun invoke(api: RetrofitApi, token: String): List<PhotoTypeEntity> =
        api
            .getPhotoTypes(token)
            .data
            .map { it.asPhotoTypeEntity() }
}
