/*
 * Reads and writes rows of the TaskFieldString table through a RoomDatabase and turns each result
 * row into a TaskFieldStringEntity. Observable reads use createFlow and re-run when the table is
 * reported changed. One-shot reads use performBlocking on the calling thread or performSuspending
 * inside a coroutine, and the three writes use performSuspending. Every query follows the same
 * path: prepare the SQL, bind arguments by 1-based position, look up column indexes by name, step
 * through the rows, and close the statement in a finally block. Most filters keep only rows whose
 * route_id and entity_type_id are NULL, and the "free" variants also need task_id to be NULL.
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
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity

/**
 * The class keeps only the database reference. Each method prepares and closes its own statement
 * inside the connection lambda, so calls share no statement or cursor state.
 */
@Suppress("ktlint:standard:no-multi-spaces","ActualModifier","CanBeVal","ClassName","LocalVariableName","RedundantSuppression","RemoveRedundantQualifierName","UNCHECKED_CAST","UnusedImport","ConstPropertyName","IfThenToSafeAccess","LocalVariableEntity","ObjectPropertyName","ObjectPropertyType","RedundantVisibilityModifier")
public class StringTaskFieldDao_Impl(
        private val __db: RoomDatabase,
) : StringTaskFieldDao {
    /**
     * Returns a Flow that emits the task's rows for one field type. The false argument runs the
     * query outside a transaction, and the table array tells createFlow to query again whenever
     * TaskFieldString is invalidated. Writes made through updateFields, updateFreeFields or
     * deleteFreeFields on the same database therefore lead to a fresh list being emitted.
     */
    override fun getFieldFlow(taskId: Long, fieldTypeId: Int): Flow<List<TaskFieldStringEntity>> {
        // In SQL, task_id=? never matches a NULL task_id, so only rows tied to a task come back.
        // The two IS NULL tests leave out rows that belong to a route or to an entity field.
        val _sql: String = "SELECT * FROM TaskFieldString WHERE task_id=? AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
        return createFlow(__db, false, arrayOf("TaskFieldString")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Placeholders are numbered from 1 in the order they appear in the WHERE clause: 1
                // is task_id and 2 is field_type_id. If these indexes were swapped, the query
                // would run without error against the wrong rows.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, taskId)
                _argIndex = 2
                // The Int is widened to Long because binding goes through the statement's 64-bit
                // integer setter, and the value does not change.
                _stmt.bindLong(_argIndex, fieldTypeId.toLong())
                // The query uses SELECT *, so column positions follow the table layout. Resolving
                // each position by name once, before the loop, lets the row reads below stay the
                // same if columns are reordered, and the call throws if a column is missing.
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
                val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
                val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
                val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
                val _columnIndexOfFieldTypeId: Int = getColumnIndexOrThrow(_stmt, "field_type_id")
                val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
                val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
                val _columnIndexOfFormula: Int = getColumnIndexOrThrow(_stmt, "formula")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                // When no row matches, the caller gets an empty list, never null.
                val _result: MutableList<TaskFieldStringEntity> = mutableListOf()
                // step() moves to the next row and returns true while one is available. When it
                // returns false, the rows are used up and the loop ends.
                while (_stmt.step()) {
                    // Each nullable column is checked with isNull before it is read, because
                    // getLong on a NULL value gives 0. Without the check, a missing task_id would
                    // turn into task 0 instead of null.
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
                        // route_id is read as a 64-bit value and narrowed with toInt, which keeps
                        // the low 32 bits. For example, 4294967297 would become 1.
                        _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
                    }
                    val _tmpEntityTypeId: EntityFieldType?
                    if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
                        _tmpEntityTypeId = null
                    } else {
                        // Under this query's entity_type_id IS NULL filter this branch is not
                        // reached. The same mapping does matter in getFieldForEvent, where any
                        // stored text other than the two known names throws out of the query.
                        _tmpEntityTypeId = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
                    }
                    val _tmpEventId: Long?
                    if (_stmt.isNull(_columnIndexOfEventId)) {
                        _tmpEventId = null
                    } else {
                        _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
                    }
                    val _tmpFieldTypeId: Int
                    // field_type_id is read without an isNull check, so the column is treated as
                    // never NULL. A NULL value would come out as 0.
                    _tmpFieldTypeId = _stmt.getLong(_columnIndexOfFieldTypeId).toInt()
                    val _tmpValue: String?
                    if (_stmt.isNull(_columnIndexOfValue)) {
                        _tmpValue = null
                    } else {
                        _tmpValue = _stmt.getText(_columnIndexOfValue)
                    }
                    val _tmpDidSend: Boolean
                    // did_send is stored as an integer, and any nonzero value counts as true. For
                    // example, 0 gives false while 1 or 2 gives true.
                    _tmpDidSend = _stmt.getLong(_columnIndexOfDidSend).toInt() != 0
                    val _tmpFormula: String?
                    if (_stmt.isNull(_columnIndexOfFormula)) {
                        _tmpFormula = null
                    } else {
                        _tmpFormula = _stmt.getText(_columnIndexOfFormula)
                    }
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // The arguments are positional and must follow the order of
                    // TaskFieldStringEntity's constructor, with id last. Reordering them could
                    // silently swap fields that share a type, such as taskId and eventId.
                    _result.add(TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
                }
                // The try block's last expression becomes the lambda's result, so this list is
                // what createFlow emits.
                _result
            } finally {
                // Closing the statement in finally releases it even when mapping throws, for
                // example on an unknown entity_type_id.
                _stmt.close()
            }
        }
    }

    /**
     * Emits the "free" rows of one field type, meaning rows with no task, route or entity type.
     * Like the task variant, it re-queries whenever TaskFieldString changes.
     */
    override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldStringEntity>> {
        // task_id must be tested with IS NULL, because task_id=NULL is never true in SQL and would
        // return no rows at all.
        val _sql: String = "SELECT * FROM TaskFieldString WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
        return createFlow(__db, false, arrayOf("TaskFieldString")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Only one placeholder exists here, so field_type_id goes to index 1.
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
                val _result: MutableList<TaskFieldStringEntity> = mutableListOf()
                // Row mapping matches the task variant field for field. task_id is always NULL in
                // these results because of the filter.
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
                    _result.add(TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs the same query as the task-scoped flow once and returns a snapshot list. It blocks the
     * calling thread until the rows are read. The arguments ask for a read-only connection outside
     * a transaction.
     */
    override fun getField(taskId: Long, fieldTypeId: Int): List<TaskFieldStringEntity> {
        val _sql: String = "SELECT * FROM TaskFieldString WHERE task_id=? AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, taskId)
                _argIndex = 2
                // Binding order matches the WHERE clause: task_id first, field_type_id second.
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
                val _result: MutableList<TaskFieldStringEntity> = mutableListOf()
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
                    _result.add(TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * A suspending one-shot read of the free rows for a field type, run read-only and outside a
     * transaction. It returns the same rows the single-argument getFieldFlow would emit at that
     * moment.
     */
    override suspend fun getField(fieldTypeId: Int): List<TaskFieldStringEntity> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM TaskFieldString WHERE task_id IS NULL AND field_type_id=? AND route_id IS NULL AND entity_type_id IS NULL"
        // Here the SQL string lives inside the lambda, but the statement is still prepared once
        // per call and closed in finally.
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
            val _result: MutableList<TaskFieldStringEntity> = mutableListOf()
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
                    // The IS NULL filter on entity_type_id keeps this conversion from running for
                    // this query.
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
                _result.add(TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns every row stamped with the given event, whatever its task, route or entity scope. It
     * is the only read here without the route_id and entity_type_id IS NULL filters, so route- or
     * entity-scoped rows can appear in its result.
     */
    override fun getFieldForEvent(eventId: Long): List<TaskFieldStringEntity> {
        // Rows whose event_id is NULL never match event_id=?, so fields that no event has claimed
        // yet are not returned.
        val _sql: String = "SELECT * FROM TaskFieldString WHERE event_id=?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // eventId is already a Long and is bound unchanged.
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
                val _result: MutableList<TaskFieldStringEntity> = mutableListOf()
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
                        // Here entity_type_id may hold text. "RouteStartField" and "RouteEndField"
                        // map to their enum constants, and any other text throws
                        // IllegalArgumentException, which ends the whole call without returning a
                        // partial list.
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
                    _result.add(TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns all of a task's own rows across every field type. It is the field_type-free form of
     * getField(taskId, fieldTypeId) and uses the same route and entity filters.
     */
    override fun getFieldForTask(taskId: Long): List<TaskFieldStringEntity> {
        // Dropping the field_type_id condition means one call gathers every field type for the
        // task.
        val _sql: String = "SELECT * FROM TaskFieldString WHERE task_id=? AND route_id IS NULL AND entity_type_id IS NULL"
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
                val _result: MutableList<TaskFieldStringEntity> = mutableListOf()
                // Each row goes through the same null-aware mapping as the other reads.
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
                    _result.add(TaskFieldStringEntity(_tmpTaskId,_tmpRouteId,_tmpEntityTypeId,_tmpEventId,_tmpFieldTypeId,_tmpValue,_tmpDidSend,_tmpFormula,_tmpId))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Stamps every task-level row of a task with an event id. The false, true arguments request a
     * writable connection and run the statement inside a transaction. After the call,
     * getFieldForEvent(factEventId) returns those rows along with any others already carrying that
     * id.
     */
    override suspend fun updateFields(taskId: Long, factEventId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE TaskFieldString SET event_id=? WHERE task_id=? AND route_id IS NULL AND entity_type_id IS NULL"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // The SET placeholder comes first in the SQL, so factEventId binds to index 1 and
            // taskId to index 2. This is the reverse of the method's parameter order.
            _stmt.bindLong(_argIndex, factEventId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, taskId)
            // A single step runs the UPDATE. The number of changed rows is not read, so matching
            // zero rows is not reported as an error.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Writes the event id into every free row (task, route and entity type all NULL). This
     * overwrites any event_id those rows already had.
     */
    override suspend fun updateFreeFields(factEventId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE TaskFieldString SET event_id=? WHERE task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // The only bound value is the new event id, and the WHERE clause has no placeholders.
            _stmt.bindLong(_argIndex, factEventId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Removes free rows stamped with the given event and leaves task-, route- and entity-scoped
     * rows alone. For example, calling updateFreeFields(7) and then deleteFreeFields(7), with no
     * other writes in between, deletes every free row.
     */
    override suspend fun deleteFreeFields(factEventId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM TaskFieldString WHERE event_id=? AND task_id IS NULL AND route_id IS NULL AND entity_type_id IS NULL"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, factEventId)
            // The DELETE runs in one step inside the transaction requested above. If nothing
            // matches, the table is simply left unchanged.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Maps the stored text to EntityFieldType by exact, case-sensitive comparison with the two
     * constant names. For example, "routeStartField" does not match and throws. NULL never reaches
     * this function because every caller checks isNull first.
     */
    private fun __EntityFieldType_stringToEnum(_value: String): EntityFieldType = when (_value) {
        "RouteStartField" -> EntityFieldType.RouteStartField
        "RouteEndField" -> EntityFieldType.RouteEndField
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * The empty converter list means the database needs no type-converter class for this access
     * object. The enum column is handled by the private mapping function above instead.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
