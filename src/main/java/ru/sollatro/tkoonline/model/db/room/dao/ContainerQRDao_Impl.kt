/*
 * Stores and reads QR codes tied to containers in the SQLite table ContainerQR through Room,
 * mapping each row to a ContainerQREntity with nullable taskId and materialId. Writes go through
 * two adapters built once in the init block: a delete keyed on containerId, containerType,
 * containerVolume and code, and an upsert that tries an INSERT and falls back to an UPDATE on the
 * same four columns. Reads come in two forms: suspend methods that return one list snapshot, and
 * Flow methods that re-run their query whenever the ContainerQR table changes. Every read prepares
 * a statement, binds its arguments, resolves column indices by name, turns each row into an entity
 * and closes the statement in a finally block. Several overloads differ only in whether taskId or
 * materialId is compared with a bound value or with IS NULL, since an SQL equality with NULL never
 * matches.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity

/**
 * Implements ContainerQRDao on top of one RoomDatabase; all three fields are set once in init and
 * never reassigned, so the adapters and their SQL text are shared by every call on this instance.
 */
internal class ContainerQRDao_Impl(
  __db: RoomDatabase,
) : ContainerQRDao {
  /**
   * Database handle passed to performSuspending and createFlow, which supply the connection each
   * call runs on.
   */
  private val __db: RoomDatabase

  /**
   * Removes rows that match an entity's containerId, containerType, containerVolume and code;
   * taskId and materialId play no part in which rows go.
   */
  private val __deleteAdapterOfContainerQREntity: EntityDeleteOrUpdateAdapter<ContainerQREntity>

  /**
   * Combines the INSERT adapter and the UPDATE adapter below; both bind the entity's fields in the
   * column order of their SQL.
   */
  private val __upsertAdapterOfContainerQREntity: EntityUpsertAdapter<ContainerQREntity>
  init {
    this.__db = __db
    // The four WHERE columns are the only identity this adapter uses, so entities that differ only
    // in taskId or materialId count as the same row here.
    this.__deleteAdapterOfContainerQREntity = object : EntityDeleteOrUpdateAdapter<ContainerQREntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `ContainerQR` WHERE `containerId` = ? AND `containerType` = ? AND `containerVolume` = ? AND `code` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ContainerQREntity) {
        // Placeholders are 1-based and bound in WHERE order; the entity property volume feeds the
        // column containerVolume.
        statement.bindLong(1, entity.containerId)
        statement.bindLong(2, entity.containerType.toLong())
        statement.bindText(3, entity.volume)
        statement.bindText(4, entity.code)
      }
    }
    // Room's upsert adapter runs the INSERT first and, when it fails on a unique constraint, runs
    // the UPDATE with the same entity instead.
    this.__upsertAdapterOfContainerQREntity = EntityUpsertAdapter<ContainerQREntity>(object : EntityInsertAdapter<ContainerQREntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `ContainerQR` (`taskId`,`containerId`,`containerType`,`containerVolume`,`code`,`materialId`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ContainerQREntity) {
        // A null taskId must be bound with bindNull, because bindLong takes a non-null Long; the
        // row then holds NULL and is found only by the IS NULL queries below.
        val _tmpTaskId: Long? = entity.taskId
        if (_tmpTaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpTaskId)
        }
        statement.bindLong(2, entity.containerId)
        statement.bindLong(3, entity.containerType.toLong())
        statement.bindText(4, entity.volume)
        statement.bindText(5, entity.code)
        // materialId follows the same null handling as taskId, going to placeholder 6.
        val _tmpMaterialId: Long? = entity.materialId
        if (_tmpMaterialId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpMaterialId)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ContainerQREntity>() {
      // The SET list writes all six columns, but the four key columns receive the same values they
      // are matched on, so in effect only taskId and materialId change.
      protected override fun createQuery(): String =
          "UPDATE `ContainerQR` SET `taskId` = ?,`containerId` = ?,`containerType` = ?,`containerVolume` = ?,`code` = ?,`materialId` = ? WHERE `containerId` = ? AND `containerType` = ? AND `containerVolume` = ? AND `code` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ContainerQREntity) {
        // Placeholders 1 to 6 fill the SET list in the same order and null handling as the INSERT
        // binding.
        val _tmpTaskId: Long? = entity.taskId
        if (_tmpTaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpTaskId)
        }
        statement.bindLong(2, entity.containerId)
        statement.bindLong(3, entity.containerType.toLong())
        statement.bindText(4, entity.volume)
        statement.bindText(5, entity.code)
        val _tmpMaterialId: Long? = entity.materialId
        if (_tmpMaterialId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpMaterialId)
        }
        // Placeholders 7 to 10 repeat the key values for the WHERE clause. Example: an entity with
        // containerId 10, type 2, volume "A" and code "Q" binds 10, 2, "A", "Q" both in SET and in
        // WHERE, so the matched row keeps its key.
        statement.bindLong(7, entity.containerId)
        statement.bindLong(8, entity.containerType.toLong())
        statement.bindText(9, entity.volume)
        statement.bindText(10, entity.code)
      }
    })
  }

  /**
   * Deletes by the entity's four key columns, inside a write transaction; if no row matches,
   * nothing changes and no error is raised.
   */
  public override suspend fun delete(code: ContainerQREntity) {
    // The flags ask for a connection that may write (not read-only) and wrap the work in a
    // transaction.
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfContainerQREntity.handle(_connection, code)
    }
  }

  /**
   * Inserts the entity or, if a row with the same key already exists, overwrites its taskId and
   * materialId; runs in a write transaction.
   */
  public override suspend fun upsert(code: ContainerQREntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfContainerQREntity.upsert(_connection, code)
  }

  /**
   * Observes codes for a task, container type, volume and material, all four non-null; the list is
   * empty when nothing matches.
   */
  public override fun getForTaskAndTypeFlow(
    taskId: Long,
    containerType: Int,
    volume: String,
    materialId: Long,
  ): Flow<List<ContainerQREntity>> {
    // Placeholder order is taskId, containerType, containerVolume, materialId, matching the bind
    // calls below.
    val _sql: String = "SELECT * FROM ContainerQR WHERE taskId=? AND containerType=? AND containerVolume=? AND materialId=?"
    // The false flag runs the query outside a transaction; listing ContainerQR makes the flow run
    // the block again and emit a new list after any write to that table.
    return createFlow(__db, false, arrayOf("ContainerQR")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, containerType.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, volume)
        _argIndex = 4
        _stmt.bindLong(_argIndex, materialId)
        // Indices are looked up once before the loop; getColumnIndexOrThrow throws if the result
        // set lacks a column, and the finally block still closes the statement.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfContainerId: Int = getColumnIndexOrThrow(_stmt, "containerId")
        val _columnIndexOfContainerType: Int = getColumnIndexOrThrow(_stmt, "containerType")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "containerVolume")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfMaterialId: Int = getColumnIndexOrThrow(_stmt, "materialId")
        val _result: MutableList<ContainerQREntity> = mutableListOf()
        // step advances one row per call and returns false after the last row, so an empty result
        // leaves the list empty.
        while (_stmt.step()) {
          val _item: ContainerQREntity
          // taskId is nullable, so isNull is checked first; reading it with getLong alone would
          // turn NULL into a number.
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpContainerId: Long
          _tmpContainerId = _stmt.getLong(_columnIndexOfContainerId)
          val _tmpContainerType: Int
          // The column is read as a 64-bit integer and narrowed with toInt, matching the toLong
          // used when binding.
          _tmpContainerType = _stmt.getLong(_columnIndexOfContainerType).toInt()
          val _tmpVolume: String
          _tmpVolume = _stmt.getText(_columnIndexOfVolume)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpMaterialId: Long?
          if (_stmt.isNull(_columnIndexOfMaterialId)) {
            _tmpMaterialId = null
          } else {
            _tmpMaterialId = _stmt.getLong(_columnIndexOfMaterialId)
          }
          // Arguments are passed by position in the order taskId, containerId, containerType,
          // volume, code, materialId.
          _item = ContainerQREntity(_tmpTaskId,_tmpContainerId,_tmpContainerType,_tmpVolume,_tmpCode,_tmpMaterialId)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement whether the loop finishes or a read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Variant for codes of a task that have no material: the query tests materialId IS NULL instead
   * of binding it.
   */
  public override fun getForTaskAndTypeFlow(
    taskId: Long,
    containerType: Int,
    volume: String,
  ): Flow<List<ContainerQREntity>> {
    // Binding a null into materialId=? would never match, since NULL = NULL is not true in SQL, so
    // a separate query with IS NULL is needed.
    val _sql: String = "SELECT * FROM ContainerQR WHERE taskId=? AND containerType=? AND containerVolume=? AND materialId IS NULL"
    return createFlow(__db, false, arrayOf("ContainerQR")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Only three placeholders remain, so indices run 1 to 3.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, containerType.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, volume)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfContainerId: Int = getColumnIndexOrThrow(_stmt, "containerId")
        val _columnIndexOfContainerType: Int = getColumnIndexOrThrow(_stmt, "containerType")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "containerVolume")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfMaterialId: Int = getColumnIndexOrThrow(_stmt, "materialId")
        val _result: MutableList<ContainerQREntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContainerQREntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpContainerId: Long
          _tmpContainerId = _stmt.getLong(_columnIndexOfContainerId)
          val _tmpContainerType: Int
          _tmpContainerType = _stmt.getLong(_columnIndexOfContainerType).toInt()
          val _tmpVolume: String
          _tmpVolume = _stmt.getText(_columnIndexOfVolume)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpMaterialId: Long?
          if (_stmt.isNull(_columnIndexOfMaterialId)) {
            _tmpMaterialId = null
          } else {
            _tmpMaterialId = _stmt.getLong(_columnIndexOfMaterialId)
          }
          _item = ContainerQREntity(_tmpTaskId,_tmpContainerId,_tmpContainerType,_tmpVolume,_tmpCode,_tmpMaterialId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Variant for codes with no task but a given material; taskId is tested with IS NULL and the
   * remaining arguments shift to placeholders 1 to 3.
   */
  public override fun getForTaskAndTypeFlow(
    containerType: Int,
    volume: String,
    materialId: Long,
  ): Flow<List<ContainerQREntity>> {
    val _sql: String = "SELECT * FROM ContainerQR WHERE taskId IS NULL AND containerType=? AND containerVolume=? AND materialId=?"
    return createFlow(__db, false, arrayOf("ContainerQR")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // containerType now takes placeholder 1, because taskId is no longer bound.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, containerType.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, volume)
        _argIndex = 3
        _stmt.bindLong(_argIndex, materialId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfContainerId: Int = getColumnIndexOrThrow(_stmt, "containerId")
        val _columnIndexOfContainerType: Int = getColumnIndexOrThrow(_stmt, "containerType")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "containerVolume")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfMaterialId: Int = getColumnIndexOrThrow(_stmt, "materialId")
        val _result: MutableList<ContainerQREntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContainerQREntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpContainerId: Long
          _tmpContainerId = _stmt.getLong(_columnIndexOfContainerId)
          val _tmpContainerType: Int
          _tmpContainerType = _stmt.getLong(_columnIndexOfContainerType).toInt()
          val _tmpVolume: String
          _tmpVolume = _stmt.getText(_columnIndexOfVolume)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpMaterialId: Long?
          if (_stmt.isNull(_columnIndexOfMaterialId)) {
            _tmpMaterialId = null
          } else {
            _tmpMaterialId = _stmt.getLong(_columnIndexOfMaterialId)
          }
          _item = ContainerQREntity(_tmpTaskId,_tmpContainerId,_tmpContainerType,_tmpVolume,_tmpCode,_tmpMaterialId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Variant where both taskId and materialId must be NULL, so only containerType and volume are
   * bound.
   */
  public override fun getForTaskAndTypeFlow(containerType: Int, volume: String): Flow<List<ContainerQREntity>> {
    val _sql: String = "SELECT * FROM ContainerQR WHERE taskId IS NULL AND containerType=? AND containerVolume=? AND materialId IS NULL"
    return createFlow(__db, false, arrayOf("ContainerQR")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, containerType.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, volume)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfContainerId: Int = getColumnIndexOrThrow(_stmt, "containerId")
        val _columnIndexOfContainerType: Int = getColumnIndexOrThrow(_stmt, "containerType")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "containerVolume")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfMaterialId: Int = getColumnIndexOrThrow(_stmt, "materialId")
        val _result: MutableList<ContainerQREntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContainerQREntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpContainerId: Long
          _tmpContainerId = _stmt.getLong(_columnIndexOfContainerId)
          val _tmpContainerType: Int
          _tmpContainerType = _stmt.getLong(_columnIndexOfContainerType).toInt()
          val _tmpVolume: String
          _tmpVolume = _stmt.getText(_columnIndexOfVolume)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpMaterialId: Long?
          if (_stmt.isNull(_columnIndexOfMaterialId)) {
            _tmpMaterialId = null
          } else {
            _tmpMaterialId = _stmt.getLong(_columnIndexOfMaterialId)
          }
          _item = ContainerQREntity(_tmpTaskId,_tmpContainerId,_tmpContainerType,_tmpVolume,_tmpCode,_tmpMaterialId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes every code of one task regardless of type, volume or material; re-emits after each
   * change to ContainerQR.
   */
  public override fun getForTaskFlow(taskId: Long): Flow<List<ContainerQREntity>> {
    val _sql: String = "SELECT * FROM ContainerQR WHERE taskId=?"
    return createFlow(__db, false, arrayOf("ContainerQR")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A task id bound here never matches rows whose taskId is NULL; getForFreeTaskFlow covers
        // those.
        _stmt.bindLong(_argIndex, taskId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfContainerId: Int = getColumnIndexOrThrow(_stmt, "containerId")
        val _columnIndexOfContainerType: Int = getColumnIndexOrThrow(_stmt, "containerType")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "containerVolume")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfMaterialId: Int = getColumnIndexOrThrow(_stmt, "materialId")
        val _result: MutableList<ContainerQREntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContainerQREntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpContainerId: Long
          _tmpContainerId = _stmt.getLong(_columnIndexOfContainerId)
          val _tmpContainerType: Int
          _tmpContainerType = _stmt.getLong(_columnIndexOfContainerType).toInt()
          val _tmpVolume: String
          _tmpVolume = _stmt.getText(_columnIndexOfVolume)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpMaterialId: Long?
          if (_stmt.isNull(_columnIndexOfMaterialId)) {
            _tmpMaterialId = null
          } else {
            _tmpMaterialId = _stmt.getLong(_columnIndexOfMaterialId)
          }
          _item = ContainerQREntity(_tmpTaskId,_tmpContainerId,_tmpContainerType,_tmpVolume,_tmpCode,_tmpMaterialId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of the same rows as getForTaskFlow, returned once rather than observed.
   */
  public override suspend fun getForTask(taskId: Long): List<ContainerQREntity> {
    val _sql: String = "SELECT * FROM ContainerQR WHERE taskId=?"
    // The flags request a read-only connection and no transaction, since the query only reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfContainerId: Int = getColumnIndexOrThrow(_stmt, "containerId")
        val _columnIndexOfContainerType: Int = getColumnIndexOrThrow(_stmt, "containerType")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "containerVolume")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfMaterialId: Int = getColumnIndexOrThrow(_stmt, "materialId")
        val _result: MutableList<ContainerQREntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContainerQREntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpContainerId: Long
          _tmpContainerId = _stmt.getLong(_columnIndexOfContainerId)
          val _tmpContainerType: Int
          _tmpContainerType = _stmt.getLong(_columnIndexOfContainerType).toInt()
          val _tmpVolume: String
          _tmpVolume = _stmt.getText(_columnIndexOfVolume)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpMaterialId: Long?
          if (_stmt.isNull(_columnIndexOfMaterialId)) {
            _tmpMaterialId = null
          } else {
            _tmpMaterialId = _stmt.getLong(_columnIndexOfMaterialId)
          }
          _item = ContainerQREntity(_tmpTaskId,_tmpContainerId,_tmpContainerType,_tmpVolume,_tmpCode,_tmpMaterialId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose taskId is NULL, with any type, volume or material.
   */
  public override suspend fun getForFreeTask(): List<ContainerQREntity> {
    val _sql: String = "SELECT * FROM ContainerQR WHERE taskId IS NULL"
    // No arguments are bound, as the query has no placeholders.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfContainerId: Int = getColumnIndexOrThrow(_stmt, "containerId")
        val _columnIndexOfContainerType: Int = getColumnIndexOrThrow(_stmt, "containerType")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "containerVolume")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfMaterialId: Int = getColumnIndexOrThrow(_stmt, "materialId")
        val _result: MutableList<ContainerQREntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContainerQREntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpContainerId: Long
          _tmpContainerId = _stmt.getLong(_columnIndexOfContainerId)
          val _tmpContainerType: Int
          _tmpContainerType = _stmt.getLong(_columnIndexOfContainerType).toInt()
          val _tmpVolume: String
          _tmpVolume = _stmt.getText(_columnIndexOfVolume)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpMaterialId: Long?
          if (_stmt.isNull(_columnIndexOfMaterialId)) {
            _tmpMaterialId = null
          } else {
            _tmpMaterialId = _stmt.getLong(_columnIndexOfMaterialId)
          }
          _item = ContainerQREntity(_tmpTaskId,_tmpContainerId,_tmpContainerType,_tmpVolume,_tmpCode,_tmpMaterialId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getForFreeTask; each emission is a fresh list of rows without a task.
   */
  public override fun getForFreeTaskFlow(): Flow<List<ContainerQREntity>> {
    val _sql: String = "SELECT * FROM ContainerQR WHERE taskId IS NULL"
    return createFlow(__db, false, arrayOf("ContainerQR")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfContainerId: Int = getColumnIndexOrThrow(_stmt, "containerId")
        val _columnIndexOfContainerType: Int = getColumnIndexOrThrow(_stmt, "containerType")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "containerVolume")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfMaterialId: Int = getColumnIndexOrThrow(_stmt, "materialId")
        val _result: MutableList<ContainerQREntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContainerQREntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpContainerId: Long
          _tmpContainerId = _stmt.getLong(_columnIndexOfContainerId)
          val _tmpContainerType: Int
          _tmpContainerType = _stmt.getLong(_columnIndexOfContainerType).toInt()
          val _tmpVolume: String
          _tmpVolume = _stmt.getText(_columnIndexOfVolume)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpMaterialId: Long?
          if (_stmt.isNull(_columnIndexOfMaterialId)) {
            _tmpMaterialId = null
          } else {
            _tmpMaterialId = _stmt.getLong(_columnIndexOfMaterialId)
          }
          _item = ContainerQREntity(_tmpTaskId,_tmpContainerId,_tmpContainerType,_tmpVolume,_tmpCode,_tmpMaterialId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns all rows for one task and container; a container can have several rows that differ in
   * type, volume or code, so the result is a list and may be empty.
   */
  public override suspend fun get(taskId: Long, containerId: Long): List<ContainerQREntity> {
    val _sql: String = "SELECT * FROM ContainerQR WHERE taskId=? AND containerId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, containerId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfContainerId: Int = getColumnIndexOrThrow(_stmt, "containerId")
        val _columnIndexOfContainerType: Int = getColumnIndexOrThrow(_stmt, "containerType")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "containerVolume")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfMaterialId: Int = getColumnIndexOrThrow(_stmt, "materialId")
        val _result: MutableList<ContainerQREntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContainerQREntity
          val _tmpTaskId: Long?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          }
          val _tmpContainerId: Long
          _tmpContainerId = _stmt.getLong(_columnIndexOfContainerId)
          val _tmpContainerType: Int
          _tmpContainerType = _stmt.getLong(_columnIndexOfContainerType).toInt()
          val _tmpVolume: String
          _tmpVolume = _stmt.getText(_columnIndexOfVolume)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpMaterialId: Long?
          if (_stmt.isNull(_columnIndexOfMaterialId)) {
            _tmpMaterialId = null
          } else {
            _tmpMaterialId = _stmt.getLong(_columnIndexOfMaterialId)
          }
          _item = ContainerQREntity(_tmpTaskId,_tmpContainerId,_tmpContainerType,_tmpVolume,_tmpCode,_tmpMaterialId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes rows by task, container and type, in a write transaction; volume, code and materialId
   * are not tested, so every matching row goes at once.
   */
  public override suspend fun delete(
    taskId: Long,
    containerId: Long,
    containerType: Int,
  ): Unit {
    // Example: taskId 5, containerId 10, containerType 2 deletes rows (5, 10, 2, "A", "Q") and (5,
    // 10, 2, "B", "R") alike; rows with a NULL taskId are never touched.
    val _sql: String = "DELETE FROM ContainerQR WHERE taskId=? AND containerId=? AND containerType=?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, containerId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, containerType.toLong())
        // A DELETE yields no rows, so a single step executes it.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The list is empty because every column maps directly to Long, Int or String and needs no type
   * converter.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
