/*
 * Room writes for task field values and task photos: each upsert overload is picked at compile
 * time by the entity class of its argument, and Room inserts or updates by primary key. Photo rows
 * can also be deleted, updated, and purged by upload time.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

@Dao
interface FieldDao {

    /**
     * Room finds the row to delete by its primary key alone.
     */
    @Delete
    suspend fun delete(taskPhoto: TaskPhotoEntity)

    @Upsert
    suspend fun upsert(taskFieldBoolEntity: TaskFieldBoolEntity)

    @Upsert
    suspend fun upsert(taskFieldIntEntity: TaskFieldIntEntity)

    @Upsert
    suspend fun upsert(taskFieldFloatEntity: TaskFieldFloatEntity)

    @Upsert
    suspend fun upsert(taskFieldFloatEntity: TaskFieldSelectorEntity)

    @Upsert
    suspend fun upsert(taskFieldFloatEntity: TaskFieldStringEntity)

    @Upsert
    suspend fun upsert(taskPhotoEntities: Collection<TaskPhotoEntity>)

    /**
     * Changes only a row that already exists with this primary key; unlike upsert it never
     * inserts.
     */
    @Update
    suspend fun update(taskPhotoEntity: TaskPhotoEntity)

    @Update
    suspend fun update(taskPhotoEntities: Collection<TaskPhotoEntity>)

    /**
     * Inserts the row, or updates it when a row with the same key already exists.
     * Returns the new row id, or -1 when an existing row was updated.
     */
    @Upsert
    suspend fun upsert(taskPhotoEntity: TaskPhotoEntity): Long

    /**
     * Rows with a null uploadTime are kept; with expireTime 1000, a row at 999 is deleted and one
     * at 1000 stays.
     */
    @Query("DELETE FROM task_photo WHERE uploadTime IS NOT NULL AND uploadTime < :expireTime")
    suspend fun deleteOldPhotos(expireTime: Long)
}
