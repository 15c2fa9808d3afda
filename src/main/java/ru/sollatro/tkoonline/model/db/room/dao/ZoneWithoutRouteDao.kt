/*
 * Declares Room access to ZoneWithoutRoute rows: replacing bulk upserts, full reads as a list or
 * as a Flow that emits again when the table changes, a lookup by id, a longitude-sorted read and a
 * full delete.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity

@Dao
interface ZoneWithoutRouteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(zones: Collection<ZoneWithoutRouteEntity>)

    @Query("SELECT * FROM ZoneWithoutRoute")
    suspend fun getAll(): List<ZoneWithoutRouteEntity>

    @Query("SELECT * FROM ZoneWithoutRoute WHERE id = :id")
    suspend fun getZoneById(id: Long): ZoneWithoutRouteEntity?

    @Query("SELECT * FROM ZoneWithoutRoute")
    fun getAllFlow(): Flow<List<ZoneWithoutRouteEntity>>

    /**
     * Rows are sorted by longitude, and rows with equal longitude are then sorted by latitude.
     */
    @Query("SELECT * FROM ZoneWithoutRoute ORDER BY lon ASC, lat ASC")
    suspend fun getAllSortedByLongitude(): List<ZoneWithoutRouteEntity>

    /**
     * The ascending sort with LIMIT 1 returns the smallest, oldest lastUpdateTime, or null when
     * the table has no rows.
     */
    @Query("SELECT lastUpdateTime FROM ZoneWithoutRoute ORDER BY lastUpdateTime LIMIT 1")
    suspend fun getLastUpdateMillis(): Long?

    @Query("DELETE FROM ZoneWithoutRoute")
    fun deleteAll()
}
