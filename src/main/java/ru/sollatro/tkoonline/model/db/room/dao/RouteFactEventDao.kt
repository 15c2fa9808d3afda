/*
 * Room access interface for the RouteFactEvents table: reads all, unsent or per-route events,
 * prunes them by time, and inserts, updates or deletes single events.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity

@Dao
interface RouteFactEventDao {
	@Query("SELECT * FROM RouteFactEvents")
	suspend fun getAll(): List<RouteFactEventEntity>

	/**
	 * Returns only rows not yet sent, which have no server id.
	 */
	@Query("SELECT * FROM RouteFactEvents WHERE server_id IS NULL")
	suspend fun getAllLocalEvents(): List<RouteFactEventEntity>

	@Query("SELECT * FROM RouteFactEvents WHERE route_number_id=:routeId")
	suspend fun getEventsForTask(routeId: Int): List<RouteFactEventEntity>

	/**
	 * Same filter as getEventsForTask, but the Flow emits again whenever the table changes.
	 */
	@Query("SELECT * FROM RouteFactEvents WHERE route_number_id=:routeId")
	fun getEventsForTaskFlow(routeId: Int): Flow<List<RouteFactEventEntity>>

	/**
	 * Deletes every event whose time is before expireTime.
	 */
	@Query("DELETE FROM RouteFactEvents WHERE time < :expireTime")
	suspend fun deleteOldEvents(expireTime: Long)

	/**
	 * With no onConflict strategy, a clashing primary key makes this insert fail; the Long
	 * returned is the new row id.
	 */
	@Insert
	suspend fun insert(routeFactEventEntity: RouteFactEventEntity): Long

	@Update
	suspend fun update(routeFactEventEntity: RouteFactEventEntity)

	@Delete
	suspend fun delete(routeFactEventEntity: RouteFactEventEntity)
}
