/*
 * Converts a fact event entity and its task containers and typed field lists into a request
 * object, posts it, and logs the reply. It returns a copy of the entity with the id and task id
 * from the server, along with that task id.
 */
package ru.sollatro.tkoonline.model.api.real

import kotlinx.serialization.encodeToString
import ru.sollatro.tkoonline.log.logNetwork
import ru.sollatro.tkoonline.model.api.FactEventWithTaskId
import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asFactEventObject
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.DataResponse
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity

internal suspend fun RealApiProtocol.sendFactEvent(
    api: RetrofitApi,
    authHeader: String,
    factEventEntity: FactEventEntity,
    containers: List<TaskContainer>,
    fieldsInt: List<TaskFieldIntEntity>,
    fieldsFloat: List<TaskFieldFloatEntity>,
    fieldsBoolean: List<TaskFieldBoolEntity>,
    fieldsString: List<TaskFieldStringEntity>,
    fieldsSelector: List<TaskFieldSelectorEntity>,
): FactEventWithTaskId {
    // The converted event goes out inside a DataResponse envelope. The reply gives the server id
    // at the top level and the next task id inside data.
    val dataResponse = api.postTaskFacts(
        authHeader,
        DataResponse(
            data = factEventEntity.asFactEventObject(
                containers,
                fieldsInt,
                fieldsFloat,
                fieldsBoolean,
                fieldsString,
                fieldsSelector
            ),
        )
    )
    logNetwork("Send fact event ${json.encodeToString(dataResponse)}")
    val nextTaskId = dataResponse.data.taskId
    // copy keeps every other field of the local entity and replaces only serverId and taskId.
    return FactEventWithTaskId(
        factEventEntity.copy(
            serverId = dataResponse.id,
            taskId = nextTaskId,
        ),
        nextTaskId
    )
}
