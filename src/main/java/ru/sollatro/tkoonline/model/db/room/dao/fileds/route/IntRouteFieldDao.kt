/*
 * Room reads and upkeep for integer task field values in task_field_int, keyed by task id (passed
 * as routeId), entity type and field type id. Single lookups return a list of zero or one row,
 * Flow versions re-emit on table changes, and the others block the caller.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds.route

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity

@Dao
interface IntRouteFieldDao {

    @Query(
        "SELECT * FROM task_field_int WHERE task_id = :routeId " +
            "AND entityType = :entityType AND field_type_id = :fieldTypeId LIMIT 1",
    )
    fun getField(
        routeId: Int,
        entityType: EntityFieldType,
        fieldTypeId: Int,
    ): List<TaskFieldIntEntity>

    @Query(
        "SELECT * FROM task_field_int WHERE task_id = :routeId " +
            "AND entityType = :entityType AND field_type_id = :fieldTypeId LIMIT 1",
    )
    fun getFieldFlow(
        routeId: Int,
        entityType: EntityFieldType,
        fieldTypeId: Int,
    ): Flow<List<TaskFieldIntEntity>>

    /**
     * Ignores task and entity type; with several matches and no ORDER BY, SQLite decides which one
     * row is returned.
     */
    @Query(
        "SELECT * FROM task_field_int WHERE field_type_id = :fieldTypeId " +
            "LIMIT 1",
    )
    suspend fun getField(fieldTypeId: Int): List<TaskFieldIntEntity>

    @Query(
        "SELECT * FROM task_field_int WHERE field_type_id = :fieldTypeId " +
            "LIMIT 1",
    )
    fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldIntEntity>>

    @Query(
        "SELECT * FROM task_field_int " +
            "WHERE task_id = :routeId AND entityType = :entityType",
    )
    fun getFieldForTask(routeId: Int, entityType: EntityFieldType): List<TaskFieldIntEntity>

    /**
     * Finds rows tied to an event, as updateFields does for a whole task.
     */
    @Query("SELECT * FROM task_field_int WHERE task_event_id = :eventId")
    fun getFieldForEvent(eventId: Long): List<TaskFieldIntEntity>

    /**
     * Deletes one entity type of the task and leaves its other rows.
     */
    @Query("DELETE FROM task_field_int WHERE task_id = :routeId AND  entityType=:entityType")
    suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType)

    /**
     * Applies to all rows of the task, of any entity type.
     */
    @Query("UPDATE task_field_int SET task_event_id=:factEventId WHERE task_id = :routeId")
    suspend fun updateFields(routeId: Int, factEventId: Long)
}
