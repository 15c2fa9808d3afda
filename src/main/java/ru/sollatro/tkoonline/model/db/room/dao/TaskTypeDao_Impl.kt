/*
 * Stores and reads TaskTypeEntity rows in the TaskType SQLite table through a Room database.
 * Writes go through one insert adapter that binds ten columns, turning booleans into 0 or 1 and
 * turning the object type, id lists and field list into text with DBConverters. Reads prepare a
 * SELECT, look up column indexes by name, step through the rows and rebuild each entity with the
 * matching reverse converters. Every operation runs inside performSuspending on the shared
 * database and closes its prepared statement in a finally block. The one DBConverters instance
 * serves both directions, so the text it writes must be text it can parse back.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ru.sollatro.tkoonline.model.db.room.DBConverters
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.TaskTypeField
import ru.sollatro.tkoonline.model.local.TaskTypeObject
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class TaskTypeDao_Impl(
  __db: RoomDatabase,
) : TaskTypeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTaskTypeEntity: EntityInsertAdapter<TaskTypeEntity>

  /**
   * Used by the insert adapter and by both readers, so changing a converter's format changes what
   * is stored and how existing rows are read back.
   */
  private val __dBConverters: DBConverters = DBConverters()
  init {
    this.__db = __db
    this.__insertAdapterOfTaskTypeEntity = object : EntityInsertAdapter<TaskTypeEntity>() {
      // OR REPLACE deletes any row that clashes with a uniqueness constraint and writes the new
      // one, so re-inserting a stored task type overwrites it instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `TaskType` (`id`,`code`,`name`,`iconUrl`,`qr_scan`,`object`,`required_to_success`,`required_to_fail`,`fields`,`canChangeContainers`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholder positions start at 1 and must follow the column order in createQuery; a
      // shifted index writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: TaskTypeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.code)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.iconUrl)
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers treat any
        // nonzero value as true.
        val _tmp: Int = if (entity.needQrScan) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        // Structured values are flattened to text here and parsed back by the stringTo converters
        // in getAll and get.
        statement.bindText(6, __dBConverters.taskTypeObjectToString(entity.objectType))
        statement.bindText(7, __dBConverters.listOfIntsToString(entity.requiredToSuccessFields))
        statement.bindText(8, __dBConverters.listOfIntsToString(entity.requiredToFailFields))
        statement.bindText(9, __dBConverters.containerTaskTypeFieldsToString(entity.fields))
        val _tmp_1: Int = if (entity.canChangeContainers) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
      }
    }
  }

  /**
   * Runs writable and inside a transaction, so the whole collection is written as one unit; an
   * empty collection writes nothing.
   */
  public override suspend fun insert(taskTypeEntities: Collection<TaskTypeEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTaskTypeEntity.insert(_connection, taskTypeEntities)
  }

  /**
   * Runs read-only and outside a transaction; an empty table gives an empty list.
   */
  public override suspend fun getAll(): List<TaskTypeEntity> {
    val _sql: String = "SELECT * FROM TaskType"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are resolved by column name, so a renamed or missing column throws here instead
        // of reading the wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfNeedQrScan: Int = getColumnIndexOrThrow(_stmt, "qr_scan")
        val _columnIndexOfObjectType: Int = getColumnIndexOrThrow(_stmt, "object")
        val _columnIndexOfRequiredToSuccessFields: Int = getColumnIndexOrThrow(_stmt, "required_to_success")
        val _columnIndexOfRequiredToFailFields: Int = getColumnIndexOrThrow(_stmt, "required_to_fail")
        val _columnIndexOfFields: Int = getColumnIndexOrThrow(_stmt, "fields")
        val _columnIndexOfCanChangeContainers: Int = getColumnIndexOrThrow(_stmt, "canChangeContainers")
        val _result: MutableList<TaskTypeEntity> = mutableListOf()
        // step() moves to the next row and returns false once the rows run out, which ends the
        // loop.
        while (_stmt.step()) {
          val _tmpId: Int
          // The id is read as a 64-bit value and narrowed to Int to match the entity.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpNeedQrScan: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNeedQrScan).toInt()
          // For example, a stored 1 becomes true and a stored 0 becomes false.
          _tmpNeedQrScan = _tmp != 0
          val _tmpObjectType: TaskTypeObject
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfObjectType)
          _tmpObjectType = __dBConverters.stringToTaskTypeObject(_tmp_1)
          val _tmpRequiredToSuccessFields: List<Int>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfRequiredToSuccessFields)
          _tmpRequiredToSuccessFields = __dBConverters.stringToListOfInts(_tmp_2)
          val _tmpRequiredToFailFields: List<Int>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfRequiredToFailFields)
          _tmpRequiredToFailFields = __dBConverters.stringToListOfInts(_tmp_3)
          val _tmpFields: List<TaskTypeField>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfFields)
          _tmpFields = __dBConverters.stringToTaskTypeFields(_tmp_4)
          val _tmpCanChangeContainers: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfCanChangeContainers).toInt()
          _tmpCanChangeContainers = _tmp_5 != 0
          // Arguments are positional, so their order must match the TaskTypeEntity constructor
          // parameters.
          _result.add(TaskTypeEntity(_tmpId,_tmpCode,_tmpName,_tmpIconUrl,_tmpNeedQrScan,_tmpObjectType,_tmpRequiredToSuccessFields,_tmpRequiredToFailFields,_tmpFields,_tmpCanChangeContainers))
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a converter throws partway through
        // the rows.
        _stmt.close()
      }
    }
  }

  /**
   * Returns a list rather than a single entity: it is empty when no row has this id.
   */
  public override suspend fun get(id: Int): List<TaskTypeEntity> {
    val _sql: String = "SELECT * FROM TaskType WHERE id=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Index 1 binds the single ? in the WHERE clause.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfNeedQrScan: Int = getColumnIndexOrThrow(_stmt, "qr_scan")
        val _columnIndexOfObjectType: Int = getColumnIndexOrThrow(_stmt, "object")
        val _columnIndexOfRequiredToSuccessFields: Int = getColumnIndexOrThrow(_stmt, "required_to_success")
        val _columnIndexOfRequiredToFailFields: Int = getColumnIndexOrThrow(_stmt, "required_to_fail")
        val _columnIndexOfFields: Int = getColumnIndexOrThrow(_stmt, "fields")
        val _columnIndexOfCanChangeContainers: Int = getColumnIndexOrThrow(_stmt, "canChangeContainers")
        val _result: MutableList<TaskTypeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpNeedQrScan: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNeedQrScan).toInt()
          _tmpNeedQrScan = _tmp != 0
          val _tmpObjectType: TaskTypeObject
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfObjectType)
          _tmpObjectType = __dBConverters.stringToTaskTypeObject(_tmp_1)
          val _tmpRequiredToSuccessFields: List<Int>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfRequiredToSuccessFields)
          _tmpRequiredToSuccessFields = __dBConverters.stringToListOfInts(_tmp_2)
          val _tmpRequiredToFailFields: List<Int>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfRequiredToFailFields)
          _tmpRequiredToFailFields = __dBConverters.stringToListOfInts(_tmp_3)
          val _tmpFields: List<TaskTypeField>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfFields)
          _tmpFields = __dBConverters.stringToTaskTypeFields(_tmp_4)
          val _tmpCanChangeContainers: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfCanChangeContainers).toInt()
          _tmpCanChangeContainers = _tmp_5 != 0
          _result.add(TaskTypeEntity(_tmpId,_tmpCode,_tmpName,_tmpIconUrl,_tmpNeedQrScan,_tmpObjectType,_tmpRequiredToSuccessFields,_tmpRequiredToFailFields,_tmpFields,_tmpCanChangeContainers))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs writable inside a transaction; a single step() executes the DELETE, and an empty table is
   * left unchanged.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM TaskType"
    return performSuspending(__db, false, true) { _connection ->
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
     * Holds no converter classes; this DAO creates its own DBConverters instead.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
