package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity

@Dao
interface LocationDao {
    /**
     * Replaces a conflicting row and returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(location: LocationEntity): Long

    @Query("SELECT * FROM app_location LIMIT :limit")
    fun getLocations(limit: Int): List<LocationEntity>

    /**
     * Strictly older: a row whose created equals expiredTime is kept.
     */
    @Query("DELETE FROM app_location WHERE created < :expiredTime")
    fun deleteAllBefore(expiredTime: Long)

    @Delete
    fun delete(locationEntity: LocationEntity)
}
