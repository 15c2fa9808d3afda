/*
 * Holds the containers of one group with their shared type, volume and material.
 */
package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer

data class TaskContainerGroup(
    val containerType: Int,
    val volume: String?,
    val containerMaterialId: Long?,
    val containers: List<TaskContainer>,
)
