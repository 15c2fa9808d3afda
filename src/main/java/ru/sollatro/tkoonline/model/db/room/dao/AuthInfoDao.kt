/*
 * Data access for saved logins in the authInfo table. insertOrUpdate keeps a single row per login
 * and server URL pair by reusing the existing row's id before writing.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity

@Dao
interface AuthInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(authInfo: AuthInfoEntity): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(authInfo: AuthInfoEntity)

    @Delete
    suspend fun delete(authInfo: AuthInfoEntity)

    @Query("SELECT * FROM authInfo")
    suspend fun getAll(): List<AuthInfoEntity>

    @Query("SELECT * FROM authInfo WHERE isActive = 1")
    suspend fun getActiveAuthInfo(): List<AuthInfoEntity>

    @Query("SELECT * FROM authInfo WHERE id = :id")
    suspend fun getAuthInfo(id: Long): List<AuthInfoEntity>

    @Query("UPDATE authInfo SET isActive = 0")
    suspend fun setAllAsNotActive()

    @Query("SELECT * FROM authInfo WHERE serverURL = :serverUrl AND login = :login")
    suspend fun getAuthInfo(login: String, serverUrl: String): List<AuthInfoEntity>

    /**
     * The lookup and the write share one transaction, and item.id is overwritten in place: with
     * the first match's id before update, or with the new row id returned by insert.
     */
    @Transaction
    suspend fun insertOrUpdate(item: AuthInfoEntity): AuthInfoEntity {
        val baseUrl = item.baseUrl
        val login = item.login
        val oldData = getAuthInfo(login, baseUrl)
        return if (oldData.isNotEmpty()) {
            item.id = oldData.first().id
            update(item)
            item
        } else {
            item.id = insert(item)
            item
        }
    }

    /**
     * SQLite reads LIMIT 1, 1 as offset 1, count 1, so the newest login is skipped and the second
     * newest is returned, or nothing if there are fewer than two rows.
     */
    @Query("SELECT * FROM authInfo ORDER BY lastLoginDate DESC LIMIT 1, 1")
    suspend fun getLastAuth(): List<AuthInfoEntity>
}
