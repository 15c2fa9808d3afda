/*
 * Reads and writes the single selector value of one task field. It picks rows by taskId and
 * fieldTypeId through SelectorTaskFieldDao and stores them through the shared FieldDao. Both
 * readers and the writer use only the first matching row.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.task

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFieldSelectorRepository(
    private val dao: SelectorTaskFieldDao,
    private val fieldDao: FieldDao,
    private val taskId: Long,
    override val fieldTypeId: Int,
    override val formula: String?
) : ITaskFieldRepository<String> {
    /**
     * mapLatest turns each emitted list into the first row's value, or null when the list is
     * empty, so a field with no row reads the same as an unset value.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<String?>
        get() = dao.getFieldFlow(taskId, fieldTypeId).mapLatest { it.firstOrNull()?.value }

    override suspend fun setValue(value: String?) {
        // An existing row keeps its other columns and only value changes. With no row yet, a new
        // entity is built with the other slots null or false and this repository's formula.
        val entity = dao.getField(taskId, fieldTypeId).firstOrNull()?.copy(value = value)
            ?: TaskFieldSelectorEntity(taskId, null, null, null, fieldTypeId, value, false, formula)
        fieldDao.upsert(entity)
    }

    override suspend fun getValue(): String? {
        return dao.getField(taskId, fieldTypeId).firstOrNull()?.value
    }
}
