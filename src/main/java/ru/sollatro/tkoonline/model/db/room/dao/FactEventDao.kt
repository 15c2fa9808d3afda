/*
 * Keeps task fact events in the FactEvent table. They are read per task in createDate order as a
 * list or a Flow, and pruned by createDate.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity

@Dao
interface FactEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(factEventEntity: FactEventEntity): Long


    @Query("SELECT * FROM FactEvent WHERE taskId = :taskId ORDER BY createDate")
    fun getEventsForTaskFlow(taskId: Long): Flow<List<FactEventEntity>>


    @Query("SELECT * FROM FactEvent WHERE taskId = :taskId ORDER BY createDate")
    suspend fun getEventsForTask(taskId: Long): List<FactEventEntity>


    @Query("SELECT * FROM FactEvent")
    suspend fun getAll(): List<FactEventEntity>

    /**
     * Selects rows whose id column is null, using IS because an equality test against NULL never
     * matches in SQL.
     */
    @Query("SELECT * FROM FactEvent WHERE id is null")
    suspend fun getAllLocalEvents(): List<FactEventEntity>


    @Delete
    suspend fun delete(factEventEntity: FactEventEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(factEventEntity: FactEventEntity)

    /**
     * expireTime must use the same units as createDate, and rows exactly at the cutoff are kept
     * because the comparison is strict.
     */
    @Query("DELETE FROM FactEvent WHERE createDate < :expireTime")
    suspend fun deleteOldEvents(expireTime: Long)

}
