/*
 * Stores, changes, removes and reads FactEvents rows as FactEventEntity objects through Room's
 * connection API. The init block builds three statement adapters, each pairing one SQL text with a
 * bind routine that writes the entity's twenty fields in the same column order. insert, update and
 * delete hand an entity to one of these adapters inside a writable transaction. The four readers
 * prepare a SELECT, resolve each column index by name once, then step through rows and rebuild
 * entities, turning 0/1 back into Booleans and converter text back into a list and a set.
 * getEventsForTaskFlow wraps the same mapping in a Flow that re-runs when the FactEvents table
 * changes, and deleteOldEvents drops rows by time.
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

import ru.sollatro.tkoonline.model.db.room.DBConverters
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class FactEventDao_Impl(
  __db: RoomDatabase,
) : FactEventDao {
  /**
   * Source of connections for every call; each method passes it to performSuspending or createFlow
   * rather than holding a connection itself.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance shared by both write adapters and all four readers, so containers and
   * scanned tags are encoded and decoded by the same object.
   */
  private val __dBConverters: DBConverters

  /**
   * Writes one entity with INSERT OR REPLACE; used only by insert.
   */
  private val __insertAdapterOfFactEventEntity: EntityInsertAdapter<FactEventEntity>

  /**
   * Removes the row whose id equals the entity's id; used only by delete.
   */
  private val __deleteAdapterOfFactEventEntity: EntityDeleteOrUpdateAdapter<FactEventEntity>

  /**
   * Rewrites every column of the row matching the entity's id; used only by update.
   */
  private val __updateAdapterOfFactEventEntity: EntityDeleteOrUpdateAdapter<FactEventEntity>
  /**
   * Each adapter is an anonymous object whose bind reads __dBConverters when a write happens, not
   * when the adapter is built.
   */
  init {
    this.__db = __db
    this.__dBConverters = DBConverters()
    // createQuery supplies the SQL text and bind fills its placeholders for one entity;
    // insertAndReturnId in insert drives both.
    this.__insertAdapterOfFactEventEntity = object : EntityInsertAdapter<FactEventEntity>() {
      // nullif(?, 0) turns a bound id of 0 into NULL and passes any other id through, so an entity
      // with id 0 is stored without an explicit id while one with id 42 is written as 42. OR
      // REPLACE means a row that clashes on a unique or key constraint is removed first and this
      // one takes its place.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `FactEvents` (`server_id`,`time`,`task_id`,`latitude`,`longitude`,`task_type`,`route_number`,`driver_id`,`notes`,`new_task_status`,`auth_header`,`can_edit_containers`,`need_scan_qr`,`cleared_status`,`containers`,`landfill_id`,`scanned_tags`,`garbage_source_id`,`zone_id`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      // Binding indices run from 1 to 20 and must follow the column order in createQuery exactly;
      // a shifted index silently stores a value under the wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: FactEventEntity) {
        // Nullable fields take bindNull when absent, so NULL rather than 0 or an empty string
        // reaches the table; getAllLocalEvents depends on server_id being NULL.
        val _tmpServerId: Long? = entity.serverId
        if (_tmpServerId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpServerId)
        }
        // time is non-null and bound as is; getEventsForTask orders by it and deleteOldEvents
        // compares against it.
        statement.bindLong(2, entity.time)
        val _tmpTaskId: Long? = entity.taskId
        if (_tmpTaskId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpTaskId)
        }
        statement.bindDouble(4, entity.latitude)
        statement.bindDouble(5, entity.longitude)
        // Int fields are widened with toLong for bindLong, and readers narrow them back with
        // toInt, so Int values stored by this class come back unchanged.
        statement.bindLong(6, entity.taskTypeId.toLong())
        val _tmpRouteNumber: String? = entity.routeNumber
        if (_tmpRouteNumber == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRouteNumber)
        }
        val _tmpDriverId: Int? = entity.driverId
        if (_tmpDriverId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpDriverId.toLong())
        }
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpNotes)
        }
        // newStatus and clearedStatus are plain Ints; nothing here checks their range, so any Int
        // is stored.
        statement.bindLong(10, entity.newStatus.toLong())
        // authHeader is non-null and always bound as text; the readers fetch it with getText
        // without a null check.
        statement.bindText(11, entity.authHeader)
        // Booleans are stored as 1 for true and 0 for false; the readers treat any nonzero value
        // as true.
        val _tmp: Int = if (entity.canEditContainers) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmp_1: Int = if (entity.needScanQR) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        statement.bindLong(14, entity.clearedStatus.toLong())
        // The container list is stored as one text value built by taskContainersToString; the
        // readers rebuild it with stringToTaskContainer, so the two converters have to stay
        // inverse to each other.
        val _tmpContainers: String = __dBConverters.taskContainersToString(entity.containers)
        statement.bindText(15, _tmpContainers)
        val _tmpLandfillId: Long? = entity.landfillId
        if (_tmpLandfillId == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpLandfillId)
        }
        // The tag set is flattened to text with setOfStringToString and read back with
        // stringToSetOfString; this column is bound as text, never NULL, in both write adapters.
        val _tmpScannedBleTags: String = __dBConverters.setOfStringToString(entity.scannedBleTags)
        statement.bindText(17, _tmpScannedBleTags)
        val _tmpGarbageSourceId: Long? = entity.garbageSourceId
        if (_tmpGarbageSourceId == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpGarbageSourceId)
        }
        val _tmpZoneId: String? = entity.zoneId
        if (_tmpZoneId == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpZoneId)
        }
        // The id goes into the nullif placeholder, so an id of 0 becomes NULL as described at
        // createQuery.
        statement.bindLong(20, entity.id)
      }
    }
    this.__deleteAdapterOfFactEventEntity = object :
        EntityDeleteOrUpdateAdapter<FactEventEntity>() {
      // Matches on id alone, so every other field of the passed entity is ignored; an id with no
      // matching row deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `FactEvents` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FactEventEntity) {
        // The single placeholder is bound to the entity's id.
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfFactEventEntity = object :
        EntityDeleteOrUpdateAdapter<FactEventEntity>() {
      // Sets all twenty columns, including id itself, and finds the row by id. OR REPLACE lets the
      // write go through by removing another row that would clash on a unique constraint. If no
      // row has this id, nothing changes.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `FactEvents` SET `server_id` = ?,`time` = ?,`task_id` = ?,`latitude` = ?,`longitude` = ?,`task_type` = ?,`route_number` = ?,`driver_id` = ?,`notes` = ?,`new_task_status` = ?,`auth_header` = ?,`can_edit_containers` = ?,`need_scan_qr` = ?,`cleared_status` = ?,`containers` = ?,`landfill_id` = ?,`scanned_tags` = ?,`garbage_source_id` = ?,`zone_id` = ?,`id` = ? WHERE `id` = ?"

      // Indices 1 to 20 mirror the insert binding field for field; only index 21, the WHERE id, is
      // added.
      protected override fun bind(statement: SQLiteStatement, entity: FactEventEntity) {
        val _tmpServerId: Long? = entity.serverId
        if (_tmpServerId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpServerId)
        }
        statement.bindLong(2, entity.time)
        val _tmpTaskId: Long? = entity.taskId
        if (_tmpTaskId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpTaskId)
        }
        statement.bindDouble(4, entity.latitude)
        statement.bindDouble(5, entity.longitude)
        statement.bindLong(6, entity.taskTypeId.toLong())
        val _tmpRouteNumber: String? = entity.routeNumber
        if (_tmpRouteNumber == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRouteNumber)
        }
        val _tmpDriverId: Int? = entity.driverId
        if (_tmpDriverId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpDriverId.toLong())
        }
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpNotes)
        }
        statement.bindLong(10, entity.newStatus.toLong())
        statement.bindText(11, entity.authHeader)
        val _tmp: Int = if (entity.canEditContainers) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmp_1: Int = if (entity.needScanQR) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        statement.bindLong(14, entity.clearedStatus.toLong())
        val _tmpContainers: String = __dBConverters.taskContainersToString(entity.containers)
        statement.bindText(15, _tmpContainers)
        val _tmpLandfillId: Long? = entity.landfillId
        if (_tmpLandfillId == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpLandfillId)
        }
        val _tmpScannedBleTags: String = __dBConverters.setOfStringToString(entity.scannedBleTags)
        statement.bindText(17, _tmpScannedBleTags)
        val _tmpGarbageSourceId: Long? = entity.garbageSourceId
        if (_tmpGarbageSourceId == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpGarbageSourceId)
        }
        val _tmpZoneId: String? = entity.zoneId
        if (_tmpZoneId == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpZoneId)
        }
        // Index 20 is the SET id value, which equals the matched id, so the row keeps its key.
        statement.bindLong(20, entity.id)
        // Index 21 fills WHERE id = ?; the row is found by the entity's current id, so an entity
        // whose id was changed before update targets a different row.
        statement.bindLong(21, entity.id)
      }
    }
  }

  /**
   * Runs writable and inside a transaction (false, true: not read-only, in a transaction) and
   * returns the rowid that insertAndReturnId reports for the written row.
   */
  public override suspend fun insert(factEventEntity: FactEventEntity): Long {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfFactEventEntity.insertAndReturnId(_connection, factEventEntity)
    }
  }

  /**
   * Writable transaction; the count of removed rows returned by handle is dropped, so a caller
   * cannot tell whether a row matched.
   */
  public override suspend fun delete(factEventEntity: FactEventEntity) {
    performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfFactEventEntity.handle(_connection, factEventEntity)
      // Unit makes the block's result explicit, since the method returns nothing.
      Unit
    }
  }

  /**
   * Same transaction setup as delete; the number of updated rows is discarded, so updating an
   * entity whose id is absent quietly does nothing.
   */
  public override suspend fun update(factEventEntity: FactEventEntity) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfFactEventEntity.handle(_connection, factEventEntity)
      Unit
    }
  }

  /**
   * Reads every row with no filter and no ORDER BY, so the list follows whatever order SQLite
   * returns; an empty table gives an empty list, not null.
   */
  public override suspend fun getAll(): List<FactEventEntity> {
    val _sql: String = "SELECT * FROM FactEvents"
    // Read-only and outside a transaction (true, false), unlike the three writers.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per call, before stepping.
        // getColumnIndexOrThrow throws if a name is missing, so a column renamed in the table but
        // not in these strings fails here instead of reading the wrong data.
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "task_type")
        val _columnIndexOfRouteNumber: Int = getColumnIndexOrThrow(_stmt, "route_number")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_task_status")
        val _columnIndexOfAuthHeader: Int = getColumnIndexOrThrow(_stmt, "auth_header")
        val _columnIndexOfCanEditContainers: Int = getColumnIndexOrThrow(_stmt,
            "can_edit_containers")
        val _columnIndexOfNeedScanQR: Int = getColumnIndexOrThrow(_stmt, "need_scan_qr")
        val _columnIndexOfClearedStatus: Int = getColumnIndexOrThrow(_stmt, "cleared_status")
        val _columnIndexOfContainers: Int = getColumnIndexOrThrow(_stmt, "containers")
        val _columnIndexOfLandfillId: Int = getColumnIndexOrThrow(_stmt, "landfill_id")
        val _columnIndexOfScannedBleTags: Int = getColumnIndexOrThrow(_stmt, "scanned_tags")
        val _columnIndexOfGarbageSourceId: Int = getColumnIndexOrThrow(_stmt, "garbage_source_id")
        val _columnIndexOfZoneId: Int = getColumnIndexOrThrow(_stmt, "zone_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Starts empty, so a query with no matching rows returns an empty list.
        val _result: MutableList<FactEventEntity> = mutableListOf()
        // step advances one row at a time and returns false after the last row, which ends the
        // loop.
        while (_stmt.step()) {
          // Nullable columns are checked with isNull first, because getLong on a NULL yields 0,
          // which could not be told apart from a stored 0.
          val _tmpServerId: Long?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
          }
          val _tmpTime: Long
          // time, latitude, longitude and the Int columns are read without a null check; the write
          // adapters bind them from non-null fields.
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpTaskTypeId: Int
          // Stored as a 64-bit integer and narrowed with toInt to match the entity's Int field.
          _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          val _tmpRouteNumber: String?
          if (_stmt.isNull(_columnIndexOfRouteNumber)) {
            _tmpRouteNumber = null
          } else {
            _tmpRouteNumber = _stmt.getText(_columnIndexOfRouteNumber)
          }
          val _tmpDriverId: Int?
          if (_stmt.isNull(_columnIndexOfDriverId)) {
            _tmpDriverId = null
          } else {
            _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId).toInt()
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpNewStatus: Int
          _tmpNewStatus = _stmt.getLong(_columnIndexOfNewStatus).toInt()
          val _tmpAuthHeader: String
          // authHeader and the two converter columns are read with getText without a null check;
          // both write adapters bind all three as text.
          _tmpAuthHeader = _stmt.getText(_columnIndexOfAuthHeader)
          val _tmpCanEditContainers: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCanEditContainers).toInt()
          // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and 2 would also
          // give true.
          _tmpCanEditContainers = _tmp != 0
          val _tmpNeedScanQR: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNeedScanQR).toInt()
          _tmpNeedScanQR = _tmp_1 != 0
          val _tmpClearedStatus: Int
          _tmpClearedStatus = _stmt.getLong(_columnIndexOfClearedStatus).toInt()
          val _tmpContainers: List<TaskContainer>
          val _tmpContainers_1: String
          _tmpContainers_1 = _stmt.getText(_columnIndexOfContainers)
          // The text is decoded with the converter paired to taskContainersToString in the write
          // adapters.
          _tmpContainers = __dBConverters.stringToTaskContainer(_tmpContainers_1)
          val _tmpLandfillId: Long?
          if (_stmt.isNull(_columnIndexOfLandfillId)) {
            _tmpLandfillId = null
          } else {
            _tmpLandfillId = _stmt.getLong(_columnIndexOfLandfillId)
          }
          val _tmpScannedBleTags: Set<String>
          val _tmpScannedBleTags_1: String
          _tmpScannedBleTags_1 = _stmt.getText(_columnIndexOfScannedBleTags)
          // The tag text goes back to a Set<String> through stringToSetOfString, the partner of
          // setOfStringToString used on write.
          _tmpScannedBleTags = __dBConverters.stringToSetOfString(_tmpScannedBleTags_1)
          val _tmpGarbageSourceId: Long?
          if (_stmt.isNull(_columnIndexOfGarbageSourceId)) {
            _tmpGarbageSourceId = null
          } else {
            _tmpGarbageSourceId = _stmt.getLong(_columnIndexOfGarbageSourceId)
          }
          val _tmpZoneId: String?
          if (_stmt.isNull(_columnIndexOfZoneId)) {
            _tmpZoneId = null
          } else {
            _tmpZoneId = _stmt.getText(_columnIndexOfZoneId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Constructor arguments are positional in the entity's field order, with serverId first
          // and id last, so reordering FactEventEntity's parameters requires reordering this call
          // in all four readers.
          _result.add(FactEventEntity(_tmpServerId, _tmpTime, _tmpTaskId, _tmpLatitude, _tmpLongitude,
              _tmpTaskTypeId, _tmpRouteNumber, _tmpDriverId, _tmpNotes, _tmpNewStatus, _tmpAuthHeader,
              _tmpCanEditContainers, _tmpNeedScanQR, _tmpClearedStatus, _tmpContainers,
              _tmpLandfillId, _tmpScannedBleTags, _tmpGarbageSourceId, _tmpZoneId, _tmpId))
        }
        // The list is the lambda's result and therefore what getAll returns once performSuspending
        // finishes.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a
        // converter throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows whose task_id equals taskId, earliest time first, and among rows with the
   * same time the higher id comes first. A row with NULL task_id never matches.
   */
  public override suspend fun getEventsForTask(taskId: Long): List<FactEventEntity> {
    // For example, rows (time 100, id 5), (time 90, id 9) and (time 100, id 7) come back in the id
    // order 9, 7, 5.
    val _sql: String = "SELECT * FROM FactEvents WHERE task_id = ? ORDER BY time ASC, id DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        // taskId fills the single placeholder at index 1 before any row is stepped.
        _stmt.bindLong(_argIndex, taskId)
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "task_type")
        val _columnIndexOfRouteNumber: Int = getColumnIndexOrThrow(_stmt, "route_number")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_task_status")
        val _columnIndexOfAuthHeader: Int = getColumnIndexOrThrow(_stmt, "auth_header")
        val _columnIndexOfCanEditContainers: Int = getColumnIndexOrThrow(_stmt,
            "can_edit_containers")
        val _columnIndexOfNeedScanQR: Int = getColumnIndexOrThrow(_stmt, "need_scan_qr")
        val _columnIndexOfClearedStatus: Int = getColumnIndexOrThrow(_stmt, "cleared_status")
        val _columnIndexOfContainers: Int = getColumnIndexOrThrow(_stmt, "containers")
        val _columnIndexOfLandfillId: Int = getColumnIndexOrThrow(_stmt, "landfill_id")
        val _columnIndexOfScannedBleTags: Int = getColumnIndexOrThrow(_stmt, "scanned_tags")
        val _columnIndexOfGarbageSourceId: Int = getColumnIndexOrThrow(_stmt, "garbage_source_id")
        val _columnIndexOfZoneId: Int = getColumnIndexOrThrow(_stmt, "zone_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<FactEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpServerId: Long?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
          }
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpTaskTypeId: Int
          _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          val _tmpRouteNumber: String?
          if (_stmt.isNull(_columnIndexOfRouteNumber)) {
            _tmpRouteNumber = null
          } else {
            _tmpRouteNumber = _stmt.getText(_columnIndexOfRouteNumber)
          }
          val _tmpDriverId: Int?
          if (_stmt.isNull(_columnIndexOfDriverId)) {
            _tmpDriverId = null
          } else {
            _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId).toInt()
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpNewStatus: Int
          _tmpNewStatus = _stmt.getLong(_columnIndexOfNewStatus).toInt()
          val _tmpAuthHeader: String
          _tmpAuthHeader = _stmt.getText(_columnIndexOfAuthHeader)
          val _tmpCanEditContainers: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCanEditContainers).toInt()
          _tmpCanEditContainers = _tmp != 0
          val _tmpNeedScanQR: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNeedScanQR).toInt()
          _tmpNeedScanQR = _tmp_1 != 0
          val _tmpClearedStatus: Int
          _tmpClearedStatus = _stmt.getLong(_columnIndexOfClearedStatus).toInt()
          val _tmpContainers: List<TaskContainer>
          val _tmpContainers_1: String
          _tmpContainers_1 = _stmt.getText(_columnIndexOfContainers)
          _tmpContainers = __dBConverters.stringToTaskContainer(_tmpContainers_1)
          val _tmpLandfillId: Long?
          if (_stmt.isNull(_columnIndexOfLandfillId)) {
            _tmpLandfillId = null
          } else {
            _tmpLandfillId = _stmt.getLong(_columnIndexOfLandfillId)
          }
          val _tmpScannedBleTags: Set<String>
          val _tmpScannedBleTags_1: String
          _tmpScannedBleTags_1 = _stmt.getText(_columnIndexOfScannedBleTags)
          _tmpScannedBleTags = __dBConverters.stringToSetOfString(_tmpScannedBleTags_1)
          val _tmpGarbageSourceId: Long?
          if (_stmt.isNull(_columnIndexOfGarbageSourceId)) {
            _tmpGarbageSourceId = null
          } else {
            _tmpGarbageSourceId = _stmt.getLong(_columnIndexOfGarbageSourceId)
          }
          val _tmpZoneId: String?
          if (_stmt.isNull(_columnIndexOfZoneId)) {
            _tmpZoneId = null
          } else {
            _tmpZoneId = _stmt.getText(_columnIndexOfZoneId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Same positional mapping as getAll; all four readers must change together when the
          // entity changes.
          _result.add(FactEventEntity(_tmpServerId, _tmpTime, _tmpTaskId, _tmpLatitude, _tmpLongitude,
              _tmpTaskTypeId, _tmpRouteNumber, _tmpDriverId, _tmpNotes, _tmpNewStatus, _tmpAuthHeader,
              _tmpCanEditContainers, _tmpNeedScanQR, _tmpClearedStatus, _tmpContainers,
              _tmpLandfillId, _tmpScannedBleTags, _tmpGarbageSourceId, _tmpZoneId, _tmpId))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Not suspending: it only builds a cold Flow, and the query runs when the Flow is collected.
   * createFlow watches the FactEvents table, so each write to it, including those from insert,
   * update, delete and deleteOldEvents, makes it run the query again and emit a fresh list.
   */
  public override fun getEventsForTaskFlow(taskId: Long): Flow<List<FactEventEntity>> {
    val _sql: String = "SELECT * FROM FactEvents WHERE task_id = ? ORDER BY time ASC, id DESC"
    // false means the query is not wrapped in a transaction; the array names the single table
    // whose changes trigger a new emission.
    return createFlow(__db, false, arrayOf("FactEvents")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The lambda runs once per emission, so the statement is prepared and closed anew each time.
      try {
        val _argIndex: Int = 1
        // taskId is captured from the call, so one Flow follows one task; following a different
        // task needs a new call.
        _stmt.bindLong(_argIndex, taskId)
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "task_type")
        val _columnIndexOfRouteNumber: Int = getColumnIndexOrThrow(_stmt, "route_number")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_task_status")
        val _columnIndexOfAuthHeader: Int = getColumnIndexOrThrow(_stmt, "auth_header")
        val _columnIndexOfCanEditContainers: Int = getColumnIndexOrThrow(_stmt,
            "can_edit_containers")
        val _columnIndexOfNeedScanQR: Int = getColumnIndexOrThrow(_stmt, "need_scan_qr")
        val _columnIndexOfClearedStatus: Int = getColumnIndexOrThrow(_stmt, "cleared_status")
        val _columnIndexOfContainers: Int = getColumnIndexOrThrow(_stmt, "containers")
        val _columnIndexOfLandfillId: Int = getColumnIndexOrThrow(_stmt, "landfill_id")
        val _columnIndexOfScannedBleTags: Int = getColumnIndexOrThrow(_stmt, "scanned_tags")
        val _columnIndexOfGarbageSourceId: Int = getColumnIndexOrThrow(_stmt, "garbage_source_id")
        val _columnIndexOfZoneId: Int = getColumnIndexOrThrow(_stmt, "zone_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<FactEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpServerId: Long?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
          }
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpTaskTypeId: Int
          _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          val _tmpRouteNumber: String?
          if (_stmt.isNull(_columnIndexOfRouteNumber)) {
            _tmpRouteNumber = null
          } else {
            _tmpRouteNumber = _stmt.getText(_columnIndexOfRouteNumber)
          }
          val _tmpDriverId: Int?
          if (_stmt.isNull(_columnIndexOfDriverId)) {
            _tmpDriverId = null
          } else {
            _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId).toInt()
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpNewStatus: Int
          _tmpNewStatus = _stmt.getLong(_columnIndexOfNewStatus).toInt()
          val _tmpAuthHeader: String
          _tmpAuthHeader = _stmt.getText(_columnIndexOfAuthHeader)
          val _tmpCanEditContainers: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCanEditContainers).toInt()
          _tmpCanEditContainers = _tmp != 0
          val _tmpNeedScanQR: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNeedScanQR).toInt()
          _tmpNeedScanQR = _tmp_1 != 0
          val _tmpClearedStatus: Int
          _tmpClearedStatus = _stmt.getLong(_columnIndexOfClearedStatus).toInt()
          val _tmpContainers: List<TaskContainer>
          val _tmpContainers_1: String
          _tmpContainers_1 = _stmt.getText(_columnIndexOfContainers)
          _tmpContainers = __dBConverters.stringToTaskContainer(_tmpContainers_1)
          val _tmpLandfillId: Long?
          if (_stmt.isNull(_columnIndexOfLandfillId)) {
            _tmpLandfillId = null
          } else {
            _tmpLandfillId = _stmt.getLong(_columnIndexOfLandfillId)
          }
          val _tmpScannedBleTags: Set<String>
          val _tmpScannedBleTags_1: String
          _tmpScannedBleTags_1 = _stmt.getText(_columnIndexOfScannedBleTags)
          _tmpScannedBleTags = __dBConverters.stringToSetOfString(_tmpScannedBleTags_1)
          val _tmpGarbageSourceId: Long?
          if (_stmt.isNull(_columnIndexOfGarbageSourceId)) {
            _tmpGarbageSourceId = null
          } else {
            _tmpGarbageSourceId = _stmt.getLong(_columnIndexOfGarbageSourceId)
          }
          val _tmpZoneId: String?
          if (_stmt.isNull(_columnIndexOfZoneId)) {
            _tmpZoneId = null
          } else {
            _tmpZoneId = _stmt.getText(_columnIndexOfZoneId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // The mapping matches getEventsForTask, so both return the same order and fields for the
          // same taskId.
          _result.add(FactEventEntity(_tmpServerId, _tmpTime, _tmpTaskId, _tmpLatitude, _tmpLongitude,
              _tmpTaskTypeId, _tmpRouteNumber, _tmpDriverId, _tmpNotes, _tmpNewStatus, _tmpAuthHeader,
              _tmpCanEditContainers, _tmpNeedScanQR, _tmpClearedStatus, _tmpContainers,
              _tmpLandfillId, _tmpScannedBleTags, _tmpGarbageSourceId, _tmpZoneId, _tmpId))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows whose server_id is NULL, meaning entities written while serverId was null; a
   * row that later gets a server id through update drops out of this list. No ORDER BY is applied.
   */
  public override suspend fun getAllLocalEvents(): List<FactEventEntity> {
    // IS NULL is used rather than = NULL, because in SQL a comparison with NULL is never true.
    val _sql: String = "SELECT * FROM FactEvents WHERE server_id IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "task_type")
        val _columnIndexOfRouteNumber: Int = getColumnIndexOrThrow(_stmt, "route_number")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_task_status")
        val _columnIndexOfAuthHeader: Int = getColumnIndexOrThrow(_stmt, "auth_header")
        val _columnIndexOfCanEditContainers: Int = getColumnIndexOrThrow(_stmt,
            "can_edit_containers")
        val _columnIndexOfNeedScanQR: Int = getColumnIndexOrThrow(_stmt, "need_scan_qr")
        val _columnIndexOfClearedStatus: Int = getColumnIndexOrThrow(_stmt, "cleared_status")
        val _columnIndexOfContainers: Int = getColumnIndexOrThrow(_stmt, "containers")
        val _columnIndexOfLandfillId: Int = getColumnIndexOrThrow(_stmt, "landfill_id")
        val _columnIndexOfScannedBleTags: Int = getColumnIndexOrThrow(_stmt, "scanned_tags")
        val _columnIndexOfGarbageSourceId: Int = getColumnIndexOrThrow(_stmt, "garbage_source_id")
        val _columnIndexOfZoneId: Int = getColumnIndexOrThrow(_stmt, "zone_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<FactEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpServerId: Long?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
          }
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpTaskTypeId: Int
          _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          val _tmpRouteNumber: String?
          if (_stmt.isNull(_columnIndexOfRouteNumber)) {
            _tmpRouteNumber = null
          } else {
            _tmpRouteNumber = _stmt.getText(_columnIndexOfRouteNumber)
          }
          val _tmpDriverId: Int?
          if (_stmt.isNull(_columnIndexOfDriverId)) {
            _tmpDriverId = null
          } else {
            _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId).toInt()
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpNewStatus: Int
          _tmpNewStatus = _stmt.getLong(_columnIndexOfNewStatus).toInt()
          val _tmpAuthHeader: String
          _tmpAuthHeader = _stmt.getText(_columnIndexOfAuthHeader)
          val _tmpCanEditContainers: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCanEditContainers).toInt()
          _tmpCanEditContainers = _tmp != 0
          val _tmpNeedScanQR: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNeedScanQR).toInt()
          _tmpNeedScanQR = _tmp_1 != 0
          val _tmpClearedStatus: Int
          _tmpClearedStatus = _stmt.getLong(_columnIndexOfClearedStatus).toInt()
          val _tmpContainers: List<TaskContainer>
          val _tmpContainers_1: String
          _tmpContainers_1 = _stmt.getText(_columnIndexOfContainers)
          _tmpContainers = __dBConverters.stringToTaskContainer(_tmpContainers_1)
          val _tmpLandfillId: Long?
          if (_stmt.isNull(_columnIndexOfLandfillId)) {
            _tmpLandfillId = null
          } else {
            _tmpLandfillId = _stmt.getLong(_columnIndexOfLandfillId)
          }
          val _tmpScannedBleTags: Set<String>
          val _tmpScannedBleTags_1: String
          _tmpScannedBleTags_1 = _stmt.getText(_columnIndexOfScannedBleTags)
          _tmpScannedBleTags = __dBConverters.stringToSetOfString(_tmpScannedBleTags_1)
          val _tmpGarbageSourceId: Long?
          if (_stmt.isNull(_columnIndexOfGarbageSourceId)) {
            _tmpGarbageSourceId = null
          } else {
            _tmpGarbageSourceId = _stmt.getLong(_columnIndexOfGarbageSourceId)
          }
          val _tmpZoneId: String?
          if (_stmt.isNull(_columnIndexOfZoneId)) {
            _tmpZoneId = null
          } else {
            _tmpZoneId = _stmt.getText(_columnIndexOfZoneId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Every entity returned here has serverId null, since the WHERE clause admits only those
          // rows.
          _result.add(FactEventEntity(_tmpServerId, _tmpTime, _tmpTaskId, _tmpLatitude, _tmpLongitude,
              _tmpTaskTypeId, _tmpRouteNumber, _tmpDriverId, _tmpNotes, _tmpNewStatus, _tmpAuthHeader,
              _tmpCanEditContainers, _tmpNeedScanQR, _tmpClearedStatus, _tmpContainers,
              _tmpLandfillId, _tmpScannedBleTags, _tmpGarbageSourceId, _tmpZoneId, _tmpId))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row whose time is strictly below expireTime, inside a writable transaction. With
   * expireTime 1000, a row at 999 is removed and a row at 1000 is kept. The comparison uses
   * whatever units time was written in, and the method reports nothing about how many rows went.
   */
  public override suspend fun deleteOldEvents(expireTime: Long) {
    val _sql: String = "DELETE FROM FactEvents WHERE time < ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        // expireTime fills the single placeholder.
        _stmt.bindLong(_argIndex, expireTime)
        // A DELETE yields no result rows, so one step runs the statement to completion and its
        // Boolean result is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
      Unit
    }
  }

  public companion object {
    /**
     * Empty because the only converter this class uses, DBConverters, is constructed in init
     * rather than supplied by the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
