/*
 * Room access interface for the task table: lookups by routeTaskId or routeListId, bulk or single
 * writes that replace any row sharing a primary key, and deletes for one route or for all rows.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity

@Dao
interface TaskDao {
	@Query("SELECT * FROM task")
	suspend fun getAll(): List<TaskEntity>

	@Query("SELECT * FROM task WHERE routeTaskId=:id")
	suspend fun get(id: Long): List<TaskEntity>

	/**
	 * Same query as the Long overload, but the id is bound as text.
	 */
	@Query("SELECT * FROM task WHERE routeTaskId=:id")
	suspend fun get(id: String): List<TaskEntity>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(taskEntities: Collection<TaskEntity>)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun upsert(taskEntity: TaskEntity)

	@Query("SELECT * FROM task WHERE routeListId=:routeId")
	suspend fun getForRoute(routeId: Int): List<TaskEntity>

	@Query("DELETE FROM task WHERE routeListId=:routeId")
	suspend fun deleteRoute(routeId: Int)

	@Query("DELETE FROM task")
	suspend fun deleteAll()
}
