/*
 * Wraps a repository's photo list as a flow and derives two flags from it: changed if any photo is
 * deletable, and has-value if the list is non-empty. Add and remove pass straight to the
 * repository, so both flags follow whatever its flow emits next. Reset works on one snapshot and
 * removes only deletable photos whose task id is null; store has an empty body.
 */
package ru.sollatro.tkoonline.model.local.taskfield

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.local.canDelete
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldCollectionRepository

class TaskFieldPhotosModel(
    override val name: String,
    private val repository: ITaskFieldCollectionRepository<TaskPhotoEntity>,
    val allowedPhotoTypes: List<PhotoTypeEntity>,
    override val taskFieldId: Int
): ITaskFieldModel {
    val valueFlow: Flow<List<TaskPhotoEntity>> = repository.valueFlow
    /**
     * mapLatest drops an unfinished check on an older list once a newer list arrives.
     */
    @ExperimentalCoroutinesApi
    override val hasChangeFlow: Flow<Boolean> = valueFlow.mapLatest{ collection ->
        collection.any{
            it.canDelete
        }
    }
    override val hasValueFlow: Flow<Boolean> = valueFlow.map{ collection ->
        collection.isNotEmpty()
    }

    suspend fun add(value: TaskPhotoEntity){
        repository.add(value)
    }
    suspend fun remove(value: TaskPhotoEntity){
        repository.remove(value)
    }
    override suspend fun reset(){
        // Drop deletable photos that are not yet bound to a task
        valueFlow.first().forEach{
            if (it.canDelete && it.taskId == null){
                repository.remove(it)
            }
        }
    }
    override suspend fun store() {

    }
}
