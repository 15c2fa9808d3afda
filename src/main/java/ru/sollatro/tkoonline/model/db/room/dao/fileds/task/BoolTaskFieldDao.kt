/*
 * Reads and rewrites boolean field rows keyed by a task id column and a field type id. One column
 * holds a task id, -1 or a fact event id: updateFields and updateFreeFields rewrite it to the fact
 * event id, so getFieldForEvent finds those rows only after one of them has run. deleteFreeFields
 * then trims rows under that event id.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds.task

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity

@Dao
interface BoolTaskFieldDao {
    /**
     * LIMIT 1 keeps the list to at most one row; it is empty when nothing matches.
     */
    @Query(
        "SELECT * FROM ${TaskFieldBoolEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldBoolEntity.COLUMN_TASK_ID} = :taskId " +
                "AND ${TaskFieldBoolEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    fun getField(taskId: Long, fieldTypeId: Int): List<TaskFieldBoolEntity>

    /**
     * No task filter, so any task's row for this field type may come back.
     */
    @Query(
        "SELECT * FROM ${TaskFieldBoolEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldBoolEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    suspend fun getField(fieldTypeId: Int): List<TaskFieldBoolEntity>

    @Query(
        "SELECT * FROM ${TaskFieldBoolEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldBoolEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldBoolEntity>>

    /**
     * Matches the event id against the task id column and keeps only field type 1.
     */
    @Transaction
    @Query(
        "SELECT * FROM ${TaskFieldBoolEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldBoolEntity.COLUMN_TASK_ID} = :eventId " +
                "AND ${TaskFieldBoolEntity.COLUMN_FIELD_TYPE_ID} = 1"
    )
    fun getFieldForEvent(eventId: Long): List<TaskFieldBoolEntity>

    /**
     * Keeps only field type 0.
     */
    @Transaction
    @Query(
        "SELECT * FROM ${TaskFieldBoolEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldBoolEntity.COLUMN_TASK_ID} = :taskId " +
                "AND ${TaskFieldBoolEntity.COLUMN_FIELD_TYPE_ID} = 0"
    )
    fun getFieldForTask(taskId: Long): List<TaskFieldBoolEntity>

    @Transaction
    @Query(
        "SELECT * FROM ${TaskFieldBoolEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldBoolEntity.COLUMN_TASK_ID} = :taskId " +
                "AND ${TaskFieldBoolEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    fun getFieldFlow(taskId: Long, fieldTypeId: Int): Flow<List<TaskFieldBoolEntity>>

    /**
     * After this, queries by the old taskId return empty lists.
     */
    @Transaction
    @Query(
        "UPDATE ${TaskFieldBoolEntity.TABLE_NAME} " +
                "SET ${TaskFieldBoolEntity.COLUMN_TASK_ID} = :factEventId " +
                "WHERE ${TaskFieldBoolEntity.COLUMN_TASK_ID} = :taskId"
    )
    suspend fun updateFields(taskId: Long, factEventId: Long)

    /**
     * Moves every row still holding -1 in the task id column onto the event.
     */
    @Query(
        "UPDATE ${TaskFieldBoolEntity.TABLE_NAME} " +
                "SET ${TaskFieldBoolEntity.COLUMN_TASK_ID} = :factEventId " +
                "WHERE ${TaskFieldBoolEntity.COLUMN_TASK_ID} = -1"
    )
    suspend fun updateFreeFields(factEventId: Long)

    /**
     * Keeps field types 1, 2 and 11 under this event id and deletes the rest.
     */
    @Query(
        "DELETE FROM ${TaskFieldBoolEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldBoolEntity.COLUMN_TASK_ID} = :factEventId " +
                "AND ${TaskFieldBoolEntity.COLUMN_FIELD_TYPE_ID} NOT IN (1, 2, 11)"
    )
    suspend fun deleteFreeFields(factEventId: Long)
}
