/*
 * Reads, writes and observes one float field of a task, keyed by task id and field type id.
 * setValue updates the first stored row if one exists and otherwise inserts a new one, both
 * through the FieldDao upsert.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.task

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFieldFloatRepository(private val dao: FloatTaskFieldDao,
                               private val fieldDao: FieldDao,
                               private val taskId: Long,
                               override val fieldTypeId: Int,
                               override val formula: String?
) : ITaskFieldRepository<Float> {

    override suspend fun setValue(value: Float?) {
        val existedField = dao.getField(taskId, fieldTypeId).firstOrNull()
        // The formula given to the constructor reaches only new rows; an existing row keeps the
        // formula it already stores.
        val field = existedField?.copy(value = value) ?: TaskFieldFloatEntity(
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

    /**
     * Returns null both when no row exists and when the stored value is null.
     */
    override suspend fun getValue(): Float? = dao.getField(taskId, fieldTypeId).firstOrNull()?.value

    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<Float?>
        get() = dao.getFieldFlow(taskId, fieldTypeId).mapLatest { it.firstOrNull()?.value }
}
