/*
 * Exposes the photos of one task field as an observable collection: reads and the live flow query
 * the photo DAO by taskFieldId, while add and remove write through the generic field DAO.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.free

import kotlinx.coroutines.flow.Flow

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldCollectionRepository

class TaskFreeFieldPhotosRepository(
    private val photoDao: TaskPhotoDao,
    private val fieldDao: FieldDao,
    override val taskFieldId: Int
) : ITaskFieldCollectionRepository<TaskPhotoEntity> {

    override val valueFlow: Flow<List<TaskPhotoEntity>> = photoDao.getFreePhotosFlow(taskFieldId)

    override suspend fun getValue(): List<TaskPhotoEntity> {
        return photoDao.getFreePhotos(taskFieldId)
    }

    override suspend fun remove(value: TaskPhotoEntity) {
        fieldDao.delete(value)
        logModel("Delete the photo from free repository: $value")
    }

    override suspend fun add(value: TaskPhotoEntity): TaskPhotoEntity {
        // The key returned by upsert is copied onto the entity, so the caller gets back an
        // instance carrying its stored id rather than the one it passed in.
        return value.copy(id = fieldDao.upsert(value))
    }
}
