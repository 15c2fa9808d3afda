package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.log.logNetwork
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.local.TaskContainerGroup
import ru.sollatro.tkoonline.model.local.getContainerGroupId
import ru.sollatro.tkoonline.model.local.group

/**
 * Объединяет [TaskContainer] и [ContainerQREntity]: внутри каждой группы [TaskContainerGroup] к [TaskContainer]
 * применяется набор [ContainerQREntity] в порядке, в котором они привязаны.
 * Если число [ContainerQREntity] меньше числа [TaskContainer] внутри [TaskContainerGroup], тогда применяется столько
 * [ContainerQREntity], сколько их вообще имеется. А для оставшихся [TaskContainer] идентификаторы становятся пустыми.
 * */
internal fun List<TaskContainer>.merge(qrCodes: List<ContainerQREntity>): List<TaskContainer> {
    val groups = group()
    // groupBy keeps the input order of qrCodes inside each group, so that order decides which
    // container each code lands on.
    val qrCodesMap = qrCodes.groupBy { it.getContainerGroupId() }
    // One entry per container of each group, in group order and then container order.
    return buildList {
        groups.forEach { group ->
            val qrCodesInGroup = qrCodesMap[group.getContainerGroupId()]
            // Pairing is by position: the n-th container of a group gets the n-th QR code. With 3
            // containers and 2 codes, the third gets a null containerId, and codes beyond the
            // container count are dropped.
            group.containers.forEachIndexed { index, taskContainer ->
                add(taskContainer.copy(containerId = qrCodesInGroup?.getOrNull(index)?.containerId))
            }
        }
    }
}

/**
 * Writes one network log entry with the fact and each field list on its own tab-indented line,
 * using their toString.
 */
internal fun logSendingFactEvent(
    factEvent: FactEventEntity,
    containers: List<TaskContainer>,
    fieldsInt: List<TaskFieldIntEntity>,
    fieldsFloat: List<TaskFieldFloatEntity>,
    fieldsBoolean: List<TaskFieldBoolEntity>,
    fieldsString: List<TaskFieldStringEntity>,
    fieldsSelector: List<TaskFieldSelectorEntity>,
) {
    logNetwork(
        "task fact sending with" +
                "\n\tevent:$factEvent" +
                "\n\tcontainers:$containers" +
                "\n\tfieldsInt:$fieldsInt" +
                "\n\tfieldsFloat:$fieldsFloat" +
                "\n\tfieldsBoolean:$fieldsBoolean" +
                "\n\tfieldsString:$fieldsString" +
                "\n\tfieldsSelector:$fieldsSelector"
    )
}

/**
 * Same as above for a route fact, which has no containers.
 */
internal fun logSendingFactEvent(
    routeFactEvent: RouteFactEventEntity,
    fieldsInt: List<TaskFieldIntEntity>,
    fieldsFloat: List<TaskFieldFloatEntity>,
    fieldsBoolean: List<TaskFieldBoolEntity>,
    fieldsString: List<TaskFieldStringEntity>,
    fieldsSelector: List<TaskFieldSelectorEntity>,
) {
    logNetwork(
        "route fact sending with" +
                "\n\tevent:$routeFactEvent" +
                "\n\tfieldsInt:$fieldsInt" +
                "\n\tfieldsFloat:$fieldsFloat" +
                "\n\tfieldsBoolean:$fieldsBoolean" +
                "\n\tfieldsString:$fieldsString" +
                "\n\tfieldsSelector:$fieldsSelector"
    )
}

internal fun logDidSendFactEvent() {
    logNetwork("fact did send")
}
