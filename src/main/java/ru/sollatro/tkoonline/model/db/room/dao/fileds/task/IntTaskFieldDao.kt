/*
 * Declares Room queries over TaskFieldInt that match the float field DAO one for one. It reads
 * task-level and free fields as Flows, blocking lists or suspend lists, and links or deletes
 * fields by event id in bulk.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds.task

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity

@Dao
interface IntTaskFieldDao {

    @Query("SELECT * FROM TaskFieldInt WHERE task_id=:taskId AND field_type_id=:fieldTypeId " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    fun getFieldFlow(taskId: Long, fieldTypeId: Int): Flow<List<TaskFieldIntEntity>>

    @Query("SELECT * FROM TaskFieldInt WHERE task_id IS NULL AND field_type_id=:fieldTypeId " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldIntEntity>>

    @Query("SELECT * FROM TaskFieldInt WHERE task_id=:taskId AND field_type_id=:fieldTypeId " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    fun getField(taskId: Long, fieldTypeId: Int): List<TaskFieldIntEntity>

    @Query("SELECT * FROM TaskFieldInt WHERE task_id IS NULL AND field_type_id=:fieldTypeId " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun getField(fieldTypeId: Int): List<TaskFieldIntEntity>

    /**
     * This query has no task, route or entity-type filter, so it also returns route and entity
     * rows linked to the event.
     */
    @Query("SELECT * FROM TaskFieldInt WHERE event_id=:eventId")
    fun getFieldForEvent(eventId: Long): List<TaskFieldIntEntity>

    @Query("SELECT * FROM TaskFieldInt WHERE task_id=:taskId " +
            "AND route_id IS NULL AND entity_type_id IS NULL ")
    fun getFieldForTask(taskId: Long): List<TaskFieldIntEntity>

    /**
     * Room binds parameters by name, so :factEventId works even though it appears before :taskId
     * in the SQL.
     */
    @Query("UPDATE TaskFieldInt SET event_id=:factEventId " +
            "WHERE task_id=:taskId AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun updateFields(taskId: Long, factEventId: Long)

    @Query("UPDATE TaskFieldInt SET event_id=:factEventId " +
            "WHERE task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun updateFreeFields(factEventId: Long)

    /**
     * Deletes only free fields. Rows with a task, route or entity type linked to the same event
     * remain.
     */
    @Query("DELETE FROM TaskFieldInt WHERE event_id=:factEventId AND task_id IS NULL " +
            "AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun deleteFreeFields(factEventId: Long)

}
