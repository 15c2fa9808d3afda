/*
 * Builds the in-memory model for one field of a task by dispatching on the field's type. Each
 * branch asks the repository factory for a repository bound to the task id and field id and wraps
 * it with the field name. Int, float, text and selector repositories also get the field's formula.
 * Other fields get no repository, and photo fields also receive the photo types they may use.
 */
package ru.sollatro.tkoonline.model.local.taskfield

import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.local.BoolTaskFieldType
import ru.sollatro.tkoonline.model.local.FloatTaskFieldType
import ru.sollatro.tkoonline.model.local.IntTaskFieldType
import ru.sollatro.tkoonline.model.local.OtherTaskFieldType
import ru.sollatro.tkoonline.model.local.PhotoTaskFieldType
import ru.sollatro.tkoonline.model.local.SelectorTaskFieldType
import ru.sollatro.tkoonline.model.local.TaskTypeField
import ru.sollatro.tkoonline.model.local.TextTaskFieldType
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepositoryFactory

class TaskFieldModelFactory constructor(
    private val repositoryFactory: ITaskFieldRepositoryFactory
) {
    /**
     * The when has no else branch, so adding a field type means adding a branch here.
     * OtherTaskFieldType is matched with is, while the rest are matched by equality.
     */
    fun getModel(taskId: Long, taskTypeField: TaskTypeField, allowedPhotoTypes: List<PhotoTypeEntity>): ITaskFieldModel = when (taskTypeField.type) {
        BoolTaskFieldType -> getBoolModel(taskId, taskTypeField)
        FloatTaskFieldType -> getFloatModel(taskId, taskTypeField)
        IntTaskFieldType -> getIntModel(taskId, taskTypeField)
        is OtherTaskFieldType -> getOtherModel(taskTypeField)
        // Keeps only the caller's photo types whose id the field allows, ordered by id; e.g. ids
        // [7,3,1] with allowed {1,3} give [1,3]. An empty allowed list yields no photo types.
        PhotoTaskFieldType -> getPhotosModel(taskId, taskTypeField,
            allowedPhotoTypes.filter { taskTypeField.allowedPhotoTypes.contains(it.id) }
            .sortedBy { it.id })
        TextTaskFieldType -> getTextModel(taskId, taskTypeField)
        SelectorTaskFieldType -> getSelectorModel(taskId, taskTypeField)
    }

    /**
     * No repository is created here: the model gets only the name and the field id.
     */
    private fun getOtherModel(taskTypeField: TaskTypeField) = TaskFieldOtherModel(
            taskTypeField.name, taskTypeField.id)

    private fun getBoolModel(taskId: Long, taskTypeField: TaskTypeField) = TaskFieldBoolModel(
            taskTypeField.name,
            repositoryFactory.getBoolRepository(taskId, taskTypeField.id))

    private fun getIntModel(taskId: Long, taskTypeField: TaskTypeField) = TaskFieldIntModel(
            taskTypeField.name,
            repositoryFactory.getIntRepository(taskId, taskTypeField.id, taskTypeField.formula))

    private fun getFloatModel(taskId: Long, taskTypeField: TaskTypeField) = TaskFieldFloatModel(
            taskTypeField.name,
            repositoryFactory.getFloatRepository(taskId, taskTypeField.id, taskTypeField.formula))

    private fun getTextModel(taskId: Long, taskTypeField: TaskTypeField) = TaskFieldTextModel(
            taskTypeField.name,
            repositoryFactory.getTextRepository(taskId, taskTypeField.id, taskTypeField.formula))

    private fun getSelectorModel(taskId: Long, taskTypeField: TaskTypeField) = TaskFieldSelectorModel(
            taskTypeField.name,
            repositoryFactory.getSelectorRepository(taskId, taskTypeField.id, taskTypeField.formula))

    /**
     * The field id goes to the model as well as to the repository.
     */
    private fun getPhotosModel(
        taskId: Long,
        taskTypeField: TaskTypeField,
        allowedPhotoTypes: List<PhotoTypeEntity>
    ) = TaskFieldPhotosModel(
            taskTypeField.name,
            repositoryFactory.getPhotosRepository(taskId, taskTypeField.id),
            allowedPhotoTypes,
            taskTypeField.id)
}
