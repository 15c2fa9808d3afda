/*
 * Reads, writes and observes one integer field of a task, keyed by task id and field type id,
 * using the same read-then-upsert steps as the float repository.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.task

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFieldIntRepository(private val dao: IntTaskFieldDao,
                             private val fieldDao: FieldDao,
                             private val taskId: Long,
                             override val fieldTypeId: Int,
                             override val formula: String?
) : ITaskFieldRepository<Int> {

    override suspend fun setValue(value: Int?) {
        // Passing null stores a null value rather than removing the row.
        val existedField = dao.getField(taskId, fieldTypeId).firstOrNull()
        // New rows take the constructor's formula, with the flag set to false and null in the
        // other id slots.
        val field = existedField?.copy(value = value) ?: TaskFieldIntEntity(
            taskId,
            null,
            null,
            null,
            fieldTypeId,
            value,
            false,
            formula
        )
        fieldDao.upsert(field)
    }

    override suspend fun getValue(): Int? = dao.getField(taskId, fieldTypeId).firstOrNull()?.value

    /**
     * The opt-in is needed because mapLatest is experimental. Each read of valueFlow builds a new
     * flow from the DAO.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<Int?>
        get() = dao.getFieldFlow(taskId, fieldTypeId).mapLatest { it.firstOrNull()?.value }
}
