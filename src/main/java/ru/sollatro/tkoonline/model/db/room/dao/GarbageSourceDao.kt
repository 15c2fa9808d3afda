/*
 * Writes and reads garbage source rows in the GarbageSource table, singly or in batches.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity

@Dao
interface GarbageSourceDao {

    @Upsert
    suspend fun upsert(taskEntity: GarbageSourceEntity)

    @Upsert
    suspend fun upsert(taskEntities: List<GarbageSourceEntity>)

    /**
     * SQLite REPLACE deletes a conflicting row and inserts a new one, whereas the upsert methods
     * above update the existing row in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(garbageSourceEntities: Collection<GarbageSourceEntity>)


    @Delete
    suspend fun delete(taskEntity: GarbageSourceEntity)

    @Query("SELECT * FROM GarbageSource")
    suspend fun getAll(): List<GarbageSourceEntity>
}
