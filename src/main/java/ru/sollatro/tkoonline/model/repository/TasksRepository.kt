package ru.sollatro.tkoonline.model.repository

import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.LocalTask

/**
 * Builds a LocalTask from a task, its fact events and its type, which may be null.
 */
fun TaskEntity.toLocalTask(factEventEntities: List<FactEventEntity>, taskTypeEntity: TaskTypeEntity?) =
    LocalTask(this, factEventEntities, taskTypeEntity)
