/*
 * Reads, writes and observes one boolean field of a task, keyed by task id and field type id.
 * Reads go through the boolean task DAO and writes through the shared FieldDao.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.task

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFieldBoolRepository(private val dao: BoolTaskFieldDao,
                              private val fieldDao: FieldDao,
                              private val taskId: Long,
                              override val fieldTypeId: Int,
                              override val formula: String? = null) : ITaskFieldRepository<Boolean> {

    override suspend fun setValue(value: Boolean?) {
        val existedField = dao.getField(taskId, fieldTypeId).firstOrNull()
        // A new row gets taskId and fieldTypeId, null in the other three id slots and false in the
        // flag; the formula argument is not passed to it.
        val field = existedField?.copy(value = value) ?: TaskFieldBoolEntity(
            taskId,
            null,
            null,
            null,
            fieldTypeId,
            value,
            false
        )
        fieldDao.upsert(field)
    }

    override suspend fun getValue(): Boolean? = dao.getField(taskId, fieldTypeId).firstOrNull()?.value

    /**
     * mapLatest turns each emitted list into its first row's value, or null when the list is
     * empty.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<Boolean?>
        get() = dao.getFieldFlow(taskId, fieldTypeId).mapLatest { it.firstOrNull()?.value }
}
