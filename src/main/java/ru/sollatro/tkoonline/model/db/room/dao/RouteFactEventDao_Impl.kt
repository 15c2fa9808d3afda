/*
 * Records RouteEventType events in RouteFactEvents and serves them back by sync state or by route.
 * insert, update and delete each run through their adapter inside a write transaction. The
 * one-shot queries run read-only, and getEventsForTaskFlow re-runs whenever the table changes.
 * bindColumns keeps one eight-column order for the INSERT and the UPDATE, and readAll maps rows
 * back and sets id separately. Four columns are nullable: server_id, route_number_id, latitude and
 * longitude.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.api.local.RouteEventType
import ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity

/**
 * Implements RouteFactEventDao on the RouteFactEvents table. An event not yet accepted by the
 * server has a NULL server_id.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class RouteFactEventDao_Impl(
  __db: RoomDatabase,
) : RouteFactEventDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRouteFactEventEntity: EntityInsertAdapter<RouteFactEventEntity>

  private val __deleteAdapterOfRouteFactEventEntity: EntityDeleteOrUpdateAdapter<RouteFactEventEntity>

  private val __updateAdapterOfRouteFactEventEntity: EntityDeleteOrUpdateAdapter<RouteFactEventEntity>
  init {
    this.__db = __db
    // Plain INSERT (abort on conflict); nullif(?, 0) lets SQLite assign the id of a new event.
    this.__insertAdapterOfRouteFactEventEntity = object : EntityInsertAdapter<RouteFactEventEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `RouteFactEvents` (`server_id`,`event_type`,`time`,`route_number_id`,`latitude`,`longitude`,`auth_header`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: RouteFactEventEntity) {
        bindColumns(statement, entity)
      }
    }
    // Matches on id alone; an id with no row deletes nothing.
    this.__deleteAdapterOfRouteFactEventEntity = object : EntityDeleteOrUpdateAdapter<RouteFactEventEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `RouteFactEvents` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RouteFactEventEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    // UPDATE OR ABORT stops the statement on a constraint violation, so the exception reaches the
    // caller and the transaction rolls back.
    this.__updateAdapterOfRouteFactEventEntity = object : EntityDeleteOrUpdateAdapter<RouteFactEventEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `RouteFactEvents` SET `server_id` = ?,`event_type` = ?,`time` = ?,`route_number_id` = ?,`latitude` = ?,`longitude` = ?,`auth_header` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RouteFactEventEntity) {
        bindColumns(statement, entity)
        // Parameter 9 fills the WHERE clause, so the row is found by the entity's own id.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * Binds the eight columns in the order the insert and update list them.
   */
  private fun bindColumns(statement: SQLiteStatement, entity: RouteFactEventEntity) {
    // A null serverId is written as SQL NULL, which is exactly what getAllLocalEvents selects on.
    val _tmpServerId: Long? = entity.serverId
    if (_tmpServerId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpServerId)
    }
    // The event type is stored as the enum name, so StartRoute becomes "StartRoute"; readAll
    // converts it back and throws on any other text.
    statement.bindText(2, __RouteEventType_enumToString(entity.eventType))
    statement.bindLong(3, entity.time)
    // route_number_id, latitude and longitude are optional and are written as NULL when absent.
    val _tmpRouteListId: Int? = entity.routeListId
    if (_tmpRouteListId == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpRouteListId.toLong())
    }
    val _tmpLatitude: Double? = entity.latitude
    if (_tmpLatitude == null) {
      statement.bindNull(5)
    } else {
      statement.bindDouble(5, _tmpLatitude)
    }
    val _tmpLongitude: Double? = entity.longitude
    if (_tmpLongitude == null) {
      statement.bindNull(6)
    } else {
      statement.bindDouble(6, _tmpLongitude)
    }
    statement.bindText(7, entity.authHeader)
    // An id of 0 becomes NULL in the INSERT through nullif, while the UPDATE binds it as is.
    statement.bindLong(8, entity.id)
  }

  /**
   * Returns the row id SQLite gives the new row; the passed entity's id field is not updated, so
   * callers must use the returned value. Because the INSERT is plain, a nonzero id that already
   * exists makes it fail.
   */
  public override suspend fun insert(routeFactEventEntity: RouteFactEventEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfRouteFactEventEntity.insertAndReturnId(_connection, routeFactEventEntity)
    _result
  }

  public override suspend fun delete(routeFactEventEntity: RouteFactEventEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfRouteFactEventEntity.handle(_connection, routeFactEventEntity)
  }

  /**
   * Finds the row by entity.id and overwrites every column. If no row has that id, nothing changes
   * and no error is raised.
   */
  public override suspend fun update(routeFactEventEntity: RouteFactEventEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfRouteFactEventEntity.handle(_connection, routeFactEventEntity)
  }

  /**
   * No ORDER BY, so the rows come back in no fixed order.
   */
  public override suspend fun getAll(): List<RouteFactEventEntity> {
    val _sql: String = "SELECT * FROM RouteFactEvents"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllLocalEvents(): List<RouteFactEventEntity> {
    // Events the server has not accepted yet carry no server_id.
    val _sql: String = "SELECT * FROM RouteFactEvents WHERE server_id IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * route_number_id = ? never matches a NULL column, so events without a route are left out;
   * routeId 7 returns only the rows stored with 7.
   */
  public override suspend fun getEventsForTask(routeId: Int): List<RouteFactEventEntity> {
    val _sql: String = "SELECT * FROM RouteFactEvents WHERE route_number_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Applies the same filter as getEventsForTask, but as a Flow. It re-runs on any change to
   * RouteFactEvents, including rows of other routes, and emits the full list again each time.
   */
  public override fun getEventsForTaskFlow(routeId: Int): Flow<List<RouteFactEventEntity>> {
    val _sql: String = "SELECT * FROM RouteFactEvents WHERE route_number_id = ?"
    return createFlow(__db, false, arrayOf("RouteFactEvents")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes events whose time is strictly below expireTime, which must be in the same unit as the
   * stored time values.
   */
  public override suspend fun deleteOldEvents(expireTime: Long) {
    val _sql: String = "DELETE FROM RouteFactEvents WHERE time < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expireTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Indices are looked up by name once, and a missing column throws; no rows give an empty list.
   */
  private fun readAll(_stmt: SQLiteStatement): List<RouteFactEventEntity> {
    val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
    val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
    val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
    val _columnIndexOfRouteListId: Int = getColumnIndexOrThrow(_stmt, "route_number_id")
    val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
    val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
    val _columnIndexOfAuthHeader: Int = getColumnIndexOrThrow(_stmt, "auth_header")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _result: MutableList<RouteFactEventEntity> = mutableListOf()
    while (_stmt.step()) {
      val _item: RouteFactEventEntity = RouteFactEventEntity(
        if (_stmt.isNull(_columnIndexOfServerId)) null else _stmt.getLong(_columnIndexOfServerId),
        __RouteEventType_stringToEnum(_stmt.getText(_columnIndexOfEventType)),
        _stmt.getLong(_columnIndexOfTime),
        if (_stmt.isNull(_columnIndexOfRouteListId)) null else _stmt.getLong(_columnIndexOfRouteListId).toInt(),
        if (_stmt.isNull(_columnIndexOfLatitude)) null else _stmt.getDouble(_columnIndexOfLatitude),
        if (_stmt.isNull(_columnIndexOfLongitude)) null else _stmt.getDouble(_columnIndexOfLongitude),
        _stmt.getText(_columnIndexOfAuthHeader),
      )
      // id is not a constructor argument, so it is set after the entity is built.
      _item.id = _stmt.getLong(_columnIndexOfId)
      _result.add(_item)
    }
    return _result
  }

  private fun __RouteEventType_enumToString(_value: RouteEventType): String = when (_value) {
    RouteEventType.StartRoute -> "StartRoute"
    RouteEventType.EntRoute -> "EntRoute"
  }

  private fun __RouteEventType_stringToEnum(_value: String): RouteEventType = when (_value) {
    "StartRoute" -> RouteEventType.StartRoute
    "EntRoute" -> RouteEventType.EntRoute
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns an empty list: event_type is mapped by the private functions above, and the other
     * columns are primitives, text or their nullable forms.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
