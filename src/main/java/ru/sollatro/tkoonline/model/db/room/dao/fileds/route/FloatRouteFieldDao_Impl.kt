/*
 * Reads and writes rows of the SQLite table TaskFieldFloat through Room, turning each row into a
 * TaskFieldFloatEntity. Every read prepares a statement, binds its arguments by position, looks up
 * column indexes by name, then steps through the rows and builds one entity per row, closing the
 * statement in a finally block. Reads come in three forms: Flow queries that Room runs again when
 * the table changes, blocking calls, and suspending calls. The two write methods run as writable
 * transactions, so open flows on the same table can pick up their changes. The enum column
 * entity_type_id is stored as text and converted by the two private mapping functions at the end
 * of the class.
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
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity

/**
 * Implements FloatRouteFieldDao on top of one RoomDatabase; it keeps no state besides that
 * database, so every call opens, uses and closes its own statement.
 */
class FloatRouteFieldDao_Impl(
  __db: RoomDatabase,
) : FloatRouteFieldDao {
  /**
   * The database that every query and update in this class runs against, passed to Room's
   * createFlow, performBlocking and performSuspending helpers.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Emits route-level float fields (task_id NULL) for one route, entity type and field type. It
   * emits a fresh list each time Room sees TaskFieldFloat change.
   */
  public override fun getFieldFlow(
    routeId: Int,
    entityType: EntityFieldType,
    fieldTypeId: Int,
  ): Flow<List<TaskFieldFloatEntity>> {
    // The placeholder order is field type, route, entity type, which differs from the parameter
    // order, so the bind calls below must follow the SQL and not the signature.
    val _sql: String =
        "SELECT * FROM TaskFieldFloat WHERE task_id IS NULL AND field_type_id=? AND route_id=? AND entity_type_id=?"
    // The false argument means the query does not run inside a transaction, and the table array
    // tells Room which table changes make the flow run the block again.
    return createFlow(__db, false, arrayOf("TaskFieldFloat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when binding, a missing column or an unknown
      // enum text throws partway through.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 3
        // The enum is bound as its constant name, so RouteEndField is matched against the stored
        // text "RouteEndField".
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        // Column indexes are resolved once by name before stepping, so a renamed or missing column
        // fails right away with an exception instead of reading the wrong column.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf()
        // Each successful step is one matching row; when nothing matches the loop never runs and
        // an empty list is returned.
        while (_stmt.step()) {
          val _item: TaskFieldFloatEntity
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
            // The stored 64-bit integer is narrowed with toInt, which keeps only the low 32 bits
            // of a value that does not fit in an Int.
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            // Any stored text other than the two known names makes the mapper throw
            // IllegalArgumentException, and that fails the whole query, not just this row.
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          // Unlike the nullable columns, field_type_id is read without a null check, and SQLite's
          // getLong turns a NULL into 0.
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: Float?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            // SQLite returns REAL as a Double, which is narrowed to Float here, so a stored 0.1
            // comes back as the nearest Float and not the exact Double.
            _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
          }
          val _tmpDidSend: Boolean
          // did_send is stored as an integer and any nonzero value counts as true, so 1 or 2
          // become true and only 0 becomes false.
          _tmpDidSend = _stmt.getLong(_columnIndexOfDidSend).toInt() != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Arguments are positional, so they must stay in the order of TaskFieldFloatEntity's
          // constructor: task, route, entity type, event, field type, value, did_send, formula,
          // id.
          _item =
              TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        // The list is the lambda's last expression and becomes the value emitted by the flow.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits fields of one field type that belong to no task, no route and no entity type, again
   * re-querying whenever TaskFieldFloat changes.
   */
  public override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldFloatEntity>> {
    // Rows with a route or an entity type set are left out here, so this never overlaps the
    // route-scoped flow above.
    val _sql: String = "SELECT * FROM TaskFieldFloat WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return createFlow(__db, false, arrayOf("TaskFieldFloat")) { _connection ->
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
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldFloatEntity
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
          val _tmpValue: Float?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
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
              TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking one-shot form of the route-scoped lookup, returning the current matching rows on the
   * calling thread.
   */
  public override fun getField(
    routeId: Int,
    entityType: EntityFieldType,
    fieldTypeId: Int,
  ): List<TaskFieldFloatEntity> {
    // The concatenated SQL tests field_type_id twice, so it has four placeholders, and the first
    // two must both receive the same field type.
    val _sql: String =
        "SELECT * FROM TaskFieldFloat WHERE field_type_id=? AND" +
        "  task_id IS NULL" +
        " AND field_type_id=? AND route_id=? AND entity_type_id=?"
    // Runs as a read-only call outside a transaction; Room's blocking helper checks that it is not
    // on the main thread unless the database allows main-thread queries.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // For example fieldTypeId 7, routeId 3 and RouteStartField bind as 7, 7, 3,
        // "RouteStartField" in that order.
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
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldFloatEntity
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
          val _tmpValue: Float?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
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
              TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending one-shot form of the field-type-only lookup, with the same filter as the second
   * flow but returning a single snapshot.
   */
  public override suspend fun getField(fieldTypeId: Int): List<TaskFieldFloatEntity> {
    val _sql: String = "SELECT * FROM TaskFieldFloat WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // Read-only and outside a transaction, like the blocking reads, but it suspends the caller
    // instead of blocking the thread.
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
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldFloatEntity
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
          val _tmpValue: Float?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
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
              TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches rows by event_id with no route and no entity type. Unlike the other reads it does not
   * require task_id to be NULL, so rows tied to a task are also returned.
   */
  public override fun getFieldForEvent(eventId: Long): List<TaskFieldFloatEntity> {
    val _sql: String = "SELECT * FROM TaskFieldFloat WHERE event_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The event id is already a Long, so it is bound without conversion.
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
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldFloatEntity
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
          val _tmpValue: Float?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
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
              TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every field type stored at route level (task_id NULL) for one route and entity type,
   * in a single blocking read.
   */
  public override fun getFieldForTask(routeId: Int, entityType: EntityFieldType):
      List<TaskFieldFloatEntity> {
    // task_id IS NULL is tested twice, which matches the same rows as testing it once, so only two
    // placeholders remain: route first, then entity type.
    val _sql: String =
        "SELECT * FROM TaskFieldFloat WHERE task_id IS NULL AND" +
        "  task_id IS NULL" +
        " AND route_id=? AND entity_type_id=?"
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
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldFloatEntity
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
          val _tmpValue: Float?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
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
              TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns route-level rows for a route across both entity types, with no filter on field type or
   * entity type.
   */
  public override fun getFieldForTask(routeId: Int): List<TaskFieldFloatEntity> {
    val _sql: String =
        "SELECT * FROM TaskFieldFloat WHERE task_id IS NULL AND" +
        "  task_id IS NULL" +
        " AND route_id=?"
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
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldFloatEntity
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
          val _tmpValue: Float?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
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
              TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets event_id on every route-level row of the route, whatever its entity type or field type,
   * so a later getFieldForEvent call with that id finds these rows only if they also have no route
   * and no entity type set.
   */
  public override suspend fun updateFields(routeId: Int, factEventId: Long): Unit {
    val _sql: String = "UPDATE TaskFieldFloat SET event_id=? WHERE task_id IS NULL AND route_id=?"
    // Runs writable and inside a transaction, and Room records the change to TaskFieldFloat so
    // flows from getFieldFlow can run again after commit.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The new event id fills the SET placeholder before the WHERE placeholder for the route.
        _stmt.bindLong(_argIndex, factEventId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, routeId.toLong())
        // A single step runs the UPDATE; the number of changed rows is not read, so updating zero
        // rows is not reported.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes route-level rows of one entity type only, so removing RouteStartField rows leaves the
   * route's RouteEndField rows in place.
   */
  public override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType): Unit {
    val _sql: String = "DELETE FROM TaskFieldFloat WHERE route_id = ? AND task_id IS NULL AND entity_type_id = ?"
    // Same writable transaction mode as updateFields, so deletions also reach open flows on
    // TaskFieldFloat.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        // One step runs the DELETE; when no rows match nothing happens and no error is raised.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The when has no else branch and covers both constants, so adding a constant to EntityFieldType
   * breaks compilation here until it is mapped, and the reverse mapper below needs the same text
   * added.
   */
  private fun __EntityFieldType_enumToString(_value: EntityFieldType): String = when (_value) {
    EntityFieldType.RouteStartField -> "RouteStartField"
    EntityFieldType.RouteEndField -> "RouteEndField"
  }

  /**
   * This must be the exact inverse of the function above; any stored text it does not know throws,
   * and the message includes the bad value.
   */
  private fun __EntityFieldType_stringToEnum(_value: String): EntityFieldType = when (_value) {
    "RouteStartField" -> EntityFieldType.RouteStartField
    "RouteEndField" -> EntityFieldType.RouteEndField
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Tells Room that this DAO needs no type converters, since the only non-primitive column is
   * mapped by the two private functions above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
