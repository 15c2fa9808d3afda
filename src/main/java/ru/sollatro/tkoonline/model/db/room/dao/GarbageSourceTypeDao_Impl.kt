/*
 * Stores, lists, looks up and clears GarbageSourcesType rows for the GarbageSourceTypeDao contract
 * through RoomDatabase connections. Writes go through a single insert adapter that is built once
 * in the constructor and reused for every batch. Each read prepares a fresh statement, maps
 * columns by name into GarbageSourcesTypeEntity objects and closes the statement in finally. Every
 * operation hands its block to performSuspending, which supplies the connection; writes are
 * flagged as transactional and reads as read-only.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class GarbageSourceTypeDao_Impl(
  __db: RoomDatabase,
) : GarbageSourceTypeDao {
  /**
   * Database whose connections every method borrows; it is set once in init and never replaced.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfGarbageSourcesTypeEntity: EntityInsertAdapter<GarbageSourcesTypeEntity>
  init {
    this.__db = __db
    // The adapter holds only the SQL text and the bind logic, so one instance serves all inserts.
    // A row that conflicts with an existing key is deleted and replaced rather than failing the
    // batch.
    this.__insertAdapterOfGarbageSourcesTypeEntity = object : EntityInsertAdapter<GarbageSourcesTypeEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `GarbageSourcesType` (`id`,`code`,`name`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GarbageSourcesTypeEntity) {
        // Placeholders are numbered from 1 and follow the column order of the INSERT text, so id,
        // code and name must keep this order if the query changes.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.code)
        statement.bindText(3, entity.name)
      }
    }
  }

  /**
   * Writes the whole collection inside one transaction, so the rows are committed together; an
   * empty collection writes nothing.
   */
  public override suspend fun insert(taskTypeEntities: Collection<GarbageSourcesTypeEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGarbageSourcesTypeEntity.insert(_connection, taskTypeEntities)
  }

  public override suspend fun getAll(): List<GarbageSourcesTypeEntity> {
    val _sql: String = "SELECT * FROM GarbageSourcesType"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name because SELECT * fixes no order; a missing column throws here
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: MutableList<GarbageSourcesTypeEntity> = mutableListOf()
        // step() returns false once the rows run out, so an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: GarbageSourcesTypeEntity
          val _tmpId: Int
          // The column is read as a long and narrowed to Int for the entity.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item = GarbageSourcesTypeEntity(_tmpId,_tmpCode,_tmpName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same mapping as getAll but filters by id; the result is a list, so an unknown id
   * gives an empty list rather than null or an exception.
   */
  public override suspend fun `get`(id: Int): List<GarbageSourcesTypeEntity> {
    val _sql: String = "SELECT * FROM GarbageSourcesType WHERE id=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the single ? in the WHERE clause at index 1, because placeholders start at 1.
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: MutableList<GarbageSourcesTypeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: GarbageSourcesTypeEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item = GarbageSourcesTypeEntity(_tmpId,_tmpCode,_tmpName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A single step() runs the DELETE; it returns no rows, so the result is not checked.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM GarbageSourcesType"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Reports no converter classes that must be supplied from outside, since every column here
     * binds directly as a long or as text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
