/*
 * Declares the Locations table operations: an insert-or-replace of one row that returns its row
 * id, a newest-first read capped by a limit, pruning by time, and deletion of a single entity.
 * None of these are suspend functions, so each call blocks its caller.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity

@Dao
interface LocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(location: LocationEntity): Long

    /**
     * Sorted by time descending, so a limit of 10 returns the ten most recent rows.
     */
    @Query("SELECT * FROM Locations ORDER BY time DESC LIMIT :limit")
    fun getLocations(limit: Int): List<LocationEntity>

    /**
     * Strictly older: a row whose time equals expiredTime is kept.
     */
    @Query("DELETE FROM Locations WHERE time < :expiredTime")
    fun deleteAllBefore(expiredTime: Long)

    @Delete
    fun delete(locationEntity: LocationEntity)
}
