/*
 * Caches garbage source types in the GarbageSourcesType table with a replace-on-conflict batch
 * insert, lookup by id, a full read and a full wipe.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity

@Dao
interface GarbageSourceTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(taskTypeEntities: Collection<GarbageSourcesTypeEntity>)

    /**
     * Returns a list rather than a nullable entity, so a missing id yields an empty list.
     */
    @Query("SELECT * FROM GarbageSourcesType WHERE id = :id")
    suspend fun get(id: Int): List<GarbageSourcesTypeEntity>

    @Query("SELECT * FROM GarbageSourcesType")
    suspend fun getAll(): List<GarbageSourcesTypeEntity>

    @Query("DELETE FROM GarbageSourcesType")
    suspend fun deleteAll()
}
