/*
 * Reads and updates rows of the TaskFieldBool table through the RoomDatabase passed in at
 * construction, and turns each row into a TaskFieldBoolEntity. Every read prepares its SQL on a
 * connection that Room supplies and binds arguments by 1-based position. It then finds the eight
 * columns by name and maps each row with the same null and boolean rules, closing the statement in
 * a finally block. Flow reads are re-run by Room whenever TaskFieldBool is written, while the
 * plain and suspending reads return one snapshot. The three writes re-point or delete rows that
 * have no route and no entity type, chosen by task id or by a null task id.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds.task

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity

/**
 * Implements the BoolTaskFieldDao queries against a single RoomDatabase and holds no other state,
 * so concurrent calls share nothing but that database.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BoolTaskFieldDao_Impl(
  __db: RoomDatabase,
) : BoolTaskFieldDao {
  /**
   * The database whose connections every method borrows; it is set once in init and never
   * reassigned.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Emits the rows for one task and field type that are tied to neither a route nor an entity
   * type. createFlow is given false, so it runs the block outside a transaction. It runs the block
   * again whenever Room marks TaskFieldBool as changed, so collectors get a fresh list after each
   * insert, update or delete on that table.
   */
  public override fun getFieldFlow(taskId: Long, fieldTypeId: Int): Flow<List<TaskFieldBoolEntity>> {
    // The two IS NULL clauses keep route-level and entity-level rows out, so only task-level rows
    // come back.
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE task_id=? AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return createFlow(__db, false, arrayOf("TaskFieldBool")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are 1-based: index 1 takes taskId and index 2 takes fieldTypeId, matching the
        // order of the placeholders in _sql.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        // The Int is widened to Long because the statement binds integers only as Long.
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        // Columns are found by name, not by position, so the column order of the table does not
        // matter. A missing column makes getColumnIndexOrThrow throw before any row is read.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // step() returns false once the rows run out, so no match yields an empty list rather than
        // null.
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
            // route_id is read as a Long and narrowed to Int to fit the entity's field.
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            // The WHERE clause demands entity_type_id IS NULL, so this branch is not reached for
            // rows of this query. It only matters for getFieldForEvent, which has no such filter.
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          // No null check is done here: the WHERE clause already matched field_type_id to the
          // bound value, so it is present.
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValue).toInt()
          }
          // This is a three-way mapping: NULL stays null, 0 becomes false and any other number
          // becomes true, so a stored 1 or 5 both give true.
          _tmpValue = _tmp?.let { it != 0 }
          val _tmpDidSend: Boolean
          val _tmp_1: Int
          // did_send is read without a null check and becomes a non-null Boolean by the same
          // non-zero rule: 0 gives false and 1 gives true.
          _tmp_1 = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp_1 != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // The constructor arguments are positional, so their order must follow
          // TaskFieldBoolEntity: task id, route id, entity type, event id, field type, value, sent
          // flag, id.
          _item = TaskFieldBoolEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // The list is the lambda's last expression, so it is the value the flow emits.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when mapping throws, for example
        // on an unknown entity type name.
        _stmt.close()
      }
    }
  }

  /**
   * Emits rows whose task_id is NULL for one field type, again excluding route and entity rows. It
   * is observed and re-run on table changes just like the task-keyed flow.
   */
  public override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldBoolEntity>> {
    // The missing task is written as task_id IS NULL because in SQL a comparison such as task_id=?
    // never matches NULL.
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return createFlow(__db, false, arrayOf("TaskFieldBool")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // There is only one placeholder here, so fieldTypeId takes index 1.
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
   * Gives a one-shot, blocking version of the task and field type read. performBlocking is given
   * read-only true and transaction false, so the caller's thread waits until the single list is
   * built.
   */
  public override fun getField(taskId: Long, fieldTypeId: Int): List<TaskFieldBoolEntity> {
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE task_id=? AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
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
        // This list is what performBlocking hands back to the caller.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Gives a one-shot read of the rows with no task id for one field type. performSuspending uses
   * the same read-only, non-transactional settings but suspends the coroutine instead of blocking
   * the thread.
   */
  public override suspend fun getField(fieldTypeId: Int): List<TaskFieldBoolEntity> {
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // fieldTypeId fills the only placeholder, so a field type with no task-less rows simply
        // produces an empty list.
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
   * Returns every row linked to one event, with no filter on task, route or entity type. This is
   * the only read here that can return route-level or entity-level rows.
   */
  public override fun getFieldForEvent(eventId: Long): List<TaskFieldBoolEntity> {
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE event_id=?"
    // The read is read-only and outside a transaction, like the other one-shot reads.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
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
            // Here entity_type_id can be non-null, so each such row goes through
            // __EntityFieldType_stringToEnum. Text other than the two known names makes the whole
            // call throw.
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
   * Returns the task-level rows for a task across all field types, so one task can yield several
   * entities, for example one per field type stored.
   */
  public override fun getFieldForTask(taskId: Long): List<TaskFieldBoolEntity> {
    val _sql: String = "SELECT * FROM TaskFieldBool WHERE task_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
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
   * Writes factEventId into event_id on every task-level row of the task. performSuspending is
   * given read-only false and transaction true, so the UPDATE runs inside a write transaction.
   * Room then invalidates TaskFieldBool, which re-runs both flow queries.
   */
  public override suspend fun updateFields(taskId: Long, factEventId: Long) {
    val _sql: String = "UPDATE TaskFieldBool SET event_id=? WHERE task_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // factEventId goes to index 1 and taskId to index 2 because the SET placeholder comes
        // before the WHERE placeholder in the SQL.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, factEventId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, taskId)
        // A single step() executes the UPDATE; it returns no rows, and a task with no matching
        // rows is left unchanged without error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets event_id on every row with no task, route or entity type, whatever event they held
   * before, so rows already tied to another event are re-pointed as well.
   */
  public override suspend fun updateFreeFields(factEventId: Long) {
    val _sql: String = "UPDATE TaskFieldBool SET event_id=? WHERE task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, factEventId)
        // One step() applies the UPDATE to all matching rows at once.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the rows with no task, route or entity type that are linked to factEventId. Rows of
   * the same shape with a different or NULL event_id stay, because event_id=? never matches NULL.
   */
  public override suspend fun deleteFreeFields(factEventId: Long) {
    val _sql: String = "DELETE FROM TaskFieldBool WHERE event_id=? AND task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, factEventId)
        // The DELETE runs in one step(); if no rows match, the table is unchanged and no error is
        // raised.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps stored text back to EntityFieldType by exact, case-sensitive name. "RouteEndField" gives
   * RouteEndField, while "routeEndField" or any other text throws IllegalArgumentException, and
   * the message carries the rejected value.
   */
  private fun __EntityFieldType_stringToEnum(_value: String): EntityFieldType = when (_value) {
    "RouteStartField" -> EntityFieldType.RouteStartField
    "RouteEndField" -> EntityFieldType.RouteEndField
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * The list is empty because the only non-primitive column, the entity type, is converted by the
   * private mapper above instead of by a registered type converter.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
