/*
 * Builds the model for one task field of a route. getModel switches on the field's type and hands
 * off to a private builder. That builder asks the repository factory for a type-specific
 * repository, keyed by route id, entity type and field id, and wraps it together with the field
 * name. Int, float, text and selector repositories also receive the field's formula, while bool
 * and photo repositories do not. The other type gets no repository at all.
 */
package ru.sollatro.tkoonline.model.local.taskfield

import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.local.BoolTaskFieldType
import ru.sollatro.tkoonline.model.local.FloatTaskFieldType
import ru.sollatro.tkoonline.model.local.IntTaskFieldType
import ru.sollatro.tkoonline.model.local.OtherTaskFieldType
import ru.sollatro.tkoonline.model.local.PhotoTaskFieldType
import ru.sollatro.tkoonline.model.local.SelectorTaskFieldType
import ru.sollatro.tkoonline.model.local.TaskTypeField
import ru.sollatro.tkoonline.model.local.TextTaskFieldType
import ru.sollatro.tkoonline.model.repository.taskfield.IRouteFieldRepositoryFactory

/**
 * repositoryFactory is the only dependency, and this class keeps no models or repositories between
 * calls.
 */
class RouteFieldModelFactory(private val repositoryFactory: IRouteFieldRepositoryFactory) {
    fun getModel(routeId: Int,
                         entityType: EntityFieldType,
                         taskTypeField: TaskTypeField,
                         allowedPhotoTypes: List<PhotoTypeEntity>): ITaskFieldModel {
        // The when is an expression with no else branch, so every field type must be matched; a
        // new type needs its own branch here or the code will not compile.
        return when (taskTypeField.type) {
            BoolTaskFieldType -> getBoolModel(
                routeId = routeId,
                entityType = entityType,
                taskTypeField = taskTypeField
            )

            FloatTaskFieldType -> getFloatModel(
                routeId = routeId,
                entityType = entityType,
                taskTypeField = taskTypeField
            )

            IntTaskFieldType -> getIntModel(
                routeId = routeId,
                entityType = entityType,
                taskTypeField = taskTypeField
            )

            is OtherTaskFieldType -> getOtherModel(taskTypeField = taskTypeField)

            // Only this branch uses getModel's allowedPhotoTypes argument; every other type
            // ignores it.
            PhotoTaskFieldType -> {
                // Keeps only the photo types whose id is listed on the field, then sorts them by
                // id. For example, entities with ids 3, 1 and 5 and a field allowing 5 and 1 give
                // [1, 5]. A field allowing no ids gives an empty list.
                val fieldPhotoTypes = allowedPhotoTypes
                    .filter { taskTypeField.allowedPhotoTypes.contains(it.id) }
                    // отсортированные по id типы фото
                    .sortedBy { it.id }

                getPhotosModel(
                    routeId = routeId,
                    entityType = entityType,
                    taskTypeField = taskTypeField,
                    allowedPhotoTypes = fieldPhotoTypes
                )
            }

            TextTaskFieldType -> getTextModel(
                routeId = routeId,
                entityType = entityType,
                taskTypeField = taskTypeField
            )

            SelectorTaskFieldType -> getSelectorModel(
                routeId = routeId,
                entityType = entityType,
                taskTypeField = taskTypeField
            )
        }
    }

    /**
     * Other fields carry just the name and id, with no route, entity type or repository.
     */
    private fun getOtherModel(taskTypeField: TaskTypeField): TaskFieldOtherModel {
        return TaskFieldOtherModel(
            name = taskTypeField.name,
            taskFieldId = taskTypeField.id
        )
    }

    /**
     * The bool repository lookup gets no formula and uses only route, entity type and field id.
     */
    private fun getBoolModel(routeId: Int,
                        entityType: EntityFieldType,
                        taskTypeField: TaskTypeField): TaskFieldBoolModel {
        val taskFieldRepository =
            repositoryFactory.getBoolRepository(routeId, entityType, taskTypeField.id)
        return TaskFieldBoolModel(
            name = taskTypeField.name,
            repository = taskFieldRepository
        )
    }

    private fun getIntModel(routeId: Int,
                                     entityType: EntityFieldType,
                                     taskTypeField: TaskTypeField): TaskFieldIntModel {
        // The field's formula is handed to the repository, not to the model.
        val repository = repositoryFactory.getIntRepository(
            routeId,
            entityType,
            taskTypeField.id,
            taskTypeField.formula
        )
        return TaskFieldIntModel(
            name = taskTypeField.name,
            repository = repository
        )
    }

    private fun getFloatModel(routeId: Int,
                          entityType: EntityFieldType,
                          taskTypeField: TaskTypeField): TaskFieldFloatModel {
        val taskFieldRepository = repositoryFactory.getFloatRepository(
            routeId,
            entityType,
            taskTypeField.id,
            taskTypeField.formula
        )
        return TaskFieldFloatModel(
            name = taskTypeField.name,
            repository = taskFieldRepository
        )
    }

    /**
     * Text fields, like selector fields, pass the formula on even though their value is a string.
     */
    private fun getTextModel(routeId: Int,
                        entityType: EntityFieldType,
                        taskTypeField: TaskTypeField): TaskFieldTextModel {
        val taskTypeFieldRepository = repositoryFactory.getTextRepository(
            routeId,
            entityType,
            taskTypeField.id,
            taskTypeField.formula
        )
        return TaskFieldTextModel(
            name = taskTypeField.name,
            repository = taskTypeFieldRepository
        )
    }

    private fun getSelectorModel(routeId: Int,
                          entityType: EntityFieldType,
                          taskTypeField: TaskTypeField): TaskFieldSelectorModel {
        val repository = repositoryFactory.getSelectorRepository(
            routeId,
            entityType,
            taskTypeField.id,
            taskTypeField.formula
        )
        return TaskFieldSelectorModel(
            name = taskTypeField.name,
            repository = repository
        )
    }

    /**
     * Besides the repository, only the photo model is given taskFieldId directly, along with the
     * photo types that getModel's branch filtered and sorted.
     */
    private fun getPhotosModel(routeId: Int,
                        entityType: EntityFieldType,
                        taskTypeField: TaskTypeField,
                        allowedPhotoTypes: List<PhotoTypeEntity>): TaskFieldPhotosModel {
        return TaskFieldPhotosModel(
            name = taskTypeField.name,
            repository = repositoryFactory.getPhotosRepository(routeId, entityType, taskTypeField.id),
            // тут уже должен быть отсортированный allowedPhotoTypes
            allowedPhotoTypes = allowedPhotoTypes,
            taskFieldId = taskTypeField.id
        )
    }
}
