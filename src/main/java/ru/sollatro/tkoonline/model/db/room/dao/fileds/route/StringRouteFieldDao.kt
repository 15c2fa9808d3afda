package ru.sollatro.tkoonline.model.db.room.dao.fileds.route

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity

/**
 * String values, keyed the same way as the selector fields. The route's rows are bound to a fact
 * event via updateFields.
 */
@Dao
interface StringRouteFieldDao {
    @Query(
        "SELECT * FROM ${TaskFieldStringEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldStringEntity.COLUMN_ROUTE_ID} = :routeId " +
                "AND ${TaskFieldStringEntity.COLUMN_ENTITY_TYPE} = :entityType " +
                "AND ${TaskFieldStringEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    /**
     * LIMIT 1 makes the list either empty or a single row.
     */
    fun getField(routeId: Int, entityType: EntityFieldType, fieldTypeId: Int): List<TaskFieldStringEntity>

    @Query(
        "SELECT * FROM ${TaskFieldStringEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldStringEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    /**
     * Ignores route and entity type. Nothing orders the rows, so which of several matches comes
     * back is not fixed.
     */
    suspend fun getField(fieldTypeId: Int): List<TaskFieldStringEntity>

    @Query(
        "SELECT * FROM ${TaskFieldStringEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldStringEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    /**
     * Emits again each time Room sees a write to this table.
     */
    fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldStringEntity>>


    @Query(
        "SELECT * FROM ${TaskFieldStringEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldStringEntity.COLUMN_ROUTE_ID} = :routeId " +
                "AND ${TaskFieldStringEntity.COLUMN_ENTITY_TYPE} = :entityType " +
                "AND ${TaskFieldStringEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    fun getFieldFlow(
        routeId: Int,
        entityType: EntityFieldType,
        fieldTypeId: Int
    ): Flow<List<TaskFieldStringEntity>>

    @Transaction
    @Query(
        "SELECT * FROM ${TaskFieldStringEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldStringEntity.COLUMN_ROUTE_ID} = :routeId " +
                "AND ${TaskFieldStringEntity.COLUMN_ENTITY_TYPE} = :entityType"
    )
    /**
     * All rows of one entity type for the route, with no limit.
     */
    fun getFieldForTask(routeId: Int, entityType: EntityFieldType): List<TaskFieldStringEntity>

    @Transaction
    @Query(
        "SELECT * FROM ${TaskFieldStringEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldStringEntity.COLUMN_ROUTE_ID} = :routeId"
    )
    fun getFieldForTask(routeId: Int): List<TaskFieldStringEntity>

    // Free fields bound to an event carry the fact event id in the event column, with no route
    @Transaction
    @Query(
        "SELECT * FROM ${TaskFieldStringEntity.TABLE_NAME} " +
                "WHERE event_id = :eventId AND ${TaskFieldStringEntity.COLUMN_ROUTE_ID} IS NULL " +
                "AND ${TaskFieldStringEntity.COLUMN_ENTITY_TYPE} IS NULL"
    )
    fun getFieldForEvent(eventId: Long): List<TaskFieldStringEntity>

    @Transaction
    @Query(
        "UPDATE ${TaskFieldStringEntity.TABLE_NAME} " +
                "SET event_id = :factEventId " +
                "WHERE task_id IS NULL AND ${TaskFieldStringEntity.COLUMN_ROUTE_ID} = :routeId"
    )
    /**
     * Binds every entity type of the route to the event. getFieldForTask(routeId) still returns
     * them.
     */
    suspend fun updateFields(routeId: Int, factEventId: Long)

    @Transaction
    @Query(
        "DELETE FROM ${TaskFieldStringEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldStringEntity.COLUMN_ROUTE_ID} = :routeId " +
                "AND ${TaskFieldStringEntity.COLUMN_ENTITY_TYPE} = :entityType"
    )
    /**
     * Limited to one entity type. Rows already bound to an event still match the route id.
     */
    suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType)
}
