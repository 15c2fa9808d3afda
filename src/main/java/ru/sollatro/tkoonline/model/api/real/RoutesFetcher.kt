package ru.sollatro.tkoonline.model.api.real

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asRouteEntity
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.MetaFields
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.TaskTypeFieldResponse
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.utils.asServerDate

/**
 * Обертка над http-запросом, который получает с сервера список
 * маршрутов и приводит полученные данные к необходимому виду.
 *
 * @property date timestamp даты, на которую получим маршруты
 * @property protocol протокол, чей json используется для разбора полей заданий
 */
internal class RoutesFetcher(
    private val date: Long,
    private val protocol: RealApiProtocol,
) {

    suspend operator fun invoke(api: RetrofitApi, token: String): List<RouteEntity> {
        val routeResponse = api.getRoutes(token, date.asServerDate())
        return routeResponse.data
            .map { route ->
                val fields = (routeResponse.meta as MetaFields?)?.fieldsCore
                // A missing fieldsCore or a JSON array gives an empty map. Only a JSON object is
                // decoded.
                val fieldMap = if (fields == null || fields is JsonArray) {
                    // Пустые поля заданий
                    emptyMap<Int, TaskTypeFieldResponse>()
                } else {
                    //Сериализуем
                    val encoded = protocol.json.encodeToString(JsonElement.serializer(), fields)
                    // The object is re-encoded and decoded as Map<Int, TaskTypeFieldResponse>, so
                    // a key that is not an integer fails decoding.
                    protocol.json.decodeFromString(
                        MapSerializer(Int.serializer(), TaskTypeFieldResponse.serializer()),
                        encoded
                    )
                }

                route.asRouteEntity(fieldMap)
            }
    }
}
