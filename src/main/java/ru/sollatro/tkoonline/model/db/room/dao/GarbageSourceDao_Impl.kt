/*
 * Persists garbage sources in the GarbageSource table, with two write paths and one read. insert
 * replaces any conflicting row outright, upsert tries an INSERT and falls back to an UPDATE by id,
 * and delete removes by id; all of them run in a write transaction. Both INSERT statements and the
 * UPDATE share bindColumns, so the thirteen parameters keep one column order, and getAll rebuilds
 * entities in that same order. contacts and zone_id are the only columns written and read as
 * nullable.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity

/**
 * Implements GarbageSourceDao on the GarbageSource table, keyed by the server's id.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class GarbageSourceDao_Impl(
  __db: RoomDatabase,
) : GarbageSourceDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfGarbageSourceEntity: EntityInsertAdapter<GarbageSourceEntity>

  private val __deleteAdapterOfGarbageSourceEntity: EntityDeleteOrUpdateAdapter<GarbageSourceEntity>

  private val __upsertAdapterOfGarbageSourceEntity: EntityUpsertAdapter<GarbageSourceEntity>
  init {
    this.__db = __db
    // INSERT OR REPLACE deletes the conflicting row and inserts the new one, whereas the upsert
    // adapter updates the existing row in place.
    this.__insertAdapterOfGarbageSourceEntity = object : EntityInsertAdapter<GarbageSourceEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `GarbageSource` (`id`,`garbage_source_type_id`,`activity_type_id`,`longitude`,`latitude`,`gnss_search_distance`,`address`,`inn`,`contacts`,`status_id`,`company_name`,`zone_id`,`updated_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GarbageSourceEntity) {
        bindColumns(statement, entity)
      }
    }
    // Matches on id only; the other fields of the entity are ignored.
    this.__deleteAdapterOfGarbageSourceEntity = object : EntityDeleteOrUpdateAdapter<GarbageSourceEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `GarbageSource` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: GarbageSourceEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    // Upsert tries the INSERT first; on a key conflict it runs the UPDATE for the same entity.
    this.__upsertAdapterOfGarbageSourceEntity = EntityUpsertAdapter<GarbageSourceEntity>(object : EntityInsertAdapter<GarbageSourceEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `GarbageSource` (`id`,`garbage_source_type_id`,`activity_type_id`,`longitude`,`latitude`,`gnss_search_distance`,`address`,`inn`,`contacts`,`status_id`,`company_name`,`zone_id`,`updated_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GarbageSourceEntity) {
        bindColumns(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<GarbageSourceEntity>() {
      protected override fun createQuery(): String = "UPDATE `GarbageSource` SET `id` = ?,`garbage_source_type_id` = ?,`activity_type_id` = ?,`longitude` = ?,`latitude` = ?,`gnss_search_distance` = ?,`address` = ?,`inn` = ?,`contacts` = ?,`status_id` = ?,`company_name` = ?,`zone_id` = ?,`updated_time` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: GarbageSourceEntity) {
        bindColumns(statement, entity)
        // Parameter 14 is the WHERE key, placed after the thirteen SET values.
        statement.bindLong(14, entity.id)
      }
    })
  }

  /**
   * Binds the thirteen columns in the order the insert and update queries list them.
   */
  private fun bindColumns(statement: SQLiteStatement, entity: GarbageSourceEntity) {
    // The id is bound directly, with no nullif, so every entity must carry its own key.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.garbageSourceTypeId.toLong())
    statement.bindText(3, entity.activityTypeId)
    statement.bindDouble(4, entity.longitude)
    statement.bindDouble(5, entity.latitude)
    statement.bindLong(6, entity.gnssSearchDistance.toLong())
    statement.bindText(7, entity.address)
    statement.bindText(8, entity.inn)
    // A null contacts value becomes SQL NULL, and getAll maps NULL back to null.
    val _tmpContacts: String? = entity.contacts
    if (_tmpContacts == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpContacts)
    }
    statement.bindLong(10, entity.statusId.toLong())
    statement.bindText(11, entity.companyName)
    // zoneId gets the same null handling as contacts.
    val _tmpZoneId: String? = entity.zoneId
    if (_tmpZoneId == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpZoneId)
    }
    statement.bindLong(13, entity.updatedTime)
  }

  /**
   * Upserts a single entity in its own write transaction.
   */
  public override suspend fun upsert(taskEntity: GarbageSourceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfGarbageSourceEntity.upsert(_connection, taskEntity)
  }

  /**
   * Each list element takes the same insert-then-update path inside one transaction, so any
   * failure other than a key conflict rolls back the whole list.
   */
  public override suspend fun upsert(taskEntities: List<GarbageSourceEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfGarbageSourceEntity.upsert(_connection, taskEntities)
  }

  /**
   * Batch INSERT OR REPLACE in one transaction; an id that is already stored has its old row
   * replaced.
   */
  public override suspend fun insert(garbageSourceEntities: Collection<GarbageSourceEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGarbageSourceEntity.insert(_connection, garbageSourceEntities)
  }

  public override suspend fun delete(taskEntity: GarbageSourceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfGarbageSourceEntity.handle(_connection, taskEntity)
  }

  public override suspend fun getAll(): List<GarbageSourceEntity> {
    val _sql: String = "SELECT * FROM GarbageSource"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are found by name once before the loop, and a missing column throws. Rows come
        // back in no set order because the query has no ORDER BY.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGarbageSourceTypeId: Int = getColumnIndexOrThrow(_stmt, "garbage_source_type_id")
        val _columnIndexOfActivityTypeId: Int = getColumnIndexOrThrow(_stmt, "activity_type_id")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfGnssSearchDistance: Int = getColumnIndexOrThrow(_stmt, "gnss_search_distance")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfInn: Int = getColumnIndexOrThrow(_stmt, "inn")
        val _columnIndexOfContacts: Int = getColumnIndexOrThrow(_stmt, "contacts")
        val _columnIndexOfStatusId: Int = getColumnIndexOrThrow(_stmt, "status_id")
        val _columnIndexOfCompanyName: Int = getColumnIndexOrThrow(_stmt, "company_name")
        val _columnIndexOfZoneId: Int = getColumnIndexOrThrow(_stmt, "zone_id")
        val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
        val _result: MutableList<GarbageSourceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: GarbageSourceEntity = GarbageSourceEntity(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getLong(_columnIndexOfGarbageSourceTypeId).toInt(),
            _stmt.getText(_columnIndexOfActivityTypeId),
            _stmt.getDouble(_columnIndexOfLongitude),
            _stmt.getDouble(_columnIndexOfLatitude),
            _stmt.getLong(_columnIndexOfGnssSearchDistance).toInt(),
            _stmt.getText(_columnIndexOfAddress),
            _stmt.getText(_columnIndexOfInn),
            if (_stmt.isNull(_columnIndexOfContacts)) null else _stmt.getText(_columnIndexOfContacts),
            _stmt.getLong(_columnIndexOfStatusId).toInt(),
            _stmt.getText(_columnIndexOfCompanyName),
            if (_stmt.isNull(_columnIndexOfZoneId)) null else _stmt.getText(_columnIndexOfZoneId),
            _stmt.getLong(_columnIndexOfUpdatedTime),
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps to a primitive or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
