/*
 * Reads, updates and deletes rows of the TaskFieldString table whose task_id is null, except the
 * event lookup, which does not filter on task_id; each row read becomes a TaskFieldStringEntity.
 * The reads filter in four ways: by route, entity type and field type; by field type alone with
 * route and entity type null; by event id; or by route id. They are offered as observable Flows,
 * blocking calls or suspend calls. Every read prepares one statement, binds arguments by 1-based
 * position, resolves column indexes by name, steps through the rows to build a list, and closes
 * the statement in a finally block. Entity type is stored as text, and every method that takes an
 * EntityFieldType converts through the two private helpers at the end; the two writes run in a
 * writable transaction, after which any Flow built here runs its query again.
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
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity

/**
 * Implements StringRouteFieldDao on the given RoomDatabase and keeps no state besides that
 * database reference.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class StringRouteFieldDao_Impl(
  __db: RoomDatabase,
) : StringRouteFieldDao {
  /**
   * The database whose connections every method borrows; it is set once in init and never
   * reassigned.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Observes route-level rows for one route, one entity type and one field type; every emitted
   * list holds only rows whose task_id is null.
   */
  public override fun getFieldFlow(
    routeId: Int,
    entityType: EntityFieldType,
    fieldTypeId: Int,
  ): Flow<List<TaskFieldStringEntity>> {
    // Placeholder order is field type, route, entity type, and the binds below must follow it;
    // e.g. routeId 7, RouteEndField, fieldTypeId 3 bind 3 at position 1, 7 at 2 and
    // "RouteEndField" at 3.
    val _sql: String = "SELECT * FROM TaskFieldString WHERE task_id IS NULL AND field_type_id=? AND route_id=? AND entity_type_id=?"
    // createFlow runs the block outside a transaction (false) and runs it again whenever
    // TaskFieldString is invalidated, so collectors get a fresh full list after any write to that
    // table, even one that touches no matching row.
    return createFlow(__db, false, arrayOf("TaskFieldString")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement even when a bind, a column lookup or an enum
      // conversion throws.
      try {
        var _argIndex: Int = 1
        // Ints are widened to Long because SQLite binds integers as 64-bit values.
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 3
        // entityType is stored as its text name, so it is bound through
        // __EntityFieldType_enumToString rather than as a number.
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        // Column positions are resolved by name once per query, before any stepping;
        // getColumnIndexOrThrow fails the whole query if a named column is absent from the SELECT
        // * result.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // An empty result set leaves this list empty rather than null.
        val _result: MutableList<TaskFieldStringEntity> = mutableListOf<TaskFieldStringEntity>()
        // step() moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: TaskFieldStringEntity
          // Nullable columns are tested with isNull first, because getLong on a NULL column yields
          // 0 and would make absent and zero look the same.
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
            // route_id is read as a 64-bit integer and narrowed with toInt(), which keeps only the
            // low 32 bits of values outside the Int range.
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            // Stored text other than the two known names makes __EntityFieldType_stringToEnum
            // throw, which aborts the whole query instead of skipping the row.
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          // field_type_id is read with no null test, so a NULL stored there would come back as 0.
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            // value and formula are separate nullable texts; a NULL stays null and is not turned
            // into an empty string.
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpDidSend: Boolean
          // did_send is stored as an integer; any nonzero value, e.g. 1 or 2, gives true and only
          // 0 gives false.
          _tmpDidSend = _stmt.getLong(_columnIndexOfDidSend).toInt() != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Arguments are positional, so their order must match TaskFieldStringEntity's
          // parameters: task, route, entity type, event, field type, value, did_send, formula, id.
          _item = TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        // The list is the value of the try expression and so of the block, and it is what the Flow
        // emits.
        _result
      } finally {
        // Closing here releases the statement before Room takes the connection back.
        _stmt.close()
      }
    }
  }

  /**
   * Observes rows for one field type that belong to no task, route or entity type, i.e. rows with
   * task_id, route_id and entity_type_id all null.
   */
  public override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldStringEntity>> {
    // Only field_type_id is a placeholder; the three IS NULL tests are literal, so any row that
    // carries a route or an entity type is left out.
    val _sql: String = "SELECT * FROM TaskFieldString WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // This subscribes to the same table as the route-scoped overload, so any write to
    // TaskFieldString triggers a new query even if no matching row changed.
    return createFlow(__db, false, arrayOf("TaskFieldString")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        // Lookups and mapping are the same as in the route-scoped overload; task_id is still read,
        // though the WHERE clause means it is null in every returned row.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldStringEntity> = mutableListOf<TaskFieldStringEntity>()
        while (_stmt.step()) {
          val _item: TaskFieldStringEntity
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
          // Every entity built here has null routeId and null entityTypeId, since the WHERE clause
          // requires both columns to be NULL.
          _item = TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot, blocking counterpart of the first getFieldFlow: it returns the rows present at the
   * moment of the call and does not track later changes.
   */
  public override fun getField(
    routeId: Int,
    entityType: EntityFieldType,
    fieldTypeId: Int,
  ): List<TaskFieldStringEntity> {
    // The SQL has four placeholders with field_type_id tested twice, so fieldTypeId is bound at
    // positions 1 and 2, routeId at 3 and the entity type name at 4; any edit to the WHERE clause
    // must renumber these binds.
    val _sql: String = "SELECT * FROM TaskFieldString WHERE field_type_id=? AND  task_id IS NULL AND field_type_id=? AND route_id=? AND entity_type_id=?"
    // performBlocking runs the block on a read-only connection (true) outside a transaction
    // (false) and holds the calling thread until the list is built.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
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
        val _result: MutableList<TaskFieldStringEntity> = mutableListOf<TaskFieldStringEntity>()
        while (_stmt.step()) {
          val _item: TaskFieldStringEntity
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
          _item = TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending one-shot read that uses the same field-type-only filter as
   * getFieldFlow(fieldTypeId).
   */
  public override suspend fun getField(fieldTypeId: Int): List<TaskFieldStringEntity> {
    val _sql: String = "SELECT * FROM TaskFieldString WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // performSuspending uses a read-only connection outside a transaction and suspends the caller
    // instead of blocking its thread.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // This query has one placeholder, so fieldTypeId at position 1 is the only bind.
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
        val _result: MutableList<TaskFieldStringEntity> = mutableListOf<TaskFieldStringEntity>()
        while (_stmt.step()) {
          val _item: TaskFieldStringEntity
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
          _item = TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows stamped with one event id that have no route and no entity type; unlike the other
   * reads it does not test task_id, so rows tied to a task can appear.
   */
  public override fun getFieldForEvent(eventId: Long): List<TaskFieldStringEntity> {
    val _sql: String = "SELECT * FROM TaskFieldString WHERE event_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // eventId is already a Long and is bound without conversion.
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
        val _result: MutableList<TaskFieldStringEntity> = mutableListOf<TaskFieldStringEntity>()
        while (_stmt.step()) {
          val _item: TaskFieldStringEntity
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
            // event_id is non-null in every row here, because event_id=? never matches NULL in
            // SQL.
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
          _item = TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read of all route-level rows for one route and entity type, across every field type.
   */
  public override fun getFieldForTask(routeId: Int, entityType: EntityFieldType):
      List<TaskFieldStringEntity> {
    // There are two placeholders, bound below as routeId at position 1 and the entity type name at
    // position 2.
    val _sql: String = "SELECT * FROM TaskFieldString WHERE task_id IS NULL AND  task_id IS NULL AND route_id=? AND entity_type_id=?"
    // Read-only and outside a transaction, like the blocking getField overload.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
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
        val _result: MutableList<TaskFieldStringEntity> = mutableListOf<TaskFieldStringEntity>()
        while (_stmt.step()) {
          val _item: TaskFieldStringEntity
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
          _item = TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Widest route-level read: every row of the route with a null task_id, whatever its entity type
   * or field type.
   */
  public override fun getFieldForTask(routeId: Int): List<TaskFieldStringEntity> {
    val _sql: String = "SELECT * FROM TaskFieldString WHERE task_id IS NULL AND  task_id IS NULL AND route_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Only the route is bound; nothing narrows by entity type or field type.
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
        val _result: MutableList<TaskFieldStringEntity> = mutableListOf<TaskFieldStringEntity>()
        while (_stmt.step()) {
          val _item: TaskFieldStringEntity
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
            // Rows here can decode to either enum value, or to null when entity_type_id is NULL,
            // so one result can mix RouteStartField and RouteEndField rows.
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
          _item = TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes factEventId into event_id on every route-level row of the route, for both entity types
   * at once; rows with a task_id are not touched.
   */
  public override suspend fun updateFields(routeId: Int, factEventId: Long): Unit {
    val _sql: String = "UPDATE TaskFieldString SET event_id=? WHERE task_id IS NULL AND route_id=?"
    // The flags ask for a writable connection (false for read-only) inside a transaction (true),
    // so the update applies to all matching rows or to none; afterwards the Flows above run their
    // queries again.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds follow the SQL text: the SET value comes first at position 1, then the WHERE route
        // at position 2.
        _stmt.bindLong(_argIndex, factEventId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, routeId.toLong())
        // One step() runs the UPDATE; a route with no matching rows changes nothing and raises no
        // error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes route-level rows for one route and one entity type; the other entity type's rows and
   * all rows with a task_id stay.
   */
  public override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType): Unit {
    val _sql: String = "DELETE FROM TaskFieldString WHERE route_id = ? AND task_id IS NULL AND entity_type_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        // Uses the same text encoding as the reads, so a row is deleted only if its stored name
        // matches exactly.
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        // One step() runs the DELETE; if no row matches, nothing is removed and no error is
        // raised.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps each enum constant to the exact text stored in entity_type_id. The when has no else, so a
   * new EntityFieldType constant will not compile until it is mapped here; the reverse helper must
   * get the same name, or its else branch throws on read.
   */
  private fun __EntityFieldType_enumToString(_value: EntityFieldType): String = when (_value) {
    EntityFieldType.RouteStartField -> "RouteStartField"
    EntityFieldType.RouteEndField -> "RouteEndField"
  }

  /**
   * Inverse of the helper above. Matching is exact and case-sensitive, so "routestartfield" or any
   * other unknown text throws IllegalArgumentException, with the offending value in the message.
   */
  private fun __EntityFieldType_stringToEnum(_value: String): EntityFieldType = when (_value) {
    "RouteStartField" -> EntityFieldType.RouteStartField
    "RouteEndField" -> EntityFieldType.RouteEndField
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Lists the converter classes this DAO needs from the database; the list is empty because the
   * private helpers above handle enum conversion.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
