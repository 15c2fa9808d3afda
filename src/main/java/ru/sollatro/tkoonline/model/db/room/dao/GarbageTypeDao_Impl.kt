/*
 * Implements GarbageTypeDao on a RoomDatabase: it upserts GarbageType rows, reads them once or as
 * a Flow, and clears the table. Writes go through one upsert adapter that pairs an INSERT with an
 * UPDATE keyed on id. Both statements turn allowedVolumes into a single text value through
 * DBConverters, and both readers turn it back the same way, keeping null as SQL NULL. Reads and
 * the suspending upsert run through performSuspending, the Flow runs through createFlow, and
 * deleteAll runs through performBlocking on the caller's thread.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.DBConverters
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class GarbageTypeDao_Impl(
  __db: RoomDatabase,
) : GarbageTypeDao {
  private val __db: RoomDatabase

  /**
   * Built in init and reused. For each entity, Room's upsert adapter tries the INSERT first; if
   * that fails on a unique-key conflict, it runs the UPDATE for that entity instead.
   */
  private val __upsertAdapterOfGarbageTypeEntity: EntityUpsertAdapter<GarbageTypeEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfGarbageTypeEntity = EntityUpsertAdapter<GarbageTypeEntity>(object : EntityInsertAdapter<GarbageTypeEntity>() {
      // This is a plain INSERT with no conflict clause, so a duplicate id raises the constraint
      // error that makes the upsert fall back to the UPDATE below.
      protected override fun createQuery(): String = "INSERT INTO `GarbageType` (`id`,`name`,`iconUrl`,`allowedVolumes`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GarbageTypeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.iconUrl)
        val _tmpAllowedVolumes: List<String>? = entity.allowedVolumes
        // A null list is bound as SQL NULL rather than passed to the converter, so reading it back
        // yields null again. A non-null list, even an empty one, is stored as the text that
        // listOfStringToString returns.
        val _tmp: String? = if (_tmpAllowedVolumes == null) null else __dbConverters.listOfStringToString(_tmpAllowedVolumes)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<GarbageTypeEntity>() {
      // The id appears twice: index 1 rewrites it with the same value and index 5 selects the row,
      // so both must be bound from entity.id.
      protected override fun createQuery(): String = "UPDATE `GarbageType` SET `id` = ?,`name` = ?,`iconUrl` = ?,`allowedVolumes` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: GarbageTypeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.iconUrl)
        val _tmpAllowedVolumes: List<String>? = entity.allowedVolumes
        val _tmp: String? = if (_tmpAllowedVolumes == null) null else __dbConverters.listOfStringToString(_tmpAllowedVolumes)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        statement.bindLong(5, entity.id.toLong())
      }
    })
  }

  /**
   * Declared after init, so it is assigned after the adapters are built. This works because the
   * bind bodies read it only when an upsert runs, never during construction.
   */
  private val __dbConverters: DBConverters = DBConverters()

  /**
   * Runs every entity in one transaction on a write connection, so the mix of inserts and updates
   * is committed together.
   */
  public override suspend fun upsert(garbageTypes: Collection<GarbageTypeEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfGarbageTypeEntity.upsert(_connection, garbageTypes)
  }

  public override suspend fun getAll(): List<GarbageTypeEntity> {
    val _sql: String = "SELECT * FROM GarbageType"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looked up by name, since SELECT * fixes no column order; a missing column throws before
        // any row is mapped.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfAllowedVolumes: Int = getColumnIndexOrThrow(_stmt, "allowedVolumes")
        val _result: MutableList<GarbageTypeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: GarbageTypeEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAllowedVolumes)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAllowedVolumes)
          }
          val _tmpAllowedVolumes: List<String>?
          if (_tmp == null) {
            _tmpAllowedVolumes = null
          } else {
            // Turns the text written by listOfStringToString back into a list. The two converters
            // must stay inverse to each other for values to survive a round trip.
            _tmpAllowedVolumes = __dbConverters.stringToListOfStrings(_tmp)
          }
          _item = GarbageTypeEntity(_tmpId,_tmpName,_tmpIconUrl,_tmpAllowedVolumes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllFlow(): Flow<List<GarbageTypeEntity>> {
    val _sql: String = "SELECT * FROM GarbageType"
    // false runs the block outside a transaction. The Flow re-runs this block and emits a new list
    // whenever the GarbageType table is reported changed, such as after a write to it.
    return createFlow(__db, false, arrayOf("GarbageType")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfAllowedVolumes: Int = getColumnIndexOrThrow(_stmt, "allowedVolumes")
        val _result: MutableList<GarbageTypeEntity> = mutableListOf()
        // Uses the same row mapping as getAll, so each emission builds its own fresh list.
        while (_stmt.step()) {
          val _item: GarbageTypeEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAllowedVolumes)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAllowedVolumes)
          }
          val _tmpAllowedVolumes: List<String>?
          if (_tmp == null) {
            _tmpAllowedVolumes = null
          } else {
            _tmpAllowedVolumes = __dbConverters.stringToListOfStrings(_tmp)
          }
          _item = GarbageTypeEntity(_tmpId,_tmpName,_tmpIconUrl,_tmpAllowedVolumes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM GarbageType"
    // Blocks the calling thread until the delete finishes, matching the non-suspend declaration;
    // the true flag wraps it in a transaction.
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns no outside converters, because this class creates DBConverters directly as a field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
