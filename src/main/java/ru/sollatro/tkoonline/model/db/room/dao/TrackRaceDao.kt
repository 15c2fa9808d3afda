/*
 * Declares Room access to TrackRace rows: a replacing insert that returns the row id, a lookup of
 * a driver's next unexpired race, and a purge of races that have already expired.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.sollatro.tkoonline.model.db.room.entity.TrackRaceEntity

@Dao
interface TrackRaceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(raceEntity: TrackRaceEntity): Long

    /**
     * For time 1000 and rows expiring at 900, 1500 and 2000, only 1500 is returned; the list is
     * empty when nothing qualifies.
     */
    @Query(
        "SELECT * FROM TrackRace WHERE expiredTime > :time AND driverId = :authId ORDER BY expiredTime LIMIT 1"
    )
    fun getNearestRace(time: Long, authId: Long): List<TrackRaceEntity>

    @Query("DELETE FROM TrackRace WHERE expiredTime < :expiredTime")
    fun deleteAllBefore(expiredTime: Long)
}
