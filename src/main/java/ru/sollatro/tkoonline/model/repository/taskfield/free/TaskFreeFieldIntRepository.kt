/*
 * Mirrors the Float repository for Int values: one nullable Int per fieldTypeId, held in the first
 * row whose eventId is null. IntTaskFieldDao serves reads and FieldDao writes.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.free

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFreeFieldIntRepository(
    private val taskFieldDao: IntTaskFieldDao,
    private val fieldDao: FieldDao,
    override val fieldTypeId: Int,
    override val formula: String?
) : ITaskFieldRepository<Int> {
    override suspend fun getValue(): Int? {
        return taskFieldDao.getField(fieldTypeId).find { it.eventId == null }?.value
    }

    override suspend fun setValue(value: Int?) {
        val oldField = taskFieldDao.getField(fieldTypeId).find { it.eventId == null }

        // An existing row changes only its value; otherwise a fresh entity is built with
        // fieldTypeId, the value, false and formula, and the four leading arguments left null.
        val field = oldField?.copy(value = value) ?: TaskFieldIntEntity(
            null,
            null,
            null,
            null,
            fieldTypeId,
            value,
            false,
            formula,
        )

        fieldDao.upsert(field)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<Int?>
        get() = taskFieldDao.getFieldFlow(fieldTypeId).mapLatest { fields -> fields.find { it.eventId == null }?.value }
}
