package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asTaskTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity

/**
 * Обертка над http-запросом, который получает с сервера список
 * типов заданий и приводит полученные данные к необходимому виду.
 */
internal class TaskTypesFetcher(private val serverUrl: String) {

    /**
     * Maps each response item to one TaskTypeEntity, passing serverUrl by name. An empty list
     * gives an empty result, and errors propagate.
     */
    suspend operator fun invoke(api: RetrofitApi, token: String): List<TaskTypeEntity> =
        api
            .getTaskTypes(token)
            .data
            .map { it.asTaskTypeEntity(serverUrl = serverUrl) }
}
