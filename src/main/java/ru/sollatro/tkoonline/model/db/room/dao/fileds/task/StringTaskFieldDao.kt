/*
 * Declares the same queries as the selector DAO, run against TaskFieldString. Each :name
 * placeholder in an @Query is bound to the parameter of that name. Flow results emit again when
 * the table changes, and suspend methods run as coroutines.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds.task

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity

@Dao
interface StringTaskFieldDao {

    @Query("SELECT * FROM TaskFieldString WHERE task_id=:taskId AND field_type_id=:fieldTypeId AND route_id IS NULL AND entity_type_id IS NULL")
    fun getFieldFlow(taskId: Long, fieldTypeId: Int): Flow<List<TaskFieldStringEntity>>

    /**
     * task_id IS NULL selects the task-free rows that updateFreeFields stamps and deleteFreeFields
     * removes.
     */
    @Query("SELECT * FROM TaskFieldString WHERE task_id IS NULL AND field_type_id=:fieldTypeId AND route_id IS NULL AND entity_type_id IS NULL")
    fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldStringEntity>>

    @Query("SELECT * FROM TaskFieldString WHERE task_id=:taskId AND field_type_id=:fieldTypeId AND route_id IS NULL AND entity_type_id IS NULL")
    fun getField(taskId: Long, fieldTypeId: Int): List<TaskFieldStringEntity>

    @Query("SELECT * FROM TaskFieldString WHERE task_id IS NULL AND field_type_id=:fieldTypeId AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun getField(fieldTypeId: Int): List<TaskFieldStringEntity>

    /**
     * Unlike the other reads, this one does not exclude rows that have a route or entity type.
     */
    @Query("SELECT * FROM TaskFieldString WHERE event_id=:eventId")
    fun getFieldForEvent(eventId: Long): List<TaskFieldStringEntity>

    @Query("SELECT * FROM TaskFieldString WHERE task_id=:taskId AND route_id IS NULL AND entity_type_id IS NULL")
    fun getFieldForTask(taskId: Long): List<TaskFieldStringEntity>

    /**
     * Overwrites event_id on every row of the task that has no route or entity type; zero matching
     * rows is not an error.
     */
    @Query("UPDATE TaskFieldString SET event_id=:factEventId WHERE task_id=:taskId AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun updateFields(taskId: Long, factEventId: Long)

    @Query("UPDATE TaskFieldString SET event_id=:factEventId WHERE task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun updateFreeFields(factEventId: Long)

    @Query("DELETE FROM TaskFieldString WHERE event_id=:factEventId AND task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL")
    suspend fun deleteFreeFields(factEventId: Long)
}
