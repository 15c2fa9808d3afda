/*
 * Reads, updates and deletes rows of the TaskFieldBool table through a RoomDatabase, turning each
 * row into a TaskFieldBoolEntity whose nullable task, route, entity-type and event columns pick
 * out which rows a query covers. Every read follows the same path: prepare an SQLiteStatement on
 * the connection Room supplies, bind arguments by 1-based position, look up column positions by
 * name, step through the rows building one entity per row, and close the statement in a finally
 * block. The Flow readers go through createFlow, which watches the TaskFieldBool table and re-runs
 * the query on changes to it. The blocking and suspending readers run once through performBlocking
 * or performSuspending. Both writers run as suspending calls. The two private enum helpers at the
 * end are shared by binding and reading, so the text stored in entity_type_id must match their
 * names exactly.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds.route

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity

@Suppress("ConvertSecondaryConstructorToPrimary")
class BoolRouteFieldDao_Impl(
  __db: RoomDatabase,
) : BoolRouteFieldDao {
  /**
   * The database every method hands to the Room helpers; it is set once in init and never
   * replaced.
   */
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  /**
   * Emits the task-less rows for one route, entity type and field type, and emits again whenever
   * TaskFieldBool changes; for example routeId 7, RouteStartField and fieldTypeId 3 select rows
   * with field_type_id 3, route_id 7 and entity_type_id 'RouteStartField'.
   */
  override fun getFieldFlow(
    routeId: Int,
    entityType: EntityFieldType,
    fieldTypeId: Int,
  ): Flow<List<TaskFieldBoolEntity>> {
    // The placeholders run field_type_id, route_id, entity_type_id, which differs from the
    // parameter order, so the bind indices below follow the SQL and not the signature.
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE task_id IS NULL AND field_type_id=? AND route_id=? AND entity_type_id=?"
    // The table-name array is what createFlow watches to decide when to query again; the false
    // flag runs the block outside a transaction.
    return createFlow(__db, false, arrayOf("TaskFieldBool")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the statement on every path, including when a column lookup or enum
      // conversion throws mid-read.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 3
        // The enum is bound as text through the helper, so the match depends on stored values
        // using exactly the names that helper produces.
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        // Column positions are resolved by name once, before the loop, so the row loop does no
        // name lookups; a missing column throws at once rather than yielding a partial list.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // When no row matches, the loop never runs and this empty list is the value returned or
        // emitted.
        val _result: MutableList<TaskFieldBoolEntity> = mutableListOf()
        // step moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: TaskFieldBoolEntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpRouteId: Int?
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null
          } else {
            // route_id is read as Long and narrowed with toInt, which keeps only the low 32 bits,
            // so a stored value outside Int range would wrap rather than fail.
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            // Any text other than the two known names makes the helper throw
            // IllegalArgumentException, which aborts the whole query instead of skipping that row.
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          // field_type_id is read without a null check, so a NULL there would come through as 0.
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmp = null
          } else {
            // value is stored as an integer; it is read through a nullable Int so a NULL can stay
            // null in the entity.
            _tmp = _stmt.getLong(_columnIndexOfValue).toInt()
          }
          // Zero maps to false and any other number to true, so 1 or 2 both give true; NULL stays
          // null, which leaves the field with three states: true, false or unset.
          _tmpValue = _tmp?.let { it != 0 }
          val _tmpDidSend: Boolean
          val _tmp_1: Int
          // did_send is read without a null check, so a NULL reads as 0 and becomes false.
          _tmp_1 = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp_1 != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // The arguments are positional and must keep the order of TaskFieldBoolEntity's
          // constructor; swapping two same-typed ids such as task and event would compile but
          // corrupt every row.
          _item = TaskFieldBoolEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // The list is the block's result; createFlow emits it as the flow's next value.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the task-less rows of one field type that belong to no route and no entity type, again
   * re-querying on TaskFieldBool changes; only the field type is bound, since the other three
   * columns are matched with IS NULL.
   */
  override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldBoolEntity>> {
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return createFlow(__db, false, arrayOf("TaskFieldBool")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // One placeholder, so the field type is the only argument, at index 1.
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldBoolEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldBoolEntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpRouteId: Int?
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null
          } else {
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValue).toInt()
          }
          _tmpValue = _tmp?.let { it != 0 }
          val _tmpDidSend: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp_1 != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldBoolEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking one-shot read on the calling thread for a route, entity type and field type; the true
   * and false flags ask performBlocking for a read-only connection with no transaction.
   */
  override fun getField(
    routeId: Int,
    entityType: EntityFieldType,
    fieldTypeId: Int,
  ): List<TaskFieldBoolEntity> {
    // field_type_id appears in two placeholders, so four arguments are bound even though the
    // method takes three.
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE field_type_id=? AND  task_id IS NULL AND field_type_id=? AND route_id=? AND entity_type_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The same fieldTypeId fills indices 1 and 2 to match the two field_type_id placeholders;
        // the route goes to 3 and the entity type text to 4.
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 4
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldBoolEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldBoolEntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpRouteId: Int?
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null
          } else {
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValue).toInt()
          }
          _tmpValue = _tmp?.let { it != 0 }
          val _tmpDidSend: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp_1 != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldBoolEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // Returned straight to the caller of getField once performBlocking finishes; no flow or
        // later refresh is involved.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun getField(fieldTypeId: Int): List<TaskFieldBoolEntity> {
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // performSuspending with read-only true and no transaction, matching the blocking reader's
    // flags.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldBoolEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldBoolEntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpRouteId: Int?
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null
          } else {
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValue).toInt()
          }
          _tmpValue = _tmp?.let { it != 0 }
          val _tmpDidSend: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp_1 != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldBoolEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read of the rows tied to one event whose route_id and entity_type_id are both NULL;
   * task_id is not part of this filter.
   */
  override fun getFieldForEvent(eventId: Long): List<TaskFieldBoolEntity> {
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE event_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // eventId is already a Long, so it is bound directly without conversion.
        _stmt.bindLong(_argIndex, eventId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldBoolEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldBoolEntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpRouteId: Int?
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null
          } else {
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValue).toInt()
          }
          _tmpValue = _tmp?.let { it != 0 }
          val _tmpDidSend: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp_1 != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldBoolEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // An event with no matching rows yields an empty list rather than null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read of every task-less row for one route and entity type, across all field types,
   * since field_type_id is not filtered.
   */
  override fun getFieldForTask(routeId: Int, entityType: EntityFieldType): List<TaskFieldBoolEntity> {
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE task_id IS NULL AND  task_id IS NULL AND route_id=? AND entity_type_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Only two arguments are bound: the route at index 1 and the entity type text at index 2.
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldBoolEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldBoolEntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpRouteId: Int?
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null
          } else {
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValue).toInt()
          }
          _tmpValue = _tmp?.let { it != 0 }
          val _tmpDidSend: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp_1 != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldBoolEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read of every task-less row for a route, across all entity types and field types,
   * including rows whose entity_type_id is NULL.
   */
  override fun getFieldForTask(routeId: Int): List<TaskFieldBoolEntity> {
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE task_id IS NULL AND  task_id IS NULL AND route_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The route id is the only bound argument.
        _stmt.bindLong(_argIndex, routeId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldBoolEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldBoolEntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpRouteId: Int?
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null
          } else {
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            // Rows of either entity type, or none, can appear in this result, so the converted
            // value may differ from row to row.
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValue).toInt()
          }
          _tmpValue = _tmp?.let { it != 0 }
          val _tmpDidSend: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp_1 != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldBoolEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stamps factEventId into event_id on every task-less row of the route, whatever its entity type
   * or field type; for example routeId 7 and factEventId 42 set event_id 42 on all rows with
   * route_id 7 and task_id NULL, replacing any earlier event id.
   */
  override suspend fun updateFields(routeId: Int, factEventId: Long) {
    val _sql: String = "UPDATE TaskFieldBool SET event_id=? WHERE task_id IS NULL AND route_id=?"
    // The false and true flags request a writable connection inside a transaction, as both writers
    // do.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The new event id is bound first because SET comes before WHERE in the SQL.
        _stmt.bindLong(_argIndex, factEventId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, routeId.toLong())
        // A single step executes the UPDATE; it returns no rows and the call returns Unit, so the
        // number of changed rows is not reported.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the task-less rows of one route for one entity type, leaving rows of the other entity
   * type and rows with a task in place.
   */
  override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType) {
    val _sql: String = "DELETE FROM TaskFieldBool WHERE route_id = ? AND task_id IS NULL AND entity_type_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        // One step runs the DELETE; if nothing matches, the call still completes normally.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Exhaustive when with no else branch, so adding a constant to EntityFieldType stops this from
   * compiling until a branch and a stored name are added.
   */
  private fun __EntityFieldType_enumToString(_value: EntityFieldType): String = when (_value) {
    EntityFieldType.RouteStartField -> "RouteStartField"
    EntityFieldType.RouteEndField -> "RouteEndField"
  }

  /**
   * Inverse of the helper above; the text must match exactly, with the same case, and anything
   * else throws.
   */
  private fun __EntityFieldType_stringToEnum(_value: String): EntityFieldType = when (_value) {
    "RouteStartField" -> EntityFieldType.RouteStartField
    "RouteEndField" -> EntityFieldType.RouteEndField
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Returns an empty list because the only non-primitive column, the enum, is mapped by the
   * private helpers in this class.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
