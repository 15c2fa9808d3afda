/*
 * Reads, observes and writes the task-level string value of one field type, and ignores rows of
 * the same type that are tied to an event. All three paths search the DAO's list for the first row
 * with a null eventId. setValue either edits that row or builds a new one before upserting it.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.free

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFreeFieldStringRepository(
    private val taskFieldDao: StringTaskFieldDao,
    private val fieldDao: FieldDao,
    override val fieldTypeId: Int,
    override val formula: String?,
) : ITaskFieldRepository<String> {
    // Only the field that is not bound to an event is exposed
    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<String?>
        get() = taskFieldDao.getFieldFlow(fieldTypeId)
            .mapLatest { fieldList ->
                fieldList.find { it.eventId == null }?.value
            }

    override suspend fun getValue(): String? {
        return taskFieldDao.getField(fieldTypeId).find { it.eventId == null }?.value
    }

    override suspend fun setValue(value: String?) {
        // This reuses the row that getValue and valueFlow return, so a write lands where later
        // reads look. copy changes only value, and a null value is stored rather than deleted.
        val field = taskFieldDao.getField(fieldTypeId).find { it.eventId == null }
        val entity = if (field != null) {
            field.copy(value = value)
        } else {
            TaskFieldStringEntity(
                null,
                null,
                null,
                null,
                fieldTypeId,
                value,
                false,
                formula,
            )
        }
        fieldDao.upsert(entity)
    }
}
