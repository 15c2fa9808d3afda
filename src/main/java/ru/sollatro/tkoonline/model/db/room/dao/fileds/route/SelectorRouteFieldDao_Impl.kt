/*
 * Reads and writes rows of the TaskFieldSelector table through a RoomDatabase and maps each row
 * into a TaskFieldSelectorEntity. Queries come in three forms: Flows that re-run when the table
 * changes, blocking calls, and suspending calls. Every method follows the same order. It prepares
 * a statement on the connection Room supplies, binds arguments in placeholder order, resolves
 * column indexes by name, steps through the rows and closes the statement in a finally block.
 * EntityFieldType values are stored as their constant names in text, and two private helpers
 * convert them in each direction.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds.route

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity

/**
 * Keeps only the database handle and no other state, so calls share nothing beyond it and each
 * call prepares and closes its own statement.
 */
public class SelectorRouteFieldDao_Impl(
  private val __db: RoomDatabase,
) : SelectorRouteFieldDao {
  /**
   * Emits the rows for one route, entity type and field type that have no task_id, and emits a
   * fresh list whenever the table changes.
   */
  override fun getFieldFlow(
    routeId: Int,
    entityType: EntityFieldType,
    fieldTypeId: Int,
  ): Flow<List<TaskFieldSelectorEntity>> {
    // The placeholders run field_type_id, route_id, entity_type_id, which differs from the
    // parameter order. Binding below follows the SQL, not the signature. Because route_id=? never
    // matches NULL, rows without a route are left out.
    val _sql: String =
        "SELECT * FROM TaskFieldSelector WHERE task_id IS NULL AND field_type_id=? AND route_id=? AND entity_type_id=?"
    // createFlow watches the TaskFieldSelector table and re-runs this block after any write that
    // invalidates it, even a write to rows this filter would not match. The false flag means the
    // query is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("TaskFieldSelector")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite placeholder indexes start at 1, not 0.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 3
        // The enum is bound as its text name, so RouteStartField matches a stored
        // "RouteStartField" exactly.
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        // Column indexes are looked up once before the loop and reused for every row.
        // getColumnIndexOrThrow throws if the SELECT * result lacks a named column, so a table
        // missing any of these nine columns fails the query before any row is read.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // If no row matches, the result is an empty list rather than null.
        val _result: MutableList<TaskFieldSelectorEntity> = mutableListOf()
        // step() returns true while a row is available and false once the result set is exhausted.
        while (_stmt.step()) {
          val _item: TaskFieldSelectorEntity
          // Nullable columns are tested with isNull first because SQLite reads a NULL as 0 when
          // asked for a number, and that would look like a real id of 0.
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
            // toInt() keeps only the low 32 bits, so a stored route_id of 4294967297 would come
            // back as 1.
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            // Any text other than the two known names throws, and the throw aborts the whole
            // query, not just this row.
            _tmpEntityTypeId =
                __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          // field_type_id is read without a null check, so a NULL here would arrive as 0.
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpDidSend: Boolean
          // did_send is stored as an integer. Any nonzero value maps to true: 0 gives false, while
          // 1 or 2 give true.
          _tmpDidSend = _stmt.getLong(_columnIndexOfDidSend).toInt() != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // The arguments are positional and must stay in the same order as
          // TaskFieldSelectorEntity's constructor parameters. Two swapped Long columns, such as
          // taskId and eventId, would compile but mix up the data.
          _item =
              TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a conversion throws midway through
        // the rows.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the rows for one field type that are bound to no task, no route and no entity type,
   * re-emitting on every table change.
   */
  public override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldSelectorEntity>> {
    val _sql: String =
        "SELECT * FROM TaskFieldSelector WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // The watch covers the whole table, so route-level writes also trigger a re-query here even
    // though those rows never pass this filter.
    return createFlow(__db, false, arrayOf("TaskFieldSelector")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // There is only one placeholder, because the other conditions are fixed IS NULL tests.
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldSelectorEntity> = mutableListOf()
        // The row mapping matches the other queries, so each column's null and conversion rules
        // apply the same way here.
        while (_stmt.step()) {
          val _item: TaskFieldSelectorEntity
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
            _tmpEntityTypeId =
                __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpDidSend: Boolean
          _tmpDidSend = _stmt.getLong(_columnIndexOfDidSend).toInt() != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item =
              TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a single snapshot of the route-level rows for one route, entity type and field type,
   * blocking the calling thread until the list is built.
   */
  override fun getField(
    routeId: Int,
    entityType: EntityFieldType,
    fieldTypeId: Int,
  ): List<TaskFieldSelectorEntity> {
    val _sql: String =
        "SELECT * FROM TaskFieldSelector WHERE field_type_id=? AND  task_id IS NULL AND field_type_id=? AND route_id=? AND entity_type_id=?"
    // The arguments true and false mark the work as read-only and not inside a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders 1 and 2 both compare field_type_id, so the same value is bound twice. For
        // example, fieldTypeId 7, routeId 3 and RouteEndField bind 7, 7, 3, "RouteEndField".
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
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldSelectorEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldSelectorEntity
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
            _tmpEntityTypeId =
                __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpDidSend: Boolean
          _tmpDidSend = _stmt.getLong(_columnIndexOfDidSend).toInt() != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item =
              TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        // The list is the lambda's value and becomes performBlocking's return value.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspends instead of blocking and returns one snapshot of the field-type rows that have no
   * task, route or entity type. It uses the same filter as the single-argument Flow.
   */
  public override suspend fun getField(fieldTypeId: Int): List<TaskFieldSelectorEntity> {
    val _sql: String =
        "SELECT * FROM TaskFieldSelector WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // This read-only access runs without a transaction, matching the blocking reads above.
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
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldSelectorEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldSelectorEntity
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
            _tmpEntityTypeId =
                __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpDidSend: Boolean
          _tmpDidSend = _stmt.getLong(_columnIndexOfDidSend).toInt() != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item =
              TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows linked to one event that have no route or entity type. task_id is not
   * filtered, so rows with a task are included.
   */
  override fun getFieldForEvent(eventId: Long): List<TaskFieldSelectorEntity> {
    val _sql: String =
        "SELECT * FROM TaskFieldSelector WHERE event_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // eventId is already a Long and is bound without conversion, unlike the Int ids elsewhere.
        _stmt.bindLong(_argIndex, eventId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldSelectorEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldSelectorEntity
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
            _tmpEntityTypeId =
                __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpDidSend: Boolean
          _tmpDidSend = _stmt.getLong(_columnIndexOfDidSend).toInt() != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item =
              TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every field type's row for one route and entity type among rows without a task_id. No
   * field_type_id filter applies, so the list can hold many field types.
   */
  override fun getFieldForTask(routeId: Int, entityType: EntityFieldType):
      List<TaskFieldSelectorEntity> {
    val _sql: String =
        "SELECT * FROM TaskFieldSelector WHERE task_id IS NULL AND  task_id IS NULL AND route_id=? AND entity_type_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The route is bound first and the entity type second, in the order the placeholders
        // appear.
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
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldSelectorEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldSelectorEntity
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
            _tmpEntityTypeId =
                __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpDidSend: Boolean
          _tmpDidSend = _stmt.getLong(_columnIndexOfDidSend).toInt() != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item =
              TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters only on route and a missing task. Rows of both entity types come back, and so do rows
   * whose entity_type_id is NULL, because that column is not tested.
   */
  public override fun getFieldForTask(routeId: Int): List<TaskFieldSelectorEntity> {
    val _sql: String =
        "SELECT * FROM TaskFieldSelector WHERE task_id IS NULL AND  task_id IS NULL AND route_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldSelectorEntity> = mutableListOf()
        // The loop runs once per matching row, and rows appear in whatever order SQLite returns
        // them, since no ORDER BY is given.
        while (_stmt.step()) {
          val _item: TaskFieldSelectorEntity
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
            _tmpEntityTypeId =
                __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpDidSend: Boolean
          _tmpDidSend = _stmt.getLong(_columnIndexOfDidSend).toInt() != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item =
              TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets event_id on every route row without a task, across all entity types and field types. Any
   * event_id already stored on those rows is overwritten.
   */
  public override suspend fun updateFields(routeId: Int, factEventId: Long): Unit {
    val _sql: String =
        "UPDATE TaskFieldSelector SET event_id=? WHERE task_id IS NULL AND route_id=?"
    // The false and true arguments open a writable connection and run the statement inside a
    // transaction.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The new event id is bound to the SET placeholder and the route to the WHERE placeholder,
        // following their order in the SQL.
        _stmt.bindLong(_argIndex, factEventId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, routeId.toLong())
        // One step executes the UPDATE. If no row matches, nothing changes and no error is raised.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the route-level rows of one entity type for a route. Rows of the other entity type,
   * and rows that carry a task_id, are kept.
   */
  public override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType): Unit {
    val _sql: String =
        "DELETE FROM TaskFieldSelector WHERE route_id = ? AND task_id IS NULL AND entity_type_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The route is bound first and the entity type name second, matching the order in the
        // WHERE clause.
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        // The DELETE runs on this single step. Deleting zero rows is not an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The when must cover every constant with no else branch, so adding an EntityFieldType constant
   * stops compilation until a text name is mapped here.
   */
  private fun __EntityFieldType_enumToString(_value: EntityFieldType): String = when (_value) {
    EntityFieldType.RouteStartField -> "RouteStartField"
    EntityFieldType.RouteEndField -> "RouteEndField"
  }

  /**
   * The match is exact and case-sensitive. "routestartfield" does not match and throws, like any
   * other text outside the two names.
   */
  private fun __EntityFieldType_stringToEnum(_value: String): EntityFieldType = when (_value) {
    "RouteStartField" -> EntityFieldType.RouteStartField
    "RouteEndField" -> EntityFieldType.RouteEndField
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${_value}")
  }

  /**
   * No external type converters are needed, because the enum is converted by the two private
   * functions above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
