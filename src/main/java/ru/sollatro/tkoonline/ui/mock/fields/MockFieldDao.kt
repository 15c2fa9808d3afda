/*
 * Implements FieldDao with stubs that ignore their arguments and touch no storage. Every write,
 * update and delete returns Unit at once, so code needing a FieldDao can run without a database.
 */
package ru.sollatro.tkoonline.ui.mock.fields

import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

class MockFieldDao : FieldDao {

    override suspend fun upsert(taskFieldBoolEntity: TaskFieldBoolEntity) = Unit

    override suspend fun upsert(taskFieldIntEntity: TaskFieldIntEntity) = Unit

    override suspend fun upsert(taskFieldFloatEntity: TaskFieldFloatEntity) = Unit

    override suspend fun upsert(taskFieldFloatEntity: TaskFieldStringEntity) = Unit

    override suspend fun upsert(taskFieldFloatEntity: TaskFieldSelectorEntity) = Unit

    /**
     * Returns 0L for every photo, so a caller using this result always gets the same value.
     */
    override suspend fun upsert(taskPhotoEntity: TaskPhotoEntity) = 0L

    override suspend fun upsert(taskPhotoEntities: Collection<TaskPhotoEntity>) = Unit

    override suspend fun update(taskPhotoEntities: Collection<TaskPhotoEntity>) = Unit

    override suspend fun update(taskPhotoEntity: TaskPhotoEntity) = Unit

    /**
     * Ignores expireTime and removes nothing, so code that checks for deleted photos sees no
     * change.
     */
    override suspend fun deleteOldPhotos(expireTime: Long) = Unit

    override suspend fun delete(taskPhoto: TaskPhotoEntity) = Unit
}
