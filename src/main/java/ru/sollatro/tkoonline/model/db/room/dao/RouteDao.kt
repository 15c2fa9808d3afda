/*
 * Declares the suspend Room DAO for the Route table: a bulk insert that replaces conflicting rows,
 * reading all rows, reading rows with a matching routeNumber, and deleting every row.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity

@Dao
interface RouteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(routeEntities: Collection<RouteEntity>)

    @Query("SELECT * FROM Route")
    suspend fun getAll(): List<RouteEntity>

    @Query("SELECT * FROM Route WHERE routeNumber=:routeNumber")
    suspend fun get(routeNumber: String): List<RouteEntity>

    @Query("DELETE FROM Route")
    suspend fun deleteAll()
}
