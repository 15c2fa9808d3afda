/*
 * Satisfies FloatTaskFieldDao without storage: every lookup, by task, field type or event, answers
 * from a single private state flow that begins as an empty list and is never reassigned. Flow
 * getters hand out the flow itself, list getters read its value, and updateFields,
 * updateFreeFields and deleteFreeFields return at once.
 */
package ru.sollatro.tkoonline.ui.mock.fields.tasks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity

class MockFloatTaskFieldPhotoDao : FloatTaskFieldDao {
    /**
     * Private and written nowhere, so every value read from it is the empty list.
     */
    private val _fields = MutableStateFlow<List<TaskFieldFloatEntity>>(listOf())

    override suspend fun updateFields(taskId: Long, factEventId: Long) {

    }

    override fun getFieldFlow(
        taskId: Long,
        fieldTypeId: Int
    ): Flow<List<TaskFieldFloatEntity>> {
        return _fields
    }

    override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldFloatEntity>> {
        return _fields
    }


    override fun getField(
        taskId: Long,
        fieldTypeId: Int
    ): List<TaskFieldFloatEntity> {
        return _fields.value
    }


    override suspend fun getField(fieldTypeId: Int): List<TaskFieldFloatEntity> {
        return _fields.value
    }

    override fun getFieldForEvent(eventId: Long): List<TaskFieldFloatEntity> {
        return _fields.value
    }

    override fun getFieldForTask(taskId: Long): List<TaskFieldFloatEntity> {
        return _fields.value
    }

    override suspend fun updateFreeFields(factEventId: Long) {

    }

    override suspend fun deleteFreeFields(factEventId: Long) {

    }
}
