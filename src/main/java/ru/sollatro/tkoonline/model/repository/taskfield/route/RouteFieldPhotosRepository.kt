/*
 * Keeps the list of photos attached to one field of a route. The list is read through TaskPhotoDao
 * and written through the shared FieldDao. getValue gives a one-off snapshot and valueFlow gives a
 * stream, each from its own DAO query on the same three keys.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.route

import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldCollectionRepository

/**
 * Репозиторий для добавления/удаления/получения фотографий пользователя для конкретного рейса
 *
 * @param photoDao Доступ к фотографиям
 * @param fieldDao Доступ к полям
 * @param routeId id рейса
 * @param entityType тип записи
 */
class RouteFieldPhotosRepository(
    private val photoDao: TaskPhotoDao,
    private val fieldDao: FieldDao,
    private val routeId: Int,
    private val entityType: EntityFieldType,
    override val taskFieldId: Int,
) : ITaskFieldCollectionRepository<TaskPhotoEntity> {

    override suspend fun getValue(): List<TaskPhotoEntity> {
        return photoDao.getFor(routeId, entityType, taskFieldId)
    }

    override val valueFlow: Flow<List<TaskPhotoEntity>>
        get() = photoDao.getForRouteFlow(routeId, entityType, taskFieldId)

    override suspend fun remove(value: TaskPhotoEntity) {
        // The log line is written only after delete returns, so a delete that throws leaves no log
        // entry.
        fieldDao.delete(value)
        logModel("Delete the photo from field repository: $value")
    }

    override suspend fun add(value: TaskPhotoEntity): TaskPhotoEntity {
        // The id returned by upsert is copied into a new entity for the caller. The passed entity
        // keeps its old id, so callers should use the returned value.
        val id = fieldDao.upsert(value)
        return value.copy(id = id)
    }
}
