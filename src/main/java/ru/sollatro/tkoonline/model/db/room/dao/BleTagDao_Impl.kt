/*
 * Stores and reads BLE tag readings in the BleTagEntity table through the shared RoomDatabase.
 * Writes run through performSuspending inside a transaction, one-shot reads run read-only outside
 * one, and the Flow queries re-run whenever BleTagEntity changes. The delete and upsert adapters
 * are built once in init. bindColumns feeds both upsert statements, and readAll turns the rows of
 * every query back into entities. TiltStatus is stored as its name text and converted both ways by
 * the two private mapping functions.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.TiltStatus

/**
 * Implements BleTagDao on the BleTagEntity table; event_time holds epoch milliseconds.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class BleTagDao_Impl(
  __db: RoomDatabase,
) : BleTagDao {
  private val __db: RoomDatabase

  private val __deleteAdapterOfBleTagEntity: EntityDeleteOrUpdateAdapter<BleTagEntity>

  private val __upsertAdapterOfBleTagEntity: EntityUpsertAdapter<BleTagEntity>
  init {
    this.__db = __db
    // Deletes by primary key only, so the other fields of the passed entity play no part; if no
    // row has that id, nothing is removed.
    this.__deleteAdapterOfBleTagEntity = object : EntityDeleteOrUpdateAdapter<BleTagEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `BleTagEntity` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BleTagEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    // Upsert tries the INSERT first; on a key conflict it runs the UPDATE for the same entity. An
    // id of 0 becomes NULL through nullif, so SQLite assigns a new id.
    this.__upsertAdapterOfBleTagEntity = EntityUpsertAdapter<BleTagEntity>(object : EntityInsertAdapter<BleTagEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `BleTagEntity` (`tag_id`,`status`,`event_time`,`end_of_motion`,`motion_cnt`,`voltage`,`did_send`,`auth_id`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: BleTagEntity) {
        bindColumns(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<BleTagEntity>() {
      protected override fun createQuery(): String = "UPDATE `BleTagEntity` SET `tag_id` = ?,`status` = ?,`event_time` = ?,`end_of_motion` = ?,`motion_cnt` = ?,`voltage` = ?,`did_send` = ?,`auth_id` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BleTagEntity) {
        bindColumns(statement, entity)
        // Parameter 10 fills the WHERE clause after parameters 1 to 9 set every column, including
        // id itself, so the row is matched by the entity's current id.
        statement.bindLong(10, entity.id)
      }
    })
  }

  /**
   * Binds the nine columns in the order both upsert queries list them.
   */
  private fun bindColumns(statement: SQLiteStatement, entity: BleTagEntity) {
    statement.bindText(1, entity.tagId)
    // Status is stored as the enum name, so TiltStatus.Init becomes "Init"; this must stay in step
    // with __TiltStatus_stringToEnum or later reads throw.
    statement.bindText(2, __TiltStatus_enumToString(entity.status))
    statement.bindLong(3, entity.eventTimeMillis)
    statement.bindLong(4, entity.endOfMotion.toLong())
    statement.bindLong(5, entity.motionCount.toLong())
    // Voltage is widened to Double for storage, and readAll narrows it back to Float.
    statement.bindDouble(6, entity.voltage.toDouble())
    // didSend is stored as 1 or 0, the same encoding getAll(didSend) filters on.
    val _tmp: Int = if (entity.didSend) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    statement.bindLong(8, entity.authId)
    statement.bindLong(9, entity.id)
  }

  /**
   * On the insert path this returns the id SQLite gave the row, which for an entity with id 0 is a
   * new one. The passed entity's id field is not updated, so callers must use the returned value.
   */
  public override suspend fun upsert(bleTagEntity: BleTagEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __upsertAdapterOfBleTagEntity.upsertAndReturnId(_connection, bleTagEntity)
    _result
  }

  /**
   * Runs the delete adapter inside a write transaction, matching on entity.id alone.
   */
  public override suspend fun delete(bleTagEntity: BleTagEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBleTagEntity.handle(_connection, bleTagEntity)
  }

  public override fun getAllFlow(): Flow<List<BleTagEntity>> {
    // Rows come newest first; the flow re-queries on every change to BleTagEntity and emits the
    // whole list again.
    val _sql: String = "SELECT * FROM BleTagEntity ORDER BY event_time DESC"
    return createFlow(__db, false, arrayOf("BleTagEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read with no ORDER BY, so the row order is not fixed, unlike getAllFlow.
   */
  public override suspend fun getAll(): List<BleTagEntity> {
    val _sql: String = "SELECT * FROM BleTagEntity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAll(didSend: Boolean): Flow<List<BleTagEntity>> {
    val _sql: String = "SELECT * FROM BleTagEntity WHERE did_send = ?"
    return createFlow(__db, false, arrayOf("BleTagEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The flag uses the same 1/0 encoding bindColumns writes, so didSend = true runs WHERE
        // did_send = 1.
        val _tmp: Int = if (didSend) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * expireTime must use the same unit as event_time. The strict less-than keeps a row whose
   * event_time equals expireTime.
   */
  public override suspend fun deleteOldMessages(expireTime: Long) {
    val _sql: String = "DELETE FROM BleTagEntity WHERE event_time < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expireTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * strftime('%s','now') gives whole UTC seconds, which are scaled to milliseconds. For example,
   * at 1,000,000 s the cutoff is 1,000,000,000 − 1,200,000 = 998,800,000 ms. Because the seconds
   * are truncated, the cutoff can trail the real time by under a second.
   */
  public override suspend fun deleteOldMessages() {
    // Deletes the tags older than 20 minutes by the database clock.
    val _sql: String = "DELETE FROM BleTagEntity WHERE event_time < strftime('%s', 'now') * 1000 - 1200000"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Each column index is resolved by name once before stepping, and a missing column throws. Every
   * row then becomes one entity, and an empty result gives an empty list.
   */
  private fun readAll(_stmt: SQLiteStatement): List<BleTagEntity> {
    val _columnIndexOfTagId: Int = getColumnIndexOrThrow(_stmt, "tag_id")
    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _columnIndexOfEventTimeMillis: Int = getColumnIndexOrThrow(_stmt, "event_time")
    val _columnIndexOfEndOfMotion: Int = getColumnIndexOrThrow(_stmt, "end_of_motion")
    val _columnIndexOfMotionCount: Int = getColumnIndexOrThrow(_stmt, "motion_cnt")
    val _columnIndexOfVoltage: Int = getColumnIndexOrThrow(_stmt, "voltage")
    val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
    val _columnIndexOfAuthId: Int = getColumnIndexOrThrow(_stmt, "auth_id")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _result: MutableList<BleTagEntity> = mutableListOf()
    while (_stmt.step()) {
      val _item: BleTagEntity = BleTagEntity(
        _stmt.getText(_columnIndexOfTagId),
        __TiltStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus)),
        _stmt.getLong(_columnIndexOfEventTimeMillis),
        _stmt.getLong(_columnIndexOfEndOfMotion).toInt(),
        _stmt.getLong(_columnIndexOfMotionCount).toShort(),
        _stmt.getDouble(_columnIndexOfVoltage).toFloat(),
        _stmt.getLong(_columnIndexOfDidSend).toInt() != 0,
        _stmt.getLong(_columnIndexOfAuthId),
      )
      // id is not a constructor argument, so it is assigned after the entity is built.
      _item.id = _stmt.getLong(_columnIndexOfId)
      _result.add(_item)
    }
    return _result
  }

  private fun __TiltStatus_enumToString(_value: TiltStatus): String = when (_value) {
    TiltStatus.Init -> "Init"
    TiltStatus.NotInit -> "NotInit"
  }

  /**
   * Inverse of __TiltStatus_enumToString; any text other than the two names throws.
   */
  private fun __TiltStatus_stringToEnum(_value: String): TiltStatus = when (_value) {
    "Init" -> TiltStatus.Init
    "NotInit" -> TiltStatus.NotInit
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns an empty list: status, the only non-primitive column besides text, is mapped by the
     * private functions above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
