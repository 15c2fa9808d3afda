/*
 * Stores and reads task photo records. storePhoto turns a JSON tag and a location fix into a
 * TaskPhotoEntity and upserts it through FieldDao. Reads go through TaskPhotoDao, and each record
 * is paired with the PhotoTypeEntity whose id matches its photoTypeId. The flow readers combine
 * the photo query with the photo-type StateFlow, so they re-emit when either side changes. The
 * suspend readers take a one-time snapshot of the photo types, which may still be null, and then
 * give LocalPhoto a null type.
 */
package ru.sollatro.tkoonline.model.repository

import android.location.Location

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.serialization.json.Json

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.PhotoTag
import ru.sollatro.tkoonline.model.api.local.RouteEventType
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.utils.TrueTimeProvider

class TaskPhotoRepository(
    private val taskPhotoDao: TaskPhotoDao,
    private val fieldDao: FieldDao,
    private val photoTypesRepository: PhotoTypesRepository,
    private val json: Json,
) {
    /**
     * Null until the photo types have been loaded.
     */
    fun getPhotoTypesFlow(): StateFlow<List<PhotoTypeEntity>?> = photoTypesRepository.valuesFlow

    suspend fun deletePhoto(photo: LocalPhoto) {
        // Removes only the database record through its entity; the image file on disk is left in
        // place.
        fieldDao.delete(photo.taskPhotoEntity)
        logModel("Delete the photo from repository: $photo")
    }

    suspend fun storePhoto(filePath: String, tag: String, location: Location, distance: Float?, authToken: String): TaskPhotoEntity {
        // The tag must be JSON that decodes to PhotoTag; a malformed tag throws and nothing is
        // stored.
        val tagEntity = json.decodeFromString<PhotoTag>(tag)
        logModel("Store photo with location(${location.latitude}, ${location.longitude})")
        val taskPhotoEntity = TaskPhotoEntity(
            tagEntity.taskId,
            tagEntity.routeId,
            tagEntity.entityFieldType,
            tagEntity.taskTypeId,
            tagEntity.taskPhotoId.photoTypeId,
            tagEntity.taskPhotoId.taskFieldId,
            filePath,
            location.latitude,
            location.longitude,
            distance,
            location.provider,
            TrueTimeProvider.ntpTimeMillis(),
            null,
            null,
            authToken,
            false,
        ).also {
            // The upsert result is written back as the id, so the returned entity carries its row
            // id.
            it.id = fieldDao.upsert(it)
        }
        return taskPhotoEntity
    }

    /**
     * Image files are deleted only for old photos whose didSend is true. Then every record older
     * than expireTime is removed through FieldDao, using the same cutoff.
     */
    suspend fun deleteOldPhotos(expireTime: Long) {
        val oldPhotos = taskPhotoDao.getOldPhotos(expireTime)
        oldPhotos.forEach {
            // Each deletion is wrapped on its own, so a failure is logged and the loop goes on to
            // the remaining photos.
            runCatching {
                if (it.didSend) File(it.file).delete()
            }.onFailure { t ->
                logModel(t)
            }
        }
        fieldDao.deleteOldPhotos(expireTime)
    }

    suspend fun update(photo: TaskPhotoEntity) {
        fieldDao.update(photo)
    }

    suspend fun update(photos: Collection<TaskPhotoEntity>) {
        fieldDao.update(photos)
    }

    suspend fun getPhoto(photoId: Long): LocalPhoto? {
        // getById returns a list; only its first element is used, and an empty list gives null.
        val photo = taskPhotoDao.getById(photoId).firstOrNull()
        val photoTypes = photoTypesRepository.valuesFlow.value

        return photo?.let { p ->
            photoTypes?.firstOrNull { pt -> pt.id == p.photoTypeId }.run { p.toLocalPhoto(this) }
        }
    }

    fun getPhotoFlow(taskId: Long): Flow<List<LocalPhoto>> {
        val photosFlow = taskPhotoDao.getForTaskFlow(taskId)
        // Re-maps the whole photo list whenever the task's photos or the photo types change.
        return combine(photosFlow, photoTypesRepository.valuesFlow) { photos, photoTypes ->
            photos.map { p -> photoTypes?.firstOrNull { pt -> pt.id == p.photoTypeId }.run { LocalPhoto(p, this) } }
        }
    }

    fun getUnbindPhotosFlow(): Flow<List<LocalPhoto>> {
        // Same getForWorks set that getPhotoForTask reads when its taskId is null.
        val unbindPhotosFlow = taskPhotoDao.getForWorksFlow()

        return combine(unbindPhotosFlow, photoTypesRepository.valuesFlow) { photos, photoTypes ->
            photos.map { p -> photoTypes?.firstOrNull { pt -> pt.id == p.photoTypeId }.run { LocalPhoto(p, this) } }
        }
    }

    suspend fun getPhotoForTask(taskId: Long?): List<LocalPhoto> {
        // A null taskId selects the getForWorks photos instead of one task's photos.
        val photos = taskId?.let { taskPhotoDao.getFor(it) } ?: taskPhotoDao.getForWorks()
        val photoTypes = photoTypesRepository.valuesFlow.value
        return photos.map { p -> photoTypes?.firstOrNull { pt -> pt.id == p.photoTypeId }.run { p.toLocalPhoto(this) } }
    }

    suspend fun getPhotoForRoute(routeId: Int, eventType: RouteEventType): List<LocalPhoto> {
        val photos = taskPhotoDao.getForRoute(
            routeId, when (eventType) {
                RouteEventType.StartRoute -> EntityFieldType.RouteStartField
                RouteEventType.EntRoute -> EntityFieldType.RouteEndField
            })
        val photoTypes = photoTypesRepository.valuesFlow.value
        return photos.map { p -> photoTypes?.firstOrNull { pt -> pt.id == p.photoTypeId }.run { p.toLocalPhoto(this) } }
    }
}

fun TaskPhotoEntity.toLocalPhoto(photoTypeEntity: PhotoTypeEntity?) = LocalPhoto(this, photoTypeEntity)
