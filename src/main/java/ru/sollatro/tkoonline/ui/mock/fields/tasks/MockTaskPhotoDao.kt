/*
 * Implements TaskPhotoDao in memory around one private state flow of photos that is created empty
 * and never assigned. Every route, task, event, field and id lookup ignores its arguments and
 * returns that empty list, the flow getters expose the flow either directly or through
 * asStateFlow, and removeForRoute does nothing. Because nothing is stored, results never depend on
 * which methods were called before.
 */
package ru.sollatro.tkoonline.ui.mock.fields.tasks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

class MockTaskPhotoDao : TaskPhotoDao {
    /**
     * The only state in the class; with no writer anywhere, it stays an empty list for the
     * object's whole life.
     */
    private val _photos = MutableStateFlow<List<TaskPhotoEntity>>(listOf())

    override suspend fun getForRoute(
        routeId: Int,
        entityType: EntityFieldType
    ): List<TaskPhotoEntity> {
        return _photos.value
    }

    override suspend fun getFor(routeId: Int, entityType: EntityFieldType): List<TaskPhotoEntity> {
        return _photos.value
    }

    override suspend fun getFor(routeId: Int, entityType: EntityFieldType, taskFieldId: Int): List<TaskPhotoEntity> {
        return _photos.value
    }

    override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType) {

    }

    /**
     * Builds a new empty list rather than reading _photos, and expireTime is never compared
     * against anything.
     */
    override suspend fun getOldPhotos(expireTime: Long): List<TaskPhotoEntity> {
        return listOf()
    }

    override suspend fun getAll(): List<TaskPhotoEntity> {
        return _photos.value
    }

    override suspend fun getPhotosForEvent(factEventId: Long): List<TaskPhotoEntity> {
        return _photos.value
    }

    override suspend fun getUnbindPhotos(): List<TaskPhotoEntity> {
        return _photos.value
    }

    /**
     * Returns a list even for a single id and ignores photoId, so the result has no elements for
     * any photoId.
     */
    override suspend fun getById(photoId: Long): List<TaskPhotoEntity> {
        return _photos.value
    }

    override suspend fun getFreePhotos(fieldId: Int): List<TaskPhotoEntity> {
        return _photos.value
    }

    /**
     * Returned without asStateFlow, so the object handed out is the MutableStateFlow itself; the
     * asStateFlow overloads below hand out a read-only wrapper instead.
     */
    override fun getForTaskFlow(routeId: Int, entityType: EntityFieldType): Flow<List<TaskPhotoEntity>> {
        return _photos
    }

    override fun getForRouteFlow(
        routeId: Int,
        entityType: EntityFieldType,
        taskFieldId: Int
    ): Flow<List<TaskPhotoEntity>> {
        return _photos
    }

    override suspend fun getFor(taskId: Long, taskFieldId: Int): List<TaskPhotoEntity> {
        return _photos.value
    }

    override suspend fun getFor(taskId: Long): List<TaskPhotoEntity> {
        return _photos.value
    }


    override fun getForTaskFlow(
        taskId: Long,
        taskFieldId: Int
    ): Flow<List<TaskPhotoEntity>> {
        return _photos.asStateFlow()
    }

    override fun getFreePhotosFlow(
        fieldId: Int
    ): Flow<List<TaskPhotoEntity>> {
        return _photos.asStateFlow()
    }

    override fun getForTaskFlow(
        taskId: Long
    ): Flow<List<TaskPhotoEntity>> {
        return _photos.asStateFlow()
    }

    override suspend fun getNotLoadedPhotos(): List<TaskPhotoEntity> {
        return _photos.value
    }

    override suspend fun getForWorks(): List<TaskPhotoEntity> {
        return _photos.value
    }

    override fun getForWorksFlow(): Flow<List<TaskPhotoEntity>> {
        return _photos.asStateFlow()
    }
}
