package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asTaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.utils.asServerDate

/**
 * Обертка над http-запросом, который получает с сервера список
 * заданий определенного маршрута и приводит полученные данные
 * к необходимому виду.
 *
 * @property routeEntity маршрут, для которого получим список заданий
 */
internal class TasksFetcher(private val routeEntity: RouteEntity) {

    suspend operator fun invoke(api: RetrofitApi, token: String): List<TaskEntity> {
        // The route's own date is sent, not today's, so tasks match the day the route belongs to.
        val dateRoute = routeEntity.date.asServerDate()
        return api
            .getTasks(token, dateRoute, routeEntity.routeListId)
            .data
            .map { routeEntity.run { it.asTaskEntity(routeListId, routeNumber, routeTitle) } }
    }
}
