/*
 * Reads and deletes rows of the TaskPhoto table through Room, turning each result row into a
 * TaskPhotoEntity. Every query method follows the same path: it prepares its SQL on a connection
 * supplied by performSuspending or createFlow, binds any 1-based parameters, and looks up all
 * seventeen column indexes by name. It then steps through the rows, mapping each one, and closes
 * the statement in a finally block. Suspend methods run once and return a list, while the Flow
 * methods rerun the same mapping whenever the TaskPhoto table is reported changed. The only shared
 * state is the RoomDatabase held from construction, plus two private helpers that convert
 * EntityFieldType to and from its stored text.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

/**
 * Silences Kotlin's name-shadowing, unchecked-cast and deprecation warnings for every member of
 * the class. It has no effect at run time, so removing it changes only what the build reports, not
 * how any query behaves.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION")
public class TaskPhotoDao_Impl(
  __db: RoomDatabase,
) : TaskPhotoDao {
  /**
   * The database every method runs against. It is set once in the init block and never reassigned,
   * so all the queries and the single delete go through the same RoomDatabase instance and
   * whatever connections it hands out.
   */
  private val __db: RoomDatabase
  /**
   * Copies the constructor argument into the private field. The parameter and the field share the
   * name __db, so the explicit this on the left is what makes the assignment target the field
   * rather than the parameter.
   */
  init {
    this.__db = __db
  }

  /**
   * Returns every TaskPhoto row as an entity, with no WHERE clause and no ORDER BY, so the list
   * order is whatever SQLite yields and may differ between calls. An empty table gives an empty
   * list, not null.
   */
  override suspend fun getAll(): List<TaskPhotoEntity> {
    // SELECT * makes the returned column set follow the table schema. The name lookups below
    // tolerate any column order, but they throw if any of the seventeen expected names is absent
    // from the result.
    val _sql: String = "SELECT * FROM TaskPhoto"
    // performSuspending is given true and false, which means a read-only connection and no
    // transaction, and it suspends the caller until the block finishes. The lambda's last
    // expression, the finished list, becomes this method's return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try opens immediately after prepare, so the statement is closed on every exit path,
      // including a missing column name, a failed enum conversion or a cancelled coroutine while
      // rows are being mapped.
      try {
        // Column indexes are resolved once per call, before the first step, so the per-row code
        // uses plain integer positions. getColumnIndexOrThrow throws instead of returning -1 when
        // a name is missing, which turns a schema mismatch into an immediate failure rather than
        // wrong data.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        // Column names mix camelCase (taskId, taskTypeId, photoTypeId, taskFieldId) and snake_case
        // (route_id, entity_type_id, did_send). Because the lookup is by name, each string here
        // must match the name the table declares for that column.
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        // id is looked up like the other columns even though it is passed last to the constructor.
        // The index positions come from the result's own column order, not from the order of these
        // lookups.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Rows are collected into a new mutable list that is returned as List, so each call gives
        // the caller its own list and nothing is shared between calls.
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        // step moves to the next result row and returns false once the rows run out. With zero
        // matching rows the body never runs, and the empty list is returned.
        while (_stmt.step()) {
          // _item is a val assigned once per iteration, after all seventeen values have been read.
          // If a read throws partway through a row, nothing half-built is added to the list.
          val _item: TaskPhotoEntity
          // Nullable columns are checked with isNull before they are read, because the SQLite
          // integer getter yields 0 for a NULL column rather than null. The check keeps an unset
          // taskId as null in the entity instead of turning it into task 0.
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
            // route_id is read as a 64-bit integer and narrowed with toInt, which keeps only the
            // low 32 bits. For example, 4294967301 becomes 5. Values within Int range pass through
            // unchanged, and every other Int column below is read the same way.
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            // entity_type_id holds enum constant names as text. The private helper maps them back
            // and throws IllegalArgumentException on any other text. That exception ends the whole
            // query instead of skipping the row, and the finally still closes the statement.
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          // taskTypeId is nullable, unlike photoTypeId just after it. Per the local types, a row
          // may lack a task type, but a photo type, a field id, a file, coordinates, a creation
          // time, an auth_token, did_send and id are always read as present values.
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          // photoTypeId, taskFieldId, file, latitude, longitude, creation_time, auth_token,
          // did_send and id are read without an isNull check, matching the non-null Kotlin types
          // used for them here.
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          // latitude and longitude are kept as Double with no narrowing. Their full stored
          // precision reaches the entity, unlike distance further down.
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            // distance is read as a double and narrowed to Float, so it keeps about seven
            // significant digits. For example, 123.456789 becomes roughly 123.45679, and very
            // large doubles become infinity.
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          // fact_event_id and server_event_id are both optional Long values. Other queries in this
          // class treat NULL and non-NULL fact_event_id as separate groups, so preserving null
          // here keeps the entity consistent with those filters.
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          // did_send is an integer flag in which any nonzero value maps to true. So 1, 2 and -1
          // all read as true, and only 0 reads as false. getNotLoadedPhotos uses the same encoding
          // when it filters on did_send=0 in SQL.
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // The constructor is called positionally, so this argument order must match
          // TaskPhotoEntity's parameter order exactly. Adjacent parameters of the same type, such
          // as latitude and longitude or factEventId and serverEventId, would still compile if
          // swapped and would silently store each value in the other's field.
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // The list is the lambda's result, and therefore the value performSuspending hands back to
        // the caller.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when mapping throws. The
        // connection itself is managed by performSuspending, not by this block.
        _stmt.close()
      }
    }
  }

  /**
   * Finds photos for one field that are attached to nothing yet: taskId, route_id, entity_type_id
   * and fact_event_id must all be NULL, and taskFieldId must equal fieldId. For example, a row
   * with taskFieldId 7 but a non-null fact_event_id is excluded when fieldId is 7.
   */
  override suspend fun getFreePhotos(fieldId: Int): List<TaskPhotoEntity> {
    // IS NULL is used rather than = NULL because in SQL a comparison with NULL is never true.
    // Writing taskId = NULL would match no rows at all.
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId IS NULL AND route_id IS NULL AND entity_type_id IS NULL AND fact_event_id IS NULL AND taskFieldId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Binding happens inside the try, so an error while binding still reaches the finally and
      // closes the statement.
      try {
        // SQLite parameter positions start at 1, so the single placeholder is bound at index 1.
        // Index 0 would be out of range.
        var _argIndex: Int = 1
        // fieldId is widened to Long without loss, because every Int fits in a 64-bit integer.
        _stmt.bindLong(_argIndex, fieldId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        // Every row this query returns has NULL taskId, route_id, entity_type_id and fact_event_id
        // because of the WHERE clause, so those four isNull checks take the null branch for every
        // row here.
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            // In this query the helper is never reached, because the WHERE clause forces
            // entity_type_id to NULL for every returned row.
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          // taskFieldId read back here always equals fieldId, since the WHERE clause pins it to
          // that value.
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // The resulting entities carry null for taskId, routeId, entity type and factEventId.
          // Columns that are not filtered, such as serverEventId and didSend, can hold any stored
          // value.
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // When the field has no unattached photos, this list is empty.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Applies the same filter as getFreePhotos, but as a cold Flow. Nothing runs until collection
   * starts. The query then runs once, and runs again after each reported change to TaskPhoto,
   * emitting a new list each time.
   */
  override fun getFreePhotosFlow(fieldId: Int): Flow<List<TaskPhotoEntity>> {
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId IS NULL AND route_id IS NULL AND entity_type_id IS NULL AND fact_event_id IS NULL AND taskFieldId=?"
    // createFlow receives false for running in a transaction and the single table name TaskPhoto.
    // Room's invalidation tracking reruns the block when a write touches that table, so writes to
    // other tables never cause a new emission. A TaskPhoto write that leaves this field's rows
    // untouched can still produce an equal list again.
    return createFlow(__db, false, arrayOf("TaskPhoto")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // fieldId is captured by the lambda when the Flow is created, so every rerun binds that
        // same value. To watch a different field, a new Flow must be created.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fieldId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // A fresh list is built on every rerun, so a list already emitted is never mutated by a
        // later emission.
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        // Each rerun reads the full current set of free photos for the field, not just the rows
        // that changed.
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // This list becomes one emission of the Flow.
        _result
      } finally {
        // The statement is prepared and closed within each rerun, so no statement outlives a
        // single emission.
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows whose creation_time is strictly less than expireTime. For example, with
   * expireTime 1000 a row at 999 is included and a row at 1000 is not. The comparison is numeric,
   * so expireTime must be on the same scale as the stored creation_time values.
   */
  override suspend fun getOldPhotos(expireTime: Long): List<TaskPhotoEntity> {
    // Only creation_time is compared. A photo still linked to a task, route or event is returned
    // just the same if it is old enough, and did_send is not consulted.
    val _sql: String = "SELECT * FROM TaskPhoto WHERE creation_time < ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // expireTime is already a Long, so it is bound without conversion. Only index 1 is used
        // because the SQL has one placeholder.
        _stmt.bindLong(_argIndex, expireTime)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          // creation_time is a non-null Long here, and every row this query returns satisfies
          // creation_time < expireTime.
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Rows of every kind can appear in this result, including ones whose did_send is still
          // 0. The entity's didSend and link fields let callers tell them apart.
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a task's photos that are not tied to a route or entity type. fact_event_id and
   * taskFieldId are not filtered, so photos for every field and for any event come back. Row order
   * is unspecified because there is no ORDER BY.
   */
  override suspend fun getFor(taskId: Long): List<TaskPhotoEntity> {
    // taskId=? never matches a row whose taskId is NULL. The route_id IS NULL and entity_type_id
    // IS NULL conditions exclude rows that also carry route data.
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId=? AND route_id IS NULL AND entity_type_id IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // taskId is a Long here, while routeId in other methods is an Int. Both are passed to
        // bindLong, so the stored integer affinity is the same.
        _stmt.bindLong(_argIndex, taskId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            // Every row here has taskId equal to the argument, so for this query this branch
            // always takes the getLong path.
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpRouteId: Int?
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null
          } else {
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // fact_event_id is not filtered in this query, so the returned entities may carry either
          // a null or a non-null factEventId.
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Narrows the task lookup to a single field by adding taskFieldId=?. For example, with taskId 10
   * and taskFieldId 3, only rows with exactly those two values and no route or entity type are
   * returned.
   */
  override suspend fun getFor(taskId: Long, taskFieldId: Int): List<TaskPhotoEntity> {
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId=? AND route_id IS NULL AND entity_type_id IS NULL AND taskFieldId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments are bound in the order their placeholders appear in the SQL: taskId goes to
        // the first ? and taskFieldId to the second. Swapping the bindings would quietly query the
        // wrong task and field.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        // _argIndex moves to 2 before the second bind. If the SQL is edited, its placeholders must
        // keep this order or these indexes must change with them.
        _argIndex = 2
        _stmt.bindLong(_argIndex, taskFieldId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Each entity built here has taskId and taskFieldId equal to the arguments, with routeId
          // and entity type null.
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns route-level photos: rows without a task whose route_id and entity_type_id both match.
   * For example, routeId 4 with RouteEndField matches only rows with route_id 4 and entity_type_id
   * RouteEndField stored as text.
   */
  override suspend fun getFor(routeId: Int, entityType: EntityFieldType): List<TaskPhotoEntity> {
    // taskId IS NULL keeps task photos out of the result even when they share the same route_id
    // and entity type.
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId IS NULL AND route_id=? AND entity_type_id=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // routeId is an Int widened to Long for binding. The stored value is read back through
        // getLong and toInt, so values round-trip unchanged.
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        // The enum is bound as its constant name, which is the same text
        // __EntityFieldType_stringToEnum reads back, so stored and queried values agree.
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            // Because entity_type_id is filtered to the bound text, this conversion always yields
            // the requested entityType for rows of this query.
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // An unknown route and a route with no photos of this type both give an empty list; the
        // two cases cannot be told apart from the result.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds a field filter to the route-level lookup and binds three placeholders in SQL order: the
   * route id, the entity type text and the field id.
   */
  override suspend fun getFor(
    routeId: Int,
    entityType: EntityFieldType,
    taskFieldId: Int,
  ): List<TaskPhotoEntity> {
    // The three placeholders appear in the order route_id, entity_type_id, taskFieldId, and the
    // bindings below follow that order.
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId IS NULL AND route_id=? AND entity_type_id=? AND taskFieldId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        // Index 3 belongs to taskFieldId. If a condition is added before it in the SQL, this index
        // has to move with it.
        _argIndex = 3
        _stmt.bindLong(_argIndex, taskFieldId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Every entity returned here matches all three arguments and has a null taskId.
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same SQL with the same bindings as the two-argument getFor(routeId, entityType), so
   * both return the same rows for the same arguments and table state.
   */
  override suspend fun getForRoute(routeId: Int, entityType: EntityFieldType): List<TaskPhotoEntity>
      {
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId IS NULL AND route_id=? AND entity_type_id=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes a task's photos as a Flow. Its WHERE clause checks taskId and route_id only, not
   * entity_type_id. For example, a row with taskId 10, route_id NULL and entity_type_id
   * RouteStartField is emitted here for task 10 but is not returned by getFor(10).
   */
  override fun getForTaskFlow(taskId: Long): Flow<List<TaskPhotoEntity>> {
    // Neither fact_event_id nor taskFieldId is filtered, so the emitted list covers every field of
    // the task and photos linked to any event.
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId=? AND route_id IS NULL"
    return createFlow(__db, false, arrayOf("TaskPhoto")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The task id is bound at the start of each rerun from the value captured when the Flow
        // was built.
        _stmt.bindLong(_argIndex, taskId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            // This query does not force entity_type_id to NULL, so the enum conversion can run for
            // its rows. If stored text is unknown, the exception reaches the Flow's collector.
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // Each emission is the complete current list for the task. An empty list is emitted when
        // the task has no matching photos.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow counterpart of getFor(taskId, taskFieldId) with the same four conditions. Unlike the
   * one-argument getForTaskFlow, it also requires entity_type_id to be NULL.
   */
  override fun getForTaskFlow(taskId: Long, taskFieldId: Int): Flow<List<TaskPhotoEntity>> {
    // The SQL text continues on the next line only for length. It is a single statement with two
    // placeholders, bound as task first and field second.
    val _sql: String =
        "SELECT * FROM TaskPhoto WHERE taskId=? AND route_id IS NULL AND entity_type_id IS NULL AND taskFieldId=?"
    return createFlow(__db, false, arrayOf("TaskPhoto")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        // The second placeholder takes taskFieldId, widened from Int to Long.
        _argIndex = 2
        _stmt.bindLong(_argIndex, taskFieldId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Although it shares its name with the task-based Flow overloads, this overload filters by
   * route: taskId must be NULL, and route_id and entity_type_id must match. Overload resolution
   * picks it from the Int and EntityFieldType argument types, and its SQL is the same as
   * getFor(routeId, entityType).
   */
  override fun getForTaskFlow(routeId: Int, entityType: EntityFieldType): Flow<List<TaskPhotoEntity>>
      {
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId IS NULL AND route_id=? AND entity_type_id=?"
    // Because it watches the whole TaskPhoto table, inserts for other routes or tasks also trigger
    // a rerun of this query.
    return createFlow(__db, false, arrayOf("TaskPhoto")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            // Rows here always carry the bound entity type text, so the conversion returns
            // entityType for every row.
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes the route photos of one field, using the same SQL and bindings as the three-argument
   * getFor, rerun whenever TaskPhoto changes.
   */
  override fun getForRouteFlow(
    routeId: Int,
    entityType: EntityFieldType,
    taskFieldId: Int,
  ): Flow<List<TaskPhotoEntity>> {
    // Because taskId IS NULL is part of this WHERE clause, a task photo placed on the same route
    // and field is never emitted here.
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId IS NULL AND route_id=? AND entity_type_id=? AND taskFieldId=?"
    return createFlow(__db, false, arrayOf("TaskPhoto")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        _argIndex = 3
        // taskFieldId is captured when the Flow is created, like routeId and entityType, so all
        // three stay fixed for the life of the Flow.
        _stmt.bindLong(_argIndex, taskFieldId.toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up rows whose id equals photoId and returns them as a list. A missing id gives an empty
   * list rather than null or an exception, so callers must check for emptiness before taking an
   * element.
   */
  override suspend fun getById(photoId: Long): List<TaskPhotoEntity> {
    val _sql: String = "SELECT * FROM TaskPhoto WHERE id=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // photoId is bound directly as a Long, and the comparison uses SQL equality on the id
        // column.
        _stmt.bindLong(_argIndex, photoId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // For an unmatched id the loop body never runs, and this is an empty list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the photos linked to one fact event, whatever their task, route or did_send state.
   * fact_event_id=? cannot match NULL, so photos not yet linked to an event never appear.
   */
  override suspend fun getPhotosForEvent(factEventId: Long): List<TaskPhotoEntity> {
    val _sql: String = "SELECT * FROM TaskPhoto WHERE fact_event_id=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // factEventId is bound as a Long; the query has only this one placeholder.
        _stmt.bindLong(_argIndex, factEventId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            // Event photos are not filtered on route data, so the enum conversion may run for some
            // rows of this query.
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          // didSend lets the caller separate already-sent event photos from pending ones.
          // getNotLoadedPhotos selects the pending ones directly in SQL.
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every photo whose four link columns are all NULL, across every field. It is
   * getFreePhotos without the taskFieldId condition, and it binds no parameters.
   */
  override suspend fun getUnbindPhotos(): List<TaskPhotoEntity> {
    // The four IS NULL conditions match the ones in getFreePhotos exactly, so every row
    // getFreePhotos returns for any field also appears here.
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId IS NULL AND route_id IS NULL AND entity_type_id IS NULL AND fact_event_id IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        // When every photo is linked to a task, route or event, this list is empty.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs exactly the same SQL as getUnbindPhotos, so the two methods return the same rows for the
   * same table state.
   */
  override suspend fun getForWorks(): List<TaskPhotoEntity> {
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId IS NULL AND route_id IS NULL AND entity_type_id IS NULL AND fact_event_id IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow counterpart of getForWorks. It emits the full set of unlinked photos first on collection
   * and again after each write to TaskPhoto.
   */
  override fun getForWorksFlow(): Flow<List<TaskPhotoEntity>> {
    val _sql: String = "SELECT * FROM TaskPhoto WHERE taskId IS NULL AND route_id IS NULL AND entity_type_id IS NULL AND fact_event_id IS NULL"
    // No parameters are bound, so nothing is captured. Every rerun executes the same unchanged
    // SQL.
    return createFlow(__db, false, arrayOf("TaskPhoto")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Selects photos that are linked to a fact event but whose did_send is exactly 0. For example, a
   * row with did_send 2 counts as sent here, which matches the nonzero-is-true mapping used when
   * building entities.
   */
  override suspend fun getNotLoadedPhotos(): List<TaskPhotoEntity> {
    // Linked photos with did_send 0 are returned regardless of taskId, route_id or creation_time.
    val _sql: String = "SELECT * FROM TaskPhoto WHERE fact_event_id IS NOT NULL AND did_send=0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfEntityTypeId: Int = getColumnIndexOrThrow(_stmt, "entity_type_id")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPhotoTypeId: Int = getColumnIndexOrThrow(_stmt, "photoTypeId")
        val _columnIndexOfTaskFieldId: Int = getColumnIndexOrThrow(_stmt, "taskFieldId")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfLocationProvider: Int = getColumnIndexOrThrow(_stmt, "location_provider")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creation_time")
        val _columnIndexOfFactEventId: Int = getColumnIndexOrThrow(_stmt, "fact_event_id")
        val _columnIndexOfServerEventId: Int = getColumnIndexOrThrow(_stmt, "server_event_id")
        val _columnIndexOfAuthToken: Int = getColumnIndexOrThrow(_stmt, "auth_token")
        val _columnIndexOfDidSend: Int = getColumnIndexOrThrow(_stmt, "did_send")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TaskPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskPhotoEntity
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
          val _tmpEntityType: EntityFieldType?
          if (_stmt.isNull(_columnIndexOfEntityTypeId)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = __EntityFieldType_stringToEnum(_stmt.getText(_columnIndexOfEntityTypeId))
          }
          val _tmpTaskTypeId: Int?
          if (_stmt.isNull(_columnIndexOfTaskTypeId)) {
            _tmpTaskTypeId = null
          } else {
            _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          }
          val _tmpPhotoTypeId: Int
          _tmpPhotoTypeId = _stmt.getLong(_columnIndexOfPhotoTypeId).toInt()
          val _tmpTaskFieldId: Int
          _tmpTaskFieldId = _stmt.getLong(_columnIndexOfTaskFieldId).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpDistance: Float?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance).toFloat()
          }
          val _tmpLocationProvider: String?
          if (_stmt.isNull(_columnIndexOfLocationProvider)) {
            _tmpLocationProvider = null
          } else {
            _tmpLocationProvider = _stmt.getText(_columnIndexOfLocationProvider)
          }
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpFactEventId: Long?
          if (_stmt.isNull(_columnIndexOfFactEventId)) {
            _tmpFactEventId = null
          } else {
            _tmpFactEventId = _stmt.getLong(_columnIndexOfFactEventId)
          }
          val _tmpServerEventId: Long?
          if (_stmt.isNull(_columnIndexOfServerEventId)) {
            _tmpServerEventId = null
          } else {
            _tmpServerEventId = _stmt.getLong(_columnIndexOfServerEventId)
          }
          val _tmpAuthToken: String
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken)
          val _tmpDidSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDidSend).toInt()
          // Because of the did_send=0 filter, didSend is false for every entity returned by this
          // query.
          _tmpDidSend = _tmp != 0
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = TaskPhotoEntity(_tmpTaskId,_tmpRouteId,_tmpEntityType,_tmpTaskTypeId,_tmpPhotoTypeId,_tmpTaskFieldId,_tmpFile,_tmpLatitude,_tmpLongitude,_tmpDistance,_tmpLocationProvider,_tmpCreationTime,_tmpFactEventId,_tmpServerEventId,_tmpAuthToken,_tmpDidSend,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the route-level photo rows for one route and entity type, leaving any row that has a
   * taskId. Deleting zero rows is not an error, and the method returns Unit either way.
   */
  override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType) {
    // The SQL lists route_id before taskId, but only the two ? placeholders matter for binding:
    // the route comes first and the entity type second.
    val _sql: String =
        "DELETE FROM TaskPhoto WHERE route_id = ? AND taskId IS NULL AND entity_type_id = ?"
    // performSuspending is given false and true, which means a writable connection with the delete
    // wrapped in a transaction. Flows observing TaskPhoto are rerun after the change is committed.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        // The entity type is bound as the same constant-name text the query methods use, so the
        // delete removes exactly the rows getForRoute would return for these arguments.
        _stmt.bindText(_argIndex, __EntityFieldType_enumToString(entityType))
        // A single step executes the DELETE. Its Boolean result is discarded because a DELETE
        // produces no rows to read.
        _stmt.step()
      } finally {
        // The statement is closed even if the delete throws. The transaction around it is handled
        // by performSuspending.
        _stmt.close()
      }
    }
  }

  /**
   * Maps each EntityFieldType constant to its name, for binding and comparison in SQL. The when
   * has no else branch, so adding a constant to the enum stops this from compiling until a
   * matching case is added here.
   */
  private fun __EntityFieldType_enumToString(_value: EntityFieldType): String = when (_value) {
    EntityFieldType.RouteStartField -> "RouteStartField"
    EntityFieldType.RouteEndField -> "RouteEndField"
  }

  /**
   * Inverse of the helper above. Exact, case-sensitive text maps back to a constant, and any other
   * text, such as routestartfield in lower case, throws IllegalArgumentException with the
   * offending value in its message.
   */
  private fun __EntityFieldType_stringToEnum(_value: String): EntityFieldType = when (_value) {
    "RouteStartField" -> EntityFieldType.RouteStartField
    "RouteEndField" -> EntityFieldType.RouteEndField
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * getRequiredConverters returns an empty list, so no TypeConverter classes are needed for this
   * class. The enum text conversion is done by the two private helpers above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
