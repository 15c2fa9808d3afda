/*
 * Keeps one nullable Float per fieldTypeId in the row whose eventId is null, reading through
 * FloatTaskFieldDao and saving through FieldDao. getValue, setValue and valueFlow all select that
 * row the same way, so setValue edits the row they read.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.free

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFreeFieldFloatRepository(
    private val taskFieldDao: FloatTaskFieldDao,
    private val fieldDao: FieldDao,
    override val fieldTypeId: Int,
    override val formula: String?
) : ITaskFieldRepository<Float> {
    override suspend fun getValue(): Float? {
        // find takes the first row without an eventId; with no such row the result is null, the
        // same as a stored null value.
        return taskFieldDao.getField(fieldTypeId).find { it.eventId == null }?.value
    }

    override suspend fun setValue(value: Float?) {
        val oldField = taskFieldDao.getField(fieldTypeId).find { it.eventId == null }

        // A new row is built only when none matched; it gets fieldTypeId, the value, false and
        // this formula.
        val field = oldField?.copy(value = value) ?: TaskFieldFloatEntity(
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
    override val valueFlow: Flow<Float?>
        get() = taskFieldDao.getFieldFlow(fieldTypeId).mapLatest { fields -> fields.find { it.eventId == null }?.value }
}
