/*
 * Splits task containers into groups by containerGroupId, keeping the order in which groups first
 * appear and the containers' original order within each group.
 */
@file:JvmName("TaskContainerGroupTransformationKt")

package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer

fun List<TaskContainer>.group(): List<TaskContainerGroup> = when {
    isEmpty() -> emptyList()
    else -> groupBy { taskContainer ->
        taskContainer.containerGroupId
    }.values.map { containers ->
        with(containers.first()) {
            TaskContainerGroup(
                containerType = containerType,
                volume = volume,
                containerMaterialId = materialId,
                containers = containers
            )
        }
    }
}
