package ru.sollatro.tkoonline.model.db.room.dao.fileds.route

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity

/**
 * Selector values keyed by route, entity type and field type. updateFields binds the route's rows
 * to a fact event in their event column.
 */
@Dao
interface SelectorRouteFieldDao {
    @Query(
        "SELECT * FROM ${TaskFieldSelectorEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldSelectorEntity.COLUMN_ROUTE_ID} = :routeId " +
                "AND ${TaskFieldSelectorEntity.COLUMN_ENTITY_TYPE} = :entityType " +
                "AND ${TaskFieldSelectorEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    /**
     * The list is either empty or holds one row, since the query ends in LIMIT 1.
     */
    fun getField(routeId: Int, entityType: EntityFieldType, fieldTypeId: Int): List<TaskFieldSelectorEntity>

    @Query(
        "SELECT * FROM ${TaskFieldSelectorEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldSelectorEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    /**
     * Matches on field type alone, across all routes and entity types. With several matches the
     * returned row is not fixed, as there is no ORDER BY.
     */
    suspend fun getField(fieldTypeId: Int): List<TaskFieldSelectorEntity>

    @Query(
        "SELECT * FROM ${TaskFieldSelectorEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldSelectorEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    /**
     * Room runs the query again and emits each time this table changes.
     */
    fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldSelectorEntity>>

    @Query(
        "SELECT * FROM ${TaskFieldSelectorEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldSelectorEntity.COLUMN_ROUTE_ID} = :routeId " +
                "AND ${TaskFieldSelectorEntity.COLUMN_ENTITY_TYPE} = :entityType " +
                "AND ${TaskFieldSelectorEntity.COLUMN_FIELD_TYPE_ID} = :fieldTypeId LIMIT 1"
    )
    fun getFieldFlow(
        routeId: Int,
        entityType: EntityFieldType,
        fieldTypeId: Int
    ): Flow<List<TaskFieldSelectorEntity>>

    @Transaction
    @Query(
        "SELECT * FROM ${TaskFieldSelectorEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldSelectorEntity.COLUMN_ROUTE_ID} = :routeId " +
                "AND ${TaskFieldSelectorEntity.COLUMN_ENTITY_TYPE} = :entityType"
    )
    fun getFieldForTask(routeId: Int, entityType: EntityFieldType): List<TaskFieldSelectorEntity>

    @Transaction
    @Query(
        "SELECT * FROM ${TaskFieldSelectorEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldSelectorEntity.COLUMN_ROUTE_ID} = :routeId"
    )
    /**
     * Returns every entity type for the route, rows already bound to an event by updateFields
     * included.
     */
    fun getFieldForTask(routeId: Int): List<TaskFieldSelectorEntity>

    // Free fields bound to an event carry the fact event id in the event column, with no route
    @Transaction
    @Query(
        "SELECT * FROM ${TaskFieldSelectorEntity.TABLE_NAME} " +
                "WHERE event_id = :eventId AND ${TaskFieldSelectorEntity.COLUMN_ROUTE_ID} IS NULL " +
                "AND ${TaskFieldSelectorEntity.COLUMN_ENTITY_TYPE} IS NULL"
    )
    fun getFieldForEvent(eventId: Long): List<TaskFieldSelectorEntity>

    @Transaction
    @Query(
        "UPDATE ${TaskFieldSelectorEntity.TABLE_NAME} " +
                "SET event_id = :factEventId " +
                "WHERE task_id IS NULL AND ${TaskFieldSelectorEntity.COLUMN_ROUTE_ID} = :routeId"
    )
    /**
     * Every entity type is bound. The rows stay keyed by the route id.
     */
    suspend fun updateFields(routeId: Int, factEventId: Long)

    @Transaction
    @Query(
        "DELETE FROM ${TaskFieldSelectorEntity.TABLE_NAME} " +
                "WHERE ${TaskFieldSelectorEntity.COLUMN_ROUTE_ID} = :routeId " +
                "AND ${TaskFieldSelectorEntity.COLUMN_ENTITY_TYPE} = :entityType"
    )
    /**
     * Removes just the given entity type, rows already bound to an event by updateFields included.
     */
    suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType)
}
