/*
 * Declares Room queries over the TaskFieldSelector table, each limited to rows with null route_id
 * and entity_type_id except the event lookup. Rows are picked either by a task id or, with task_id
 * null, by field type alone; the updates stamp matched rows with an event id that getFieldForEvent
 * and deleteFreeFields later select on.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds.task

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity

@Dao
interface SelectorTaskFieldDao {

    /**
     * The Flow runs the query again and emits a new list each time TaskFieldSelector changes.
     */
    @Query("SELECT * FROM TaskFieldSelector WHERE task_id=:taskId AND field_type_id=:fieldTypeId AND route_id is null AND entity_type_id is null")
    fun getFieldFlow(taskId: Long, fieldTypeId: Int): Flow<List<TaskFieldSelectorEntity>>

    @Query("SELECT * FROM TaskFieldSelector WHERE task_id is null AND field_type_id=:fieldTypeId AND route_id is null AND entity_type_id is null")
    fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldSelectorEntity>>

    @Query("SELECT * FROM TaskFieldSelector WHERE task_id=:taskId AND field_type_id=:fieldTypeId AND route_id is null AND entity_type_id is null")
    fun getField(taskId: Long, fieldTypeId: Int): List<TaskFieldSelectorEntity>

    @Query("SELECT * FROM TaskFieldSelector WHERE task_id is null AND field_type_id=:fieldTypeId AND route_id is null AND entity_type_id is null")
    suspend fun getField(fieldTypeId: Int): List<TaskFieldSelectorEntity>

    /**
     * Has no route or entity filter, so route- or entity-linked rows carrying this event id are
     * returned too.
     */
    @Query("SELECT * FROM TaskFieldSelector WHERE event_id=:eventId")
    fun getFieldForEvent(eventId: Long): List<TaskFieldSelectorEntity>

    @Query("SELECT * FROM TaskFieldSelector WHERE task_id=:taskId and route_id is null and entity_type_id is null")
    fun getFieldForTask(taskId: Long): List<TaskFieldSelectorEntity>

    /**
     * Overwrites event_id on all matched rows, even ones already linked to another event.
     */
    @Query("UPDATE TaskFieldSelector SET event_id=:factEventId WHERE task_id=:taskId and route_id is null and entity_type_id is null")
    suspend fun updateFields(taskId: Long, factEventId: Long)

    @Query("UPDATE TaskFieldSelector SET event_id=:factEventId WHERE task_id is null and route_id is null and entity_type_id is null")
    suspend fun updateFreeFields(factEventId: Long)

    @Query("DELETE FROM TaskFieldSelector WHERE event_id=:factEventId and task_id is null and route_id is null and entity_type_id is null")
    suspend fun deleteFreeFields(factEventId: Long)
}
