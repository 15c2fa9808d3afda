/*
 * Implements SelectorTaskFieldDao without a database, keeping selector fields in one private state
 * flow that is created empty. No code here assigns the flow, so both getFieldFlow overloads emit
 * only the empty list and each list getter returns it, ignoring the ids given. updateFields and
 * updateFreeFields have empty bodies.
 */
package ru.sollatro.tkoonline.ui.mock.fields.tasks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity

class MockSelectorTaskFieldPhotoDao : SelectorTaskFieldDao {
    /**
     * Shared by both flow getters and all four list getters, so their results always agree with
     * each other.
     */
    private val _selectorFields = MutableStateFlow<List<TaskFieldSelectorEntity>>(listOf())

    override suspend fun updateFields(taskId: Long, factEventId: Long) {

    }

    override fun getFieldFlow(
        taskId: Long,
        fieldTypeId: Int
    ): Flow<List<TaskFieldSelectorEntity>> {
        return _selectorFields
    }

    override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldSelectorEntity>> {
        return _selectorFields
    }


    override fun getField(
        taskId: Long,
        fieldTypeId: Int
    ): List<TaskFieldSelectorEntity> {
        return _selectorFields.value
    }


    override suspend fun getField(fieldTypeId: Int): List<TaskFieldSelectorEntity> {
        return _selectorFields.value
    }

    override fun getFieldForEvent(eventId: Long): List<TaskFieldSelectorEntity> {
        return _selectorFields.value
    }

    override fun getFieldForTask(taskId: Long): List<TaskFieldSelectorEntity> {
        return _selectorFields.value
    }

    override suspend fun updateFreeFields(factEventId: Long) {

    }

    override suspend fun deleteFreeFields(factEventId: Long) {
        TODO("Not yet implemented")
    }
}
