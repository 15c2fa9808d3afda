/*
 * Declares the Room queries for the TaskFieldFloat table, using the same SQL shapes as
 * BoolTaskFieldDao_Impl uses for TaskFieldBool. Rows can be read by task and field type, by field
 * type with no task, by event, or by task. Every read except the event one is limited to rows with
 * no route and no entity type. The Flow methods re-emit on table changes, and the suspending
 * writes re-point event ids or delete rows by event id.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds.task

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity

@Dao
interface FloatTaskFieldDao {
    /**
     * :taskId and :fieldTypeId bind by Kotlin parameter name, so renaming a parameter requires the
     * same change in the SQL.
     */
    @Query("SELECT * FROM TaskFieldFloat WHERE task_id=:taskId AND field_type_id=:fieldTypeId " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    fun getFieldFlow(taskId: Long, fieldTypeId: Int): Flow<List<TaskFieldFloatEntity>>

    @Query("SELECT * FROM TaskFieldFloat WHERE task_id IS NULL AND field_type_id=:fieldTypeId " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldFloatEntity>>

    @Query("SELECT * FROM TaskFieldFloat WHERE task_id=:taskId AND field_type_id=:fieldTypeId " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    fun getField(taskId: Long, fieldTypeId: Int): List<TaskFieldFloatEntity>

    @Query("SELECT * FROM TaskFieldFloat WHERE task_id IS NULL AND field_type_id=:fieldTypeId " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun getField(fieldTypeId: Int): List<TaskFieldFloatEntity>

    /**
     * This query has no route or entity type filter, so it can also return route-level or
     * entity-level rows for the event.
     */
    @Query("SELECT * FROM TaskFieldFloat WHERE event_id=:eventId")
    fun getFieldForEvent(eventId: Long): List<TaskFieldFloatEntity>

    @Query("SELECT * FROM TaskFieldFloat WHERE task_id=:taskId " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    fun getFieldForTask(taskId: Long): List<TaskFieldFloatEntity>

    /**
     * Replaces any earlier event_id on all task-level rows of the task; a task with no such rows
     * is left unchanged.
     */
    @Query("UPDATE TaskFieldFloat SET event_id=:factEventId WHERE task_id=:taskId " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun updateFields(taskId: Long, factEventId: Long)

    @Query("UPDATE TaskFieldFloat SET event_id=:factEventId WHERE task_id IS NULL " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun updateFreeFields(factEventId: Long)

    /**
     * event_id=:factEventId never matches NULL, so rows without an event are kept.
     */
    @Query("DELETE FROM TaskFieldFloat WHERE event_id=:factEventId AND task_id IS NULL " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun deleteFreeFields(factEventId: Long)
}
