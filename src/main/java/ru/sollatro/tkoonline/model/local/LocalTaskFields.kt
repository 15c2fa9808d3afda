/*
 * These functions build the field models for a task's type, one model per field, through the given
 * factory. The LocalTask variant passes its own id and returns null when the task has no type.
 * That null is distinct from an empty list, which means a type with no fields.
 */
package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldModelFactory

/**
 * @param taskId id Локального Задания
 * @param factory фабрика создания моделей полей
 * @param allowedPhotoTypes Допустимые типы фотографий
 */
fun TaskTypeEntity.getFieldModels(
    taskId: Long,
    factory: TaskFieldModelFactory,
    allowedPhotoTypes: List<PhotoTypeEntity>
): List<ITaskFieldModel> {
    // Fields go in ascending priority order, and sortedBy is stable, so fields with equal priority
    // keep their stored order.
    return fields
        .sortedBy { it.priority }
        .map {
            factory.getModel(taskId, it, allowedPhotoTypes)
        }
}

fun LocalTask.getFieldModels(
    factory: TaskFieldModelFactory,
    allowedPhotoTypes: List<PhotoTypeEntity>
): List<ITaskFieldModel>? {
    return taskTypeEntity
        ?.getFieldModels(
            taskId = id,
            factory = factory,
            allowedPhotoTypes = allowedPhotoTypes
        )
}
