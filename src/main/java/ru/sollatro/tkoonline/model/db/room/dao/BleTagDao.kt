/*
 * Keeps BLE tag records in the BleTag table, returns them as lists or as Flows that re-emit on
 * table changes, and prunes old rows by timestamp.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity

@Dao
interface BleTagDao {
    @Upsert
    suspend fun upsert(bleTagEntity: BleTagEntity): Long


    @Query("SELECT * FROM BleTag ORDER BY timestamp DESC")
    fun getAllFlow(): Flow<List<BleTagEntity>>

    @Query("SELECT * FROM BleTag")
    suspend fun getAll(): List<BleTagEntity>

    @Query("SELECT * FROM BleTag WHERE didSend = :didSend")
    fun getAll(didSend: Boolean): Flow<List<BleTagEntity>>

    @Delete
    suspend fun delete(bleTagEntity: BleTagEntity)

    /**
     * expireTime must use the same millisecond scale as timestamp; the parameterless variant
     * builds its cutoff as Unix seconds times 1000 minus 1,200,000.
     */
    @Query("DELETE FROM BleTag WHERE timestamp < :expireTime")
    suspend fun deleteOldMessages(expireTime: Long)

    // удаляет записи старше 20 минут
    @Query("DELETE FROM BleTag WHERE timestamp < strftime('%s', 'now') * 1000 - 1200000")
    suspend fun deleteOldMessages()

}
