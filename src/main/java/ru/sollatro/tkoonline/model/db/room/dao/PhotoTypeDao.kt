/*
 * Declares the suspend Room DAO for the PhotoType table: a bulk insert that replaces conflicting
 * rows, reading all rows, reading rows by id as a list, and clearing the table.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity

@Dao
interface PhotoTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(photoTypeEntity: Collection<PhotoTypeEntity>)

    @Query("SELECT * FROM PhotoType")
    suspend fun getAll(): List<PhotoTypeEntity>

    @Query("SELECT * FROM PhotoType WHERE id=:id")
    suspend fun get(id: Int): List<PhotoTypeEntity>

    @Query("DELETE FROM PhotoType")
    suspend fun deleteAll()
}
