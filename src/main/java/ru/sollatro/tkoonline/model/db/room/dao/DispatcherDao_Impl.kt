package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity

@Suppress("ktlint", "KDOC", "EXTERNAL_CLASS_EXPOSED_BY_INTERNAL")
@Generated(value = ["androidx.room.RoomProcessor"])
public class DispatcherDao_Impl(
  __db: RoomDatabase,
) : DispatcherDao {
  private val db: RoomDatabase

  private val insertAdapterOfDispatcherEntity: EntityInsertAdapter<DispatcherEntity>
  init {
    this.db = __db
    this.insertAdapterOfDispatcherEntity = object : EntityInsertAdapter<DispatcherEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Dispatcher` (`id`,`name`,`phone`,`lastLoginDate`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DispatcherEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        statement.bindText(3, entity.phone)
        val _tmpLastLoginDate: Long? = entity.lastLoginDate
        if (_tmpLastLoginDate == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpLastLoginDate)
        }
      }
    }
  }

  public override suspend fun insert(dispatchers: Collection<DispatcherEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfDispatcherEntity.insert(_connection, dispatchers)
  }

  public override suspend fun getAll(): List<DispatcherEntity> {
    val _sql: String = "SELECT * FROM Dispatcher"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfLastLoginDate: Int = getColumnIndexOrThrow(_stmt, "lastLoginDate")
        val _result: MutableList<DispatcherEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DispatcherEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpLastLoginDate: Long?
          if (_stmt.isNull(_columnIndexOfLastLoginDate)) {
            _tmpLastLoginDate = null
          } else {
            _tmpLastLoginDate = _stmt.getLong(_columnIndexOfLastLoginDate)
          }
          _item = DispatcherEntity(_tmpId,_tmpName,_tmpPhone,_tmpLastLoginDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM Dispatcher"
    return performSuspending(db, false, true) { _connection ->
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
