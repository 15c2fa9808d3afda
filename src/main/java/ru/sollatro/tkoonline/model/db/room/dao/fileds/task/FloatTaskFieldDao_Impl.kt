/*
 * Reads and writes rows of the TaskFieldFloat table for the FloatTaskFieldDao interface, using one
 * RoomDatabase held in __db. Every read follows the same steps. It prepares SQL on a connection
 * that Room supplies, binds the arguments by position and looks up column indexes by name. It then
 * steps through the rows, maps each one into a TaskFieldFloatEntity and closes the statement in a
 * finally block. The reads differ only in their WHERE clause and in how they run: as a Flow that
 * queries again when TaskFieldFloat changes, as a blocking call, or as a suspend call. The three
 * writes set or filter event_id inside a write transaction.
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
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class FloatTaskFieldDao_Impl(
  __db: RoomDatabase,
) : FloatTaskFieldDao {
  /**
   * The only state in this class is this database, which every method borrows connections from. No
   * statements or results are kept between calls.
   */
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  /**
   * Observes float fields attached directly to one task. These are rows with this task and field
   * type whose route and entity type are both unset. For taskId 42 and fieldTypeId 7, each emitted
   * list holds every row with task_id 42 and field_type_id 7. The list is empty, not null, when no
   * row matches.
   */
  public override fun getFieldFlow(taskId: Long, fieldTypeId: Int): Flow<List<TaskFieldFloatEntity>> {
    val _sql: String = "SELECT * FROM TaskFieldFloat WHERE task_id=? AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // Room's createFlow runs this block outside a transaction (false). It runs the block again
    // whenever the TaskFieldFloat table is reported as changed, so each emission is a fresh full
    // list. A query that read another table would need that table added to this array too.
    return createFlow(__db, false, arrayOf("TaskFieldFloat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameters are numbered from 1 in the order the ? marks appear. So taskId goes to
        // the first mark and fieldTypeId to the second; swapping them would silently match other
        // rows.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fieldTypeId.toLong())
        // Indexes are found by column name, not by position, because the query uses SELECT *. If a
        // column is renamed or dropped, the lookup throws before any row is read.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf<TaskFieldFloatEntity>()
        // step returns false once the rows run out, so a query with no matches leaves the loop at
        // once and yields an empty list.
        while (_stmt.step()) {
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
            // route_id is read as a Long but the entity holds an Int, so a stored value beyond Int
            // range is truncated by toInt.
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityTypeId: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityTypeId = null
          } else {
            // A non-null entity_type_id is text, mapped through the enum function at the end of
            // the class. The WHERE clause here excludes such rows, so this branch only runs if
            // that filter changes.
            _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpEventId: Long?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          }
          val _tmpFieldTypeId: Int
          // field_type_id is read without a null check, unlike the nullable columns around it.
          _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
          val _tmpValue: Float?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            // The value is read as a Double and narrowed to Float, which can drop precision: a
            // stored 0.1 comes back as the nearest Float.
            _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
          }
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          // did_send is stored as an integer. Any non-zero value reads as true and 0 reads as
          // false.
          _tmpDidSend = _tmp != 0
          val _tmpFormula: String?
          if (_stmt.isNull(_columnIndexOfFormula)) {
            _tmpFormula = null
          } else {
            _tmpFormula = _stmt.getText(_columnIndexOfFormula)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // The arguments follow the entity constructor's positional order, with the id last. If
          // the constructor is reordered, this call must be reordered too.
          _result.add(TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup, the enum
        // conversion or stepping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same mapping as the task overload, but for free fields: rows with no task, route or
   * entity type, filtered only by field type.
   */
  public override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldFloatEntity>> {
    // The SQL uses task_id IS NULL because a comparison with = never matches NULL.
    val _sql: String = "SELECT * FROM TaskFieldFloat WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    return createFlow(__db, false, arrayOf("TaskFieldFloat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // This query has only one parameter, so fieldTypeId takes index 1.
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
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf<TaskFieldFloatEntity>()
        while (_stmt.step()) {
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
          _result.add(TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the same rows as the task-scoped getFieldFlow, but once, blocking the calling thread
   * until the query finishes.
   */
  public override fun getField(taskId: Long, fieldTypeId: Int): List<TaskFieldFloatEntity> {
    val _sql: String = "SELECT * FROM TaskFieldFloat WHERE task_id=? AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // performBlocking is asked for a read-only connection (true) with no transaction (false).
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
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf<TaskFieldFloatEntity>()
        while (_stmt.step()) {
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
          _result.add(TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspend counterpart of the free-field read. It suspends instead of blocking and uses the same
   * read-only, non-transactional settings.
   */
  public override suspend fun getField(fieldTypeId: Int): List<TaskFieldFloatEntity> {
    val _sql: String = "SELECT * FROM TaskFieldFloat WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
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
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf<TaskFieldFloatEntity>()
        while (_stmt.step()) {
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
          _result.add(TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every float field linked to one event, whatever its task, route or entity type. It is
   * the only read without those filters, so it is the one that can meet a non-null entity_type_id.
   * That row then goes through the enum function, which throws on unknown text.
   */
  public override fun getFieldForEvent(eventId: Long): List<TaskFieldFloatEntity> {
    val _sql: String = "SELECT * FROM TaskFieldFloat WHERE event_id=?"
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
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf<TaskFieldFloatEntity>()
        while (_stmt.step()) {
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
          _result.add(TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists all float fields of one task across every field type, still excluding route and
   * entity-type rows.
   */
  public override fun getFieldForTask(taskId: Long): List<TaskFieldFloatEntity> {
    val _sql: String = "SELECT * FROM TaskFieldFloat WHERE task_id=? AND route_id IS NULL AND entity_type_id IS NULL"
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
        val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskFieldFloatEntity> = mutableListOf<TaskFieldFloatEntity>()
        while (_stmt.step()) {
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
          _result.add(TaskFieldFloatEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Links every task-level float field of taskId to factEventId. Rows tied to a route or entity
   * type keep their current event.
   */
  public override suspend fun updateFields(taskId: Long, factEventId: Long) {
    val _sql: String = "UPDATE TaskFieldFloat SET event_id=? WHERE task_id=? AND route_id IS NULL AND entity_type_id IS NULL"
    // performSuspending with (false, true) requests a writable connection inside a transaction, so
    // the update commits or rolls back as a whole.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The SET clause's ? comes first in the SQL, so factEventId is bound to index 1 and taskId
        // to index 2, the reverse of the parameter order.
        _stmt.bindLong(_argIndex, factEventId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, taskId)
        // A single step runs the UPDATE. The number of changed rows is not returned to the caller.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Gives factEventId to all free fields at once. Because there is no event filter, it also
   * overwrites fields already linked to another event.
   */
  public override suspend fun updateFreeFields(factEventId: Long) {
    val _sql: String = "UPDATE TaskFieldFloat SET event_id=? WHERE task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL"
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
   * Removes free fields linked to factEventId, such as those set by updateFreeFields. Rows with a
   * task, route or entity type that share the event are kept.
   */
  public override suspend fun deleteFreeFields(factEventId: Long) {
    val _sql: String = "DELETE FROM TaskFieldFloat WHERE event_id=? AND task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL"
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
   * Lists the type converters this DAO depends on. The enum mapping is done by the private
   * function below, so the list is empty.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }

  /**
   * Maps stored text to EntityFieldType by exact, case-sensitive name. "RouteEndField" gives
   * RouteEndField, while "routeEndField" throws IllegalArgumentException, which stops the whole
   * read.
   */
  private fun __EntityFieldType_stringToEnum(_value: String): EntityFieldType {
    when (_value) {
      "RouteStartField" -> return EntityFieldType.RouteStartField
      "RouteEndField" -> return EntityFieldType.RouteEndField
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }
}
