/*
 * Reads and updates rows of the TaskFieldSelector table through the RoomDatabase held in __db,
 * which is its only state. Each read prepares one SQL statement, binds its arguments by 1-based
 * index and looks up every column index once. It then steps through the rows and builds one
 * TaskFieldSelectorEntity per row, closing the statement in a finally block whether mapping
 * succeeds or throws. Flow readers go through createFlow and run again whenever TaskFieldSelector
 * is written, so the three writers below push fresh lists to any open Flow. Blocking reads use
 * performBlocking, suspend calls use performSuspending, and the writes run inside a transaction.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds.task

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class SelectorTaskFieldDao_Impl(
  __db: RoomDatabase,
) : SelectorTaskFieldDao {
  /**
   * Database that every query runs on; it is assigned once in init from the constructor argument
   * and never replaced.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Observes the fields of one task with one field type that are tied to neither a route nor an
   * entity type. Each emission is a complete list, empty when no row matches, and it can hold
   * several rows because nothing in the query limits the count.
   */
  public override fun getFieldFlow(taskId: Long, fieldTypeId: Int): Flow<List<TaskFieldSelectorEntity>> {
    val _sql: String = "SELECT * FROM TaskFieldSelector WHERE task_id=? AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // The false argument runs the query outside a transaction. The table list makes the Flow rerun
    // this block whenever TaskFieldSelector is written, including through updateFields,
    // updateFreeFields and deleteFreeFields.
    return createFlow(__db, false, arrayOf("TaskFieldSelector")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the statement even when binding, a missing column or the enum
      // conversion throws, so a failed emission does not leave it open.
      try {
        // Placeholders are numbered from 1 in the order they appear in _sql: index 1 is task_id
        // and index 2 is field_type_id.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        // Column positions are looked up by name once per query rather than once per row, because
        // SELECT * makes their order depend on the table layout; a missing column throws before
        // any row is read.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt,
                "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt,
                "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt,
                "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt,
                "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt,
                "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt,
                "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt,
                "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Stays empty when step() finds no row, so callers get an empty list, never null.
        val _result: MutableList<TaskFieldSelectorEntity> = mutableListOf()
        // step() returns true while a row is available and false after the last one.
        while (_stmt.step()) {
          val _item: TaskFieldSelectorEntity
          // Each nullable column is tested with isNull before it is read, since SQLite reports a
          // NULL integer as 0 and the entity would then get 0 instead of null.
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
            // route_id is read as a 64-bit value and narrowed with toInt() to fit the entity's
            // Int? field; this query returns only rows where route_id is NULL, so the else branch
            // is not reached here.
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            // entity_type_id is stored as the enum's text and converted back by
            // entityFieldTypeFromString, which throws for unknown text; the WHERE clause here
            // keeps only NULL entity types, so this query never calls the converter.
            _tmpEntityTypeId = entityFieldTypeFromString(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          // The WHERE clause requires field_type_id to equal the bound value, so it is never NULL
          // here and is read without an isNull check.
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          // did_send holds an integer flag: 0 maps to false and any other value maps to true, so 1
          // and 2 both give true.
          _tmpDidSend = _tmp != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Arguments are passed by position, so their order has to match the
          // TaskFieldSelectorEntity constructor; the row id goes last.
          _item = TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        // The list is the value of the try block and so of the lambda, which createFlow emits as
        // one item.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same mapping as the task variant but selects rows whose task_id is NULL, the same
   * rows that updateFreeFields and deleteFreeFields act on. Only fieldTypeId is bound, at index 1.
   */
  public override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldSelectorEntity>> {
    val _sql: String = "SELECT * FROM TaskFieldSelector WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return createFlow(__db, false, arrayOf("TaskFieldSelector")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt,
                "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt,
                "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt,
                "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt,
                "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt,
                "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt,
                "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt,
                "formula")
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
            _tmpEntityTypeId = entityFieldTypeFromString(_stmt.getText(_columnIndexOfEntityTypeId))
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of the first getFieldFlow, with the same SQL. It runs on the calling
   * thread, blocks until the list is built and returns a snapshot that does not follow later
   * writes.
   */
  public override fun getField(taskId: Long, fieldTypeId: Int): List<TaskFieldSelectorEntity> {
    val _sql: String = "SELECT * FROM TaskFieldSelector WHERE task_id=? AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // true opens a read-only connection and false skips the transaction; a single SELECT needs
    // neither write access nor a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt,
                "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt,
                "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt,
                "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt,
                "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt,
                "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt,
                "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt,
                "formula")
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
            _tmpEntityTypeId = entityFieldTypeFromString(_stmt.getText(_columnIndexOfEntityTypeId))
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending one-shot read of the task-free rows for one field type. It uses the same filter as
   * getFieldFlow(fieldTypeId) and returns an empty list when no row matches.
   */
  public override suspend fun getField(fieldTypeId: Int): List<TaskFieldSelectorEntity> {
    val _sql: String = "SELECT * FROM TaskFieldSelector WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // Uses the same read-only, non-transactional flags as getField above, but performSuspending
    // suspends the coroutine instead of blocking the thread.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt,
                "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt,
                "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt,
                "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt,
                "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt,
                "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt,
                "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt,
                "formula")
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
            _tmpEntityTypeId = entityFieldTypeFromString(_stmt.getText(_columnIndexOfEntityTypeId))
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row stamped with eventId, with no filter on task, route, entity type or field
   * type. Unlike the other reads, it can therefore return rows tied to routes or entity types.
   */
  public override fun getFieldForEvent(eventId: Long): List<TaskFieldSelectorEntity> {
    val _sql: String = "SELECT * FROM TaskFieldSelector WHERE event_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, eventId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt,
                "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt,
                "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt,
                "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt,
                "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt,
                "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt,
                "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt,
                "formula")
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
            // This query does not exclude entity types, so a row whose entity_type_id text is
            // neither RouteStartField nor RouteEndField makes entityFieldTypeFromString throw, and
            // the whole call fails instead of skipping that row.
            _tmpEntityTypeId = entityFieldTypeFromString(_stmt.getText(_columnIndexOfEntityTypeId))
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row of one task that has no route and no entity type, across all field types; it
   * behaves like getField(taskId, fieldTypeId) without the field-type filter.
   */
  public override fun getFieldForTask(taskId: Long): List<TaskFieldSelectorEntity> {
    val _sql: String = "SELECT * FROM TaskFieldSelector WHERE task_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt,
                "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt,
                "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt,
                "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt,
                "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt,
                "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt,
                "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt,
                "formula")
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
            _tmpEntityTypeId = entityFieldTypeFromString(_stmt.getText(_columnIndexOfEntityTypeId))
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskFieldSelectorEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes factEventId into event_id on every row of the task that has no route and no entity
   * type, replacing any earlier event id; getFieldForEvent(factEventId) then finds these rows.
   * Zero matching rows is not an error.
   */
  public override suspend fun updateFields(taskId: Long, factEventId: Long): Unit {
    val _sql: String = "UPDATE TaskFieldSelector SET event_id=? WHERE task_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // false asks for a writable connection and true wraps the UPDATE in a transaction; the write
    // to the table makes open Flows from createFlow query again.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The SET placeholder comes first in the SQL, so factEventId takes index 1 and taskId
        // index 2; swapping them would write the task id into event_id.
        _stmt.bindLong(_argIndex, factEventId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, taskId)
        // A single step() executes the whole UPDATE; its return value is not used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes the same event_id stamp as updateFields, but on rows whose task_id is NULL, which are
   * the rows that getFieldFlow(fieldTypeId) and getField(fieldTypeId) read.
   */
  public override suspend fun updateFreeFields(factEventId: Long): Unit {
    val _sql: String = "UPDATE TaskFieldSelector SET event_id=? WHERE task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, factEventId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes only task-free rows with no route or entity type that already carry factEventId, so it
   * pairs with updateFreeFields. For example, after updateFreeFields(7), deleteFreeFields(7)
   * deletes those rows, while rows whose event_id is NULL or another id stay, and rows tied to a
   * task are untouched.
   */
  public override suspend fun deleteFreeFields(factEventId: Long): Unit {
    val _sql: String = "DELETE FROM TaskFieldSelector WHERE event_id=? AND task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, factEventId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the stored text of entity_type_id back to EntityFieldType by exact, case-sensitive match
   * on the two names. Any other text throws IllegalArgumentException, which aborts the surrounding
   * read.
   */
  private fun entityFieldTypeFromString(value: String): EntityFieldType {
    return when (value) {
      "RouteStartField" -> EntityFieldType.RouteStartField
      "RouteEndField" -> EntityFieldType.RouteEndField
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
    }
  }

  /**
   * Returns an empty list: no converter classes are needed, because the only non-primitive column
   * is mapped inline by entityFieldTypeFromString.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
