/*
 * Posts one route fact event, built from the entity and its five typed field lists and wrapped in
 * DataResponse, with the event's own auth header. The server reply is logged as JSON, and its id
 * becomes the returned entity's serverId. Errors from postRouteEvents are thrown on to
 * callApiMethod, which wraps them.
 */
package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.log.logNetwork
import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asFactEventObject
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.DataResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.RouteAfterFactResponse
import ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity

internal suspend fun RetrofitApi.sendRouteFactEvent(
    authHeader: String,
    routeFactEventEntity: RouteFactEventEntity,
    fieldsInt: List<TaskFieldIntEntity>,
    fieldsFloat: List<TaskFieldFloatEntity>,
    fieldsBoolean: List<TaskFieldBoolEntity>,
    fieldsString: List<TaskFieldStringEntity>,
    fieldsSelector: List<TaskFieldSelectorEntity>,
    protocol: RealApiProtocol
): RouteFactEventEntity {
    // Taken from the protocol only to encode the reply for the log line.
    val json =
        protocol.json
    val response =
        postRouteEvents(
            authHeader,
            DataResponse(
                routeFactEventEntity.asFactEventObject(
                    fieldsInt,
                    fieldsFloat,
                    fieldsBoolean,
                    fieldsString,
                    fieldsSelector
                )
            )
        )
    // The reply is serialized again with a DataResponse serializer built for
    // RouteAfterFactResponse, since the generic wrapper needs the element serializer.
    logNetwork("Send fact event ${json.encodeToString(
        DataResponse.serializer(RouteAfterFactResponse.serializer()),
        response)}")
    // Only serverId changes, taken from the server response. The passed entity is left as it was, so the
    // caller must keep the returned copy.
    return routeFactEventEntity.copy(serverId = response.id)
}
