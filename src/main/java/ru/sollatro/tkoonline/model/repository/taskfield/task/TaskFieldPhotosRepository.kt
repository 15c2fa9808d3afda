/*
 * Keeps the photos of one task field, selected by taskId and taskFieldId. Reads go through
 * photoDao, as a one-shot list or a live flow, while adds and deletes go through the shared
 * fieldDao.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.task

import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldCollectionRepository

class TaskFieldPhotosRepository(
    private val photoDao: TaskPhotoDao,
    private val fieldDao: FieldDao,
    private val taskId: Long,
    override val taskFieldId: Int
) : ITaskFieldCollectionRepository<TaskPhotoEntity> {
    override suspend fun add(value: TaskPhotoEntity): TaskPhotoEntity {
        // The id returned by fieldDao.upsert is copied onto the caller's entity, so the returned
        // photo carries the stored row's id and can later be passed to remove.
        val id = fieldDao.upsert(value)
        return value.copy(id = id)
    }

    override suspend fun remove(value: TaskPhotoEntity) {
        fieldDao.delete(value)
        logModel("Delete the photo from field repository: $value")
    }

    override suspend fun getValue() = photoDao.getFor(taskId, taskFieldId)

    override val valueFlow: Flow<List<TaskPhotoEntity>>
        get() = photoDao.getForTaskFlow(taskId, taskFieldId)
}
