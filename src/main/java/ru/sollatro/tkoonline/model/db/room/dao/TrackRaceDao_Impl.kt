/*
 * Reads and writes the TrackRace table, where each row holds race meters, a detection time, an
 * account id and coordinates. Every method hands its SQL to performBlocking on the database given
 * to the constructor: insert and deleteAllBefore run as writes inside a transaction, and
 * getNearestRace runs as a read-only call without one. Inserts share one adapter built at
 * construction, whose bind order must match its column list. The query binds its arguments by
 * position, finds its columns by name and builds one TrackRaceEntity per row.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.entity.TrackRaceEntity

/**
 * Implements TrackRaceDao on the TrackRace table; every call blocks the calling thread.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class TrackRaceDao_Impl(
  __db: RoomDatabase,
) : TrackRaceDao {
  private val __db: RoomDatabase

  /**
   * Built once and reused by every insert. Its statement is INSERT OR REPLACE, so a row whose id
   * already exists is replaced rather than rejected.
   */
  private val __insertAdapterOfTrackRaceEntity: EntityInsertAdapter<TrackRaceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTrackRaceEntity = object : EntityInsertAdapter<TrackRaceEntity>() {
      // nullif(?, 0) lets SQLite assign the id of an entity that still has the default id 0.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `TrackRace` (`race_meters`,`detection_time`,`auth_id`,`latitude`,`longitude`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"

      // Positions follow the column list of createQuery, with id last so that it lands in nullif:
      // id 0 gives a new row, and id 7 replaces row 7.
      protected override fun bind(statement: SQLiteStatement, entity: TrackRaceEntity) {
        statement.bindLong(1, entity.raceMeters)
        statement.bindLong(2, entity.detectionTimeMillis)
        statement.bindLong(3, entity.authId)
        statement.bindDouble(4, entity.latitude)
        statement.bindDouble(5, entity.longitude)
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * Returns the row id SQLite reports, which for an entity with id 0 is the newly assigned one.
   */
  public override fun insert(raceEntity: TrackRaceEntity): Long = performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfTrackRaceEntity.insertAndReturnId(_connection, raceEntity)
    _result
  }

  /**
   * The list holds at most one race. It is empty when the account has no race after time, and a
   * race at exactly time is skipped.
   */
  public override fun getNearestRace(time: Long, authId: Long): List<TrackRaceEntity> {
    // The first race of this account recorded strictly after time.
    val _sql: String = "SELECT * FROM TrackRace WHERE detection_time > ? AND auth_id = ? ORDER BY detection_time LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, time)
        _argIndex = 2
        _stmt.bindLong(_argIndex, authId)
        // Column positions are looked up once, before the loop; a missing column throws rather
        // than letting the loop read the wrong field.
        val _columnIndexOfRaceMeters: Int = getColumnIndexOrThrow(_stmt, "race_meters")
        val _columnIndexOfDetectionTimeMillis: Int = getColumnIndexOrThrow(_stmt, "detection_time")
        val _columnIndexOfAuthId: Int = getColumnIndexOrThrow(_stmt, "auth_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TrackRaceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TrackRaceEntity
          val _tmpRaceMeters: Long
          _tmpRaceMeters = _stmt.getLong(_columnIndexOfRaceMeters)
          val _tmpDetectionTimeMillis: Long
          _tmpDetectionTimeMillis = _stmt.getLong(_columnIndexOfDetectionTimeMillis)
          val _tmpAuthId: Long
          _tmpAuthId = _stmt.getLong(_columnIndexOfAuthId)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          // id is not a constructor argument, so it is set on the built entity afterwards.
          _item = TrackRaceEntity(_tmpRaceMeters,_tmpDetectionTimeMillis,_tmpAuthId,_tmpLatitude,_tmpLongitude)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Strictly earlier: a race detected at exactly expiredTime is kept.
   */
  public override fun deleteAllBefore(expiredTime: Long) {
    val _sql: String = "DELETE FROM TrackRace WHERE detection_time < ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
