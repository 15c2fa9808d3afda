/*
 * Declares the GarbageType table operations: a batch upsert, a one-shot read of all rows, an
 * observable stream of all rows, and a full delete that is not a suspend function.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity

@Dao
interface GarbageTypeDao {
    @Upsert
    suspend fun upsert(garbageTypes: Collection<GarbageTypeEntity>)

    @Query("SELECT * FROM GarbageType")
    suspend fun getAll(): List<GarbageTypeEntity>

    @Query("SELECT * FROM GarbageType")
    fun getAllFlow(): Flow<List<GarbageTypeEntity>>

    @Query("DELETE FROM GarbageType")
    fun deleteAll()
}
