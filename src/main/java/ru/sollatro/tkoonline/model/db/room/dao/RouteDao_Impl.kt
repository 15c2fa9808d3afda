package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.DBConverters
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.local.TaskTypeField

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RouteDao_Impl(
  __db: RoomDatabase,
) : RouteDao {
  private val __db: RoomDatabase

  private val dbConverters: DBConverters = DBConverters()

  private val __insertAdapterOfRouteEntity: EntityInsertAdapter<RouteEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfRouteEntity = object : EntityInsertAdapter<RouteEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Route` (`routeNumber`,`routeListId`,`routeTitle`,`driverName`,`driverId`,`tasksCount`,`tasksInWaitStatus`,`tasksInCompleteStatus`,`summeryValue`,`date`,`start_fields`,`required_to_start`,`end_fields`,`required_to_end`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RouteEntity) {
        val _tmpRouteNumber: String? = entity.routeNumber
        if (_tmpRouteNumber == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpRouteNumber)
        }
        statement.bindLong(2, entity.routeListId.toLong())
        val _tmpRouteTitle: String? = entity.routeTitle
        if (_tmpRouteTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpRouteTitle)
        }
        val _tmpDriverName: String? = entity.driverName
        if (_tmpDriverName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDriverName)
        }
        val _tmpDriverId: Int? = entity.driverId
        if (_tmpDriverId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpDriverId.toLong())
        }
        statement.bindLong(6, entity.tasksCount.toLong())
        statement.bindLong(7, entity.tasksInWaitStatus.toLong())
        statement.bindLong(8, entity.tasksInCompleteStatus.toLong())
        statement.bindDouble(9, entity.summeryValue)
        statement.bindLong(10, entity.date)
        statement.bindText(11, dbConverters.containerTaskTypeFieldsToString(entity.startFields))
        statement.bindText(12, dbConverters.listOfIntsToString(entity.requiredToStartFields))
        statement.bindText(13, dbConverters.containerTaskTypeFieldsToString(entity.endFields))
        statement.bindText(14, dbConverters.listOfIntsToString(entity.requiredToEndFields))
      }
    }
  }

  public override suspend fun insert(routeEntities: Collection<RouteEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRouteEntity.insert(_connection, routeEntities)
  }

  public override suspend fun getAll(): List<RouteEntity> {
    val _sql: String = "SELECT * FROM Route"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRouteNumber: Int = getColumnIndexOrThrow(_stmt, "routeNumber")
        val _columnIndexOfRouteListId: Int = getColumnIndexOrThrow(_stmt, "routeListId")
        val _columnIndexOfRouteTitle: Int = getColumnIndexOrThrow(_stmt, "routeTitle")
        val _columnIndexOfDriverName: Int = getColumnIndexOrThrow(_stmt, "driverName")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driverId")
        val _columnIndexOfTasksCount: Int = getColumnIndexOrThrow(_stmt, "tasksCount")
        val _columnIndexOfTasksInWaitStatus: Int = getColumnIndexOrThrow(_stmt, "tasksInWaitStatus")
        val _columnIndexOfTasksInCompleteStatus: Int = getColumnIndexOrThrow(_stmt, "tasksInCompleteStatus")
        val _columnIndexOfSummeryValue: Int = getColumnIndexOrThrow(_stmt, "summeryValue")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfStartFields: Int = getColumnIndexOrThrow(_stmt, "start_fields")
        val _columnIndexOfRequiredToStartFields: Int = getColumnIndexOrThrow(_stmt, "required_to_start")
        val _columnIndexOfEndFields: Int = getColumnIndexOrThrow(_stmt, "end_fields")
        val _columnIndexOfRequiredToEndFields: Int = getColumnIndexOrThrow(_stmt, "required_to_end")
        val _result: MutableList<RouteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RouteEntity
          val _tmpRouteNumber: String?
          if (_stmt.isNull(_columnIndexOfRouteNumber)) {
            _tmpRouteNumber = null
          } else {
            _tmpRouteNumber = _stmt.getText(_columnIndexOfRouteNumber)
          }
          val _tmpRouteListId: Int
          _tmpRouteListId = _stmt.getLong(_columnIndexOfRouteListId).toInt()
          val _tmpRouteTitle: String?
          if (_stmt.isNull(_columnIndexOfRouteTitle)) {
            _tmpRouteTitle = null
          } else {
            _tmpRouteTitle = _stmt.getText(_columnIndexOfRouteTitle)
          }
          val _tmpDriverName: String?
          if (_stmt.isNull(_columnIndexOfDriverName)) {
            _tmpDriverName = null
          } else {
            _tmpDriverName = _stmt.getText(_columnIndexOfDriverName)
          }
          val _tmpDriverId: Int?
          if (_stmt.isNull(_columnIndexOfDriverId)) {
            _tmpDriverId = null
          } else {
            _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId).toInt()
          }
          val _tmpTasksCount: Int
          _tmpTasksCount = _stmt.getLong(_columnIndexOfTasksCount).toInt()
          val _tmpTasksInWaitStatus: Int
          _tmpTasksInWaitStatus = _stmt.getLong(_columnIndexOfTasksInWaitStatus).toInt()
          val _tmpTasksInCompleteStatus: Int
          _tmpTasksInCompleteStatus = _stmt.getLong(_columnIndexOfTasksInCompleteStatus).toInt()
          val _tmpSummeryValue: Double
          _tmpSummeryValue = _stmt.getDouble(_columnIndexOfSummeryValue)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpStartFields: List<TaskTypeField>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfStartFields)
          _tmpStartFields = dbConverters.stringToTaskTypeFields(_tmp)
          val _tmpRequiredToStartFields: List<Int>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfRequiredToStartFields)
          _tmpRequiredToStartFields = dbConverters.stringToListOfInts(_tmp_1)
          val _tmpEndFields: List<TaskTypeField>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfEndFields)
          _tmpEndFields = dbConverters.stringToTaskTypeFields(_tmp_2)
          val _tmpRequiredToEndFields: List<Int>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfRequiredToEndFields)
          _tmpRequiredToEndFields = dbConverters.stringToListOfInts(_tmp_3)
          _item = RouteEntity(_tmpRouteNumber,_tmpRouteListId,_tmpRouteTitle,_tmpDriverName,_tmpDriverId,_tmpTasksCount,_tmpTasksInWaitStatus,_tmpTasksInCompleteStatus,_tmpSummeryValue,_tmpDate,_tmpStartFields,_tmpRequiredToStartFields,_tmpEndFields,_tmpRequiredToEndFields)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun get(routeNumber: String): List<RouteEntity> {
    val _sql: String = "SELECT * FROM Route WHERE routeNumber=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeNumber)
        val _columnIndexOfRouteNumber: Int = getColumnIndexOrThrow(_stmt, "routeNumber")
        val _columnIndexOfRouteListId: Int = getColumnIndexOrThrow(_stmt, "routeListId")
        val _columnIndexOfRouteTitle: Int = getColumnIndexOrThrow(_stmt, "routeTitle")
        val _columnIndexOfDriverName: Int = getColumnIndexOrThrow(_stmt, "driverName")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driverId")
        val _columnIndexOfTasksCount: Int = getColumnIndexOrThrow(_stmt, "tasksCount")
        val _columnIndexOfTasksInWaitStatus: Int = getColumnIndexOrThrow(_stmt, "tasksInWaitStatus")
        val _columnIndexOfTasksInCompleteStatus: Int = getColumnIndexOrThrow(_stmt, "tasksInCompleteStatus")
        val _columnIndexOfSummeryValue: Int = getColumnIndexOrThrow(_stmt, "summeryValue")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfStartFields: Int = getColumnIndexOrThrow(_stmt, "start_fields")
        val _columnIndexOfRequiredToStartFields: Int = getColumnIndexOrThrow(_stmt, "required_to_start")
        val _columnIndexOfEndFields: Int = getColumnIndexOrThrow(_stmt, "end_fields")
        val _columnIndexOfRequiredToEndFields: Int = getColumnIndexOrThrow(_stmt, "required_to_end")
        val _result: MutableList<RouteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RouteEntity
          val _tmpRouteNumber: String?
          if (_stmt.isNull(_columnIndexOfRouteNumber)) {
            _tmpRouteNumber = null
          } else {
            _tmpRouteNumber = _stmt.getText(_columnIndexOfRouteNumber)
          }
          val _tmpRouteListId: Int
          _tmpRouteListId = _stmt.getLong(_columnIndexOfRouteListId).toInt()
          val _tmpRouteTitle: String?
          if (_stmt.isNull(_columnIndexOfRouteTitle)) {
            _tmpRouteTitle = null
          } else {
            _tmpRouteTitle = _stmt.getText(_columnIndexOfRouteTitle)
          }
          val _tmpDriverName: String?
          if (_stmt.isNull(_columnIndexOfDriverName)) {
            _tmpDriverName = null
          } else {
            _tmpDriverName = _stmt.getText(_columnIndexOfDriverName)
          }
          val _tmpDriverId: Int?
          if (_stmt.isNull(_columnIndexOfDriverId)) {
            _tmpDriverId = null
          } else {
            _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId).toInt()
          }
          val _tmpTasksCount: Int
          _tmpTasksCount = _stmt.getLong(_columnIndexOfTasksCount).toInt()
          val _tmpTasksInWaitStatus: Int
          _tmpTasksInWaitStatus = _stmt.getLong(_columnIndexOfTasksInWaitStatus).toInt()
          val _tmpTasksInCompleteStatus: Int
          _tmpTasksInCompleteStatus = _stmt.getLong(_columnIndexOfTasksInCompleteStatus).toInt()
          val _tmpSummeryValue: Double
          _tmpSummeryValue = _stmt.getDouble(_columnIndexOfSummeryValue)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpStartFields: List<TaskTypeField>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfStartFields)
          _tmpStartFields = dbConverters.stringToTaskTypeFields(_tmp)
          val _tmpRequiredToStartFields: List<Int>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfRequiredToStartFields)
          _tmpRequiredToStartFields = dbConverters.stringToListOfInts(_tmp_1)
          val _tmpEndFields: List<TaskTypeField>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfEndFields)
          _tmpEndFields = dbConverters.stringToTaskTypeFields(_tmp_2)
          val _tmpRequiredToEndFields: List<Int>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfRequiredToEndFields)
          _tmpRequiredToEndFields = dbConverters.stringToListOfInts(_tmp_3)
          _item = RouteEntity(_tmpRouteNumber,_tmpRouteListId,_tmpRouteTitle,_tmpDriverName,_tmpDriverId,_tmpTasksCount,_tmpTasksInWaitStatus,_tmpTasksInCompleteStatus,_tmpSummeryValue,_tmpDate,_tmpStartFields,_tmpRequiredToStartFields,_tmpEndFields,_tmpRequiredToEndFields)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM Route"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
