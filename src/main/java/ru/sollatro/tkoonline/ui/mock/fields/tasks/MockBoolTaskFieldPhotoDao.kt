/*
 * Implements BoolTaskFieldDao in memory, with no database. One private state flow, created empty
 * and never assigned, backs every read: flow getters return it and list getters return its current
 * value, whatever ids are passed. Update and delete methods have empty bodies, so any call order
 * leaves the state unchanged.
 */
package ru.sollatro.tkoonline.ui.mock.fields.tasks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity

class MockBoolTaskFieldPhotoDao : BoolTaskFieldDao {
    private val _fields = MutableStateFlow<List<TaskFieldBoolEntity>>(listOf())

    override suspend fun updateFields(taskId: Long, factEventId: Long) {

    }

    /**
     * Collectors get the empty list at once and then wait, since a state flow never completes.
     */
    override fun getFieldFlow(
        taskId: Long,
        fieldTypeId: Int
    ): Flow<List<TaskFieldBoolEntity>> {
        return _fields
    }

    override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldBoolEntity>> {
        return _fields
    }


    override fun getField(
        taskId: Long,
        fieldTypeId: Int
    ): List<TaskFieldBoolEntity> {
        return _fields.value
    }


    override suspend fun getField(fieldTypeId: Int): List<TaskFieldBoolEntity> {
        return _fields.value
    }

    override fun getFieldForEvent(eventId: Long): List<TaskFieldBoolEntity> {
        return _fields.value
    }

    override fun getFieldForTask(taskId: Long): List<TaskFieldBoolEntity> {
        return _fields.value
    }

    override suspend fun updateFreeFields(factEventId: Long) {

    }

    override suspend fun deleteFreeFields(factEventId: Long) {

    }
}
