/*
 * Same pattern for text fields: one String value per task and field type. StringTaskFieldDao is
 * queried by taskId and fieldTypeId, and writes go through FieldDao.upsert. Only the first
 * matching row counts, and an empty result reads as null.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.task

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFieldStringRepository(
    private val dao: StringTaskFieldDao,
    private val fieldDao: FieldDao,
    private val taskId: Long,
    override val fieldTypeId: Int,
    override val formula: String?
) : ITaskFieldRepository<String> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<String?>
        get() = dao.getFieldFlow(taskId, fieldTypeId).mapLatest { it.firstOrNull()?.value }

    /**
     * setValue(null) still writes a row: it either clears value on the found entity or creates a
     * new row whose value is null.
     */
    override suspend fun setValue(value: String?) {
        val entity = dao.getField(taskId, fieldTypeId).firstOrNull()?.copy(value = value)
            ?: TaskFieldStringEntity(taskId, null, null, null, fieldTypeId, value, false, formula)
        fieldDao.upsert(entity)
    }

    override suspend fun getValue(): String? {
        return dao.getField(taskId, fieldTypeId).firstOrNull()?.value
    }
}
