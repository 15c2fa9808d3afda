/*
 * Room access interface for the TaskPhoto table, read-only apart from one delete per route and
 * entity type. Rows are picked by photo id, taskId, jobField, roleId with taskListId, the loaded
 * flag, localFactEventId or dateTaken. Most reads come both as a one-shot suspend call and as a
 * Flow that emits again whenever the table changes.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

@Dao
interface TaskPhotoDao {
	@Query("SELECT * FROM TaskPhoto")
	suspend fun getAll(): List<TaskPhotoEntity>

	@Query("SELECT * FROM TaskPhoto WHERE id=:photoId")
	suspend fun getById(photoId: Long): List<TaskPhotoEntity>

	@Query("SELECT * FROM TaskPhoto WHERE taskId=:taskId")
	suspend fun getFor(taskId: Long): List<TaskPhotoEntity>

	/**
	 * Both conditions must hold, so a photo on the same field but under another task is not
	 * returned.
	 */
	@Query("SELECT * FROM TaskPhoto WHERE jobField=:taskFieldId AND taskId=:taskId")
	suspend fun getFor(taskId: Long, taskFieldId: Int): List<TaskPhotoEntity>

	/**
	 * routeId is compared with the roleId column, and entityType with the taskListId column.
	 */
	@Query("SELECT * FROM TaskPhoto WHERE roleId=:routeId AND taskListId=:entityType")
	suspend fun getForRoute(routeId: Int, entityType: EntityFieldType): List<TaskPhotoEntity>

	@Query("SELECT * FROM TaskPhoto WHERE taskId=:taskId")
	fun getForTaskFlow(taskId: Long): Flow<List<TaskPhotoEntity>>

	@Query("SELECT * FROM TaskPhoto WHERE jobField=:taskFieldId AND taskId=:taskId")
	fun getForTaskFlow(taskId: Long, taskFieldId: Int): Flow<List<TaskPhotoEntity>>

	@Query("SELECT * FROM TaskPhoto WHERE roleId=:routeId AND taskListId=:entityType AND jobField=:taskFieldId")
	fun getForRouteFlow(routeId: Int, entityType: EntityFieldType, taskFieldId: Int): Flow<List<TaskPhotoEntity>>

	/**
	 * Takes rows whose jobField is -2 or -3, whatever their task or route; getForWorks runs the
	 * same query once.
	 */
	@Query("SELECT * FROM TaskPhoto WHERE (jobField=-2 OR jobField=-3)")
	fun getForWorksFlow(): Flow<List<TaskPhotoEntity>>

	/**
	 * Filters by roleId and taskListId and keeps only rows whose taskId is 0; getFor(routeId,
	 * entityType) is the one-shot form of this query.
	 */
	@Query("SELECT * FROM TaskPhoto WHERE roleId=:routeId AND taskListId=:entityType AND taskId=0")
	fun getForTaskFlow(routeId: Int, entityType: EntityFieldType): Flow<List<TaskPhotoEntity>>

	@Query("SELECT * FROM TaskPhoto WHERE (jobField=-2 OR jobField=-3)")
	suspend fun getForWorks(): List<TaskPhotoEntity>

	@Query("SELECT * FROM TaskPhoto WHERE jobField=:fieldId AND taskId=0")
	fun getFreePhotosFlow(fieldId: Int): Flow<List<TaskPhotoEntity>>

	@Query("SELECT * FROM TaskPhoto WHERE jobField=:fieldId AND taskId=0")
	suspend fun getFreePhotos(fieldId: Int): List<TaskPhotoEntity>

	@Query("SELECT * FROM TaskPhoto WHERE loaded=0")
	suspend fun getNotLoadedPhotos(): List<TaskPhotoEntity>

	@Query("SELECT * FROM TaskPhoto WHERE localFactEventId=:factEventId")
	suspend fun getPhotosForEvent(factEventId: Long): List<TaskPhotoEntity>


	@Query("SELECT * FROM TaskPhoto WHERE roleId=:routeId AND taskListId=:entityType AND jobField=:taskFieldId")
	suspend fun getFor(routeId: Int, entityType: EntityFieldType, taskFieldId: Int): List<TaskPhotoEntity>

	@Query("SELECT * FROM TaskPhoto WHERE roleId=:routeId AND taskListId=:entityType AND taskId=0")
	suspend fun getFor(routeId: Int, entityType: EntityFieldType): List<TaskPhotoEntity>

	//Получаем фотографии, которые не привязаны к заданиям (может быть при первом запуске приложения)
	@Query("SELECT * FROM TaskPhoto WHERE roleId = 0")
	suspend fun getUnbindPhotos(): List<TaskPhotoEntity>

	//Загрузка фотографий, которые были сделаны не позднее, чем expireTime
	@Query("SELECT * FROM TaskPhoto WHERE dateTaken <= :expireTime")
	suspend fun getOldPhotos(expireTime: Long): List<TaskPhotoEntity>

	/**
	 * Unlike getFor(routeId, entityType), this ignores taskId: rows under the same roleId and
	 * taskListId with taskId 5 and with taskId 0 are both removed.
	 */
	@Query("DELETE FROM TaskPhoto WHERE roleId=:routeId AND taskListId=:entityType")
	suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType)
}
