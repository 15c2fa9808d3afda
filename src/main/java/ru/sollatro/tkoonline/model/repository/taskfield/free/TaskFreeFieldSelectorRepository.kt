/*
 * Keeps one selector value per field type: of the rows the selector DAO returns for fieldTypeId,
 * only the first with a null eventId is read, written and observed, and rows tied to an event are
 * ignored.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.free

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFreeFieldSelectorRepository(
    private val taskFieldDao: SelectorTaskFieldDao,
    private val fieldDao: FieldDao,
    override val fieldTypeId: Int,
    override val formula: String?
) : ITaskFieldRepository<String> {

    override suspend fun getValue(): String? {
        return taskFieldDao.getField(fieldTypeId).firstOrNull { it.eventId == null }?.value
    }

    override suspend fun setValue(value: String?) {
        // When no event-free row exists yet, a fresh entity holding the value and formula is built
        // and upserted; otherwise the found row is copied with the new value, so its other fields
        // stay as they were.
        val event = taskFieldDao.getField(fieldTypeId).firstOrNull { it.eventId == null }
            ?: TaskFieldSelectorEntity(null, null, null, null, fieldTypeId, value, false, formula)
        fieldDao.upsert(event.copy(value = value))
    }

    override val valueFlow: Flow<String?>
        get() = taskFieldDao.getFieldFlow(fieldTypeId)
            .mapLatest { list -> list.firstOrNull { it.eventId == null}?.value }
}
