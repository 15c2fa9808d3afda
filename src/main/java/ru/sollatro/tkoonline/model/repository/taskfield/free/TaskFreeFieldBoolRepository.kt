/*
 * Reads and writes one boolean value per field type through Room DAOs and considers only the
 * stored row whose eventId is null. getValue and valueFlow query BoolTaskFieldDao by fieldTypeId
 * and take the first such row, while setValue writes through FieldDao's upsert.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.free

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFreeFieldBoolRepository(
        private val taskFieldDao: BoolTaskFieldDao,
        private val fieldDao: FieldDao,
        override val fieldTypeId: Int,
        override val formula: String? = null
) : ITaskFieldRepository<Boolean> {
    /**
     * Returns null both when no row without an eventId exists and when that row's value is null.
     */
    override suspend fun getValue(): Boolean? =
            taskFieldDao.getField(fieldTypeId).firstOrNull { it.eventId == null }?.value

    /**
     * Each access builds a new flow from getFieldFlow, and every emitted list is reduced to the
     * first row with no eventId, the same row getValue picks.
     */
    override val valueFlow: Flow<Boolean?>
        get() = taskFieldDao.getFieldFlow(fieldTypeId).mapLatest { list ->
                list.firstOrNull { it.eventId == null }?.value
            }

    override suspend fun setValue(value: Boolean?) {
        // Updates the stored row with no eventId for this field type when one exists; otherwise builds a new
        // row carrying the value.
        val entity = taskFieldDao.getField(fieldTypeId)
                .firstOrNull { it.eventId == null }
                ?.copy(value = value)
                ?: TaskFieldBoolEntity(null, null, null, null, fieldTypeId, value, false)

        fieldDao.upsert(entity)
    }
}
