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
	@Query("SELECT * FROM RouteFactEvent")
	suspend fun getAll(): List<RouteFactEventEntity>

	/**
	 * Returns only rows whose roleEventId is not 0.
	 */
	@Query("SELECT * FROM RouteFactEvent WHERE roleEventId != 0")
	suspend fun getAllLocalEvents(): List<RouteFactEventEntity>

	@Query("SELECT * FROM RouteFactEvent WHERE routeTaskId=:routeId")
	suspend fun getEventsForTask(routeId: Int): List<RouteFactEventEntity>

	@Query("SELECT * FROM RouteFactEvent WHERE routeTaskId=:routeId")
	fun getEventsForTaskFlow(routeId: Int): Flow<List<RouteFactEventEntity>>

	/**
	 * Compares routeFactEventId with expireTime, and every row with a smaller id is deleted.
	 */
	@Query("DELETE FROM RouteFactEvent WHERE routeFactEventId < :expireTime")
	suspend fun deleteOldEvents(expireTime: Long)

	/**
	 * No conflict strategy is set, so a duplicate key aborts the insert; returns the new row id.
	 */
	@Insert
	suspend fun insert(routeFactEventEntity: RouteFactEventEntity): Long

	@Update
	suspend fun update(routeFactEventEntity: RouteFactEventEntity)

	@Delete
	suspend fun delete(routeFactEventEntity: RouteFactEventEntity)
}
