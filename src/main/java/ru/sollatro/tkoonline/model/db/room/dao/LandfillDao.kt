/*
 * Declares the Landfill table operations: a batch upsert of LandfillEntity rows, a suspending read
 * of all rows, a Flow that re-emits all rows when the table changes, and a blocking delete of
 * every row.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity

@Dao
interface LandfillDao {
    @Upsert
    suspend fun upsert(landfills: Collection<LandfillEntity>)

    @Query("SELECT * FROM Landfill")
    suspend fun getAll(): List<LandfillEntity>

    @Query("SELECT * FROM Landfill")
    fun getAllFlow(): Flow<List<LandfillEntity>>

    @Query("DELETE FROM Landfill")
    fun deleteAll()
}
