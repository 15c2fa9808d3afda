/*
 * Caches dispatchers in the Dispatcher table: insert overwrites rows with a conflicting key,
 * getAll reads them back, and deleteAll empties the table.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity

@Dao
interface DispatcherDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(dispatchers: Collection<DispatcherEntity>)

    @Query("SELECT * FROM Dispatcher")
    suspend fun getAll(): List<DispatcherEntity>

    @Query("DELETE FROM Dispatcher")
    suspend fun deleteAll()
}
