package ru.sollatro.tkoonline.model.api.local

import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.repository.toLocalTask

/**
 * Local tasks always get an empty fact event list; type stays null when taskTypes has no matching
 * id.
 */
private fun TaskEntity.toLocalTask(): LocalTask {
    val factEvents = listOf<FactEventEntity>()
    val type: TaskTypeEntity? = LocalStaticData.taskTypes.find { it.id == taskTypeId }
    return this.toLocalTask(factEvents, type)
}
