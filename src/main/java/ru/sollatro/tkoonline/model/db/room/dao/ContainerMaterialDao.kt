/*
 * Mirrors container materials in the ContainerMaterial table with a bulk upsert, list or Flow
 * reads, and a full wipe.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity

@Dao
interface ContainerMaterialDao {
    @Upsert
    suspend fun upsert(garbageTypes: Collection<ContainerMaterialEntity>)

    @Query("SELECT * FROM ContainerMaterial")
    fun getAllFlow(): Flow<List<ContainerMaterialEntity>>

    @Query("SELECT * FROM ContainerMaterial")
    suspend fun getAll(): List<ContainerMaterialEntity>

    /**
     * This is not a suspend function, so the delete runs synchronously on the calling thread.
     */
    @Query("DELETE FROM ContainerMaterial")
    fun deleteAll()
}
