/*
 * Room access interface for the TaskType table: reads all rows or one id, bulk inserts that
 * replace on conflict, and a full delete.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity

@Dao
interface TaskTypeDao {
	@Query("SELECT * FROM TaskType")
	suspend fun getAll(): List<TaskTypeEntity>

	/**
	 * Returns a list, so a missing id gives an empty list rather than null.
	 */
	@Query("SELECT * FROM TaskType WHERE id=:id")
	suspend fun get(id: Int): List<TaskTypeEntity>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(taskTypeEntities: Collection<TaskTypeEntity>)

	@Query("DELETE FROM TaskType")
	suspend fun deleteAll()
}
