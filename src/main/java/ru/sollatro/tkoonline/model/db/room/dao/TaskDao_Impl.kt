/*
 * Stores and loads TaskEntity rows in the Task table through a RoomDatabase, as the TaskDao
 * contract requires. Writes use two adapters built once in init. A batch adapter runs INSERT OR
 * REPLACE, and an upsert adapter pairs a plain INSERT with an UPDATE keyed on id. Reads run SELECT
 * statements, find every column by name and rebuild each row field by field into a TaskEntity. One
 * shared DBConverters instance turns the photo list and the two container lists to and from text.
 * Every operation runs inside performSuspending: the delete and write methods run in a
 * transaction, and the read methods are flagged read-only.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.DBConverters
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
public class TaskDao_Impl(
  __db: RoomDatabase,
) : TaskDao {
  /**
   * Passed to every performSuspending call, which supplies the connection that each block runs on.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insert. Its statement replaces any row it clashes with instead of failing.
   */
  private val __insertAdapterOfTaskEntity: EntityInsertAdapter<TaskEntity>

  /**
   * Created once per DAO instance and used by every bind and every row read. The text written for
   * photos and containers is therefore always produced and parsed by the same converter class.
   */
  private val __dBConverters: DBConverters = DBConverters()

  /**
   * Used only by upsert. It holds a plain INSERT and an UPDATE for the same entity and picks
   * between them at run time.
   */
  private val __upsertAdapterOfTaskEntity: EntityUpsertAdapter<TaskEntity>

  /**
   * Assigns the adapter fields, which are declared as val without initializers, so Kotlin requires
   * each to be set exactly once here, before any DAO method can use it.
   */
  init {
    // The constructor parameter has the same name as the property, so this. is needed to store it.
    this.__db = __db
    // The statement lists 26 columns with 26 placeholders. bind must fill positions 1 to 26 in the
    // same order as the column list, so adding a column means changing the SQL and shifting every
    // later bind index.
    this.__insertAdapterOfTaskEntity = object : EntityInsertAdapter<TaskEntity>() {
      // With OR REPLACE, SQLite deletes a row that clashes on a unique key and inserts the new
      // one, so a batch does not fail on duplicates. Within one batch, a later entity with the
      // same key overwrites an earlier one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Task` (`id`,`routeId`,`routeName`,`routeNumber`,`csId`,`landfillId`,`garbageSourceId`,`photos`,`address`,`latitude`,`longitude`,`prevLatitude`,`prevLongitude`,`searchDistanceMeters`,`comment`,`timeLimitFrom`,`timeLimitTo`,`customer`,`status`,`taskTypeId`,`priority`,`containers_plan`,`containers_fact`,`updated_time`,`is_vip`,`vip_status_comment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills placeholders 1 to 26 from the entity. Nullable fields bind SQL NULL when absent, and
      // non-null fields are bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: TaskEntity) {
        // id and routeId are always bound, so they never become NULL. routeId widens from Int to
        // Long because integer placeholders are bound as 64-bit values.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.routeId.toLong())
        // Each nullable field is read once into a local, so the null check and the bind see the
        // same value.
        val _tmpRouteName: String? = entity.routeName
        if (_tmpRouteName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpRouteName)
        }
        val _tmpRouteNumber: String? = entity.routeNumber
        if (_tmpRouteNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRouteNumber)
        }
        // csId, landfillId and garbageSourceId are optional Long references. Each binds NULL when
        // absent, so a missing reference stays distinct from 0.
        val _tmpCsId: Long? = entity.csId
        if (_tmpCsId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCsId)
        }
        val _tmpLandfillId: Long? = entity.landfillId
        if (_tmpLandfillId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpLandfillId)
        }
        val _tmpGarbageSourceId: Long? = entity.garbageSourceId
        if (_tmpGarbageSourceId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpGarbageSourceId)
        }
        // The photo list goes through the converter only when present. A null list binds NULL and
        // skips the converter, so listOfStringToString never receives null here.
        val _tmp: List<String>? = entity.photos
        val _tmp_1: String? = if (_tmp == null) null else __dBConverters.listOfStringToString(_tmp)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        // address, latitude and longitude are non-null in the entity and are always bound as
        // values.
        statement.bindText(9, entity.address)
        statement.bindDouble(10, entity.latitude)
        statement.bindDouble(11, entity.longitude)
        // prevLatitude and prevLongitude are bound independently. A row can therefore hold one of
        // them and NULL for the other, and nothing here checks that they come as a pair.
        val _tmpPrevLatitude: Double? = entity.prevLatitude
        if (_tmpPrevLatitude == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpPrevLatitude)
        }
        val _tmpPrevLongitude: Double? = entity.prevLongitude
        if (_tmpPrevLongitude == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpPrevLongitude)
        }
        // An optional Int stored as an integer: 150 binds as 150L, and null binds NULL.
        val _tmpSearchDistanceMeters: Int? = entity.searchDistanceMeters
        if (_tmpSearchDistanceMeters == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpSearchDistanceMeters.toLong())
        }
        // Only a null comment becomes SQL NULL. Any string the entity holds is stored as text
        // exactly as given.
        val _tmpComment: String? = entity.comment
        if (_tmpComment == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpComment)
        }
        // The time limits are Longs bound without any conversion or range check.
        statement.bindLong(16, entity.timeLimitFrom)
        statement.bindLong(17, entity.timeLimitTo)
        val _tmpCustomer: String? = entity.customer
        if (_tmpCustomer == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpCustomer)
        }
        // status and taskTypeId are non-null Ints that are widened to Long. Unlike priority just
        // below, they never bind NULL.
        statement.bindLong(19, entity.status.toLong())
        statement.bindLong(20, entity.taskTypeId.toLong())
        val _tmpPriority: Int? = entity.priority
        if (_tmpPriority == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpPriority.toLong())
        }
        // The container lists are non-null, so they are always converted to text and bound, even
        // when empty. Whatever string the converter returns is what the column holds.
        val _tmpContainersPlan: String = __dBConverters.taskContainersToString(entity.containersPlan)
        statement.bindText(22, _tmpContainersPlan)
        val _tmpContainersFact: String = __dBConverters.taskContainersToString(entity.containersFact)
        statement.bindText(23, _tmpContainersFact)
        statement.bindLong(24, entity.updatedTime)
        // SQLite has no boolean type, so isVip is stored as 1 or 0. The readers below treat any
        // nonzero value as true.
        val _tmp_2: Int = if (entity.isVip) 1 else 0
        statement.bindLong(25, _tmp_2.toLong())
        // vipStatusComment fills the last placeholder, 26, matching the last column in the list.
        val _tmpVipStatusComment: String? = entity.vipStatusComment
        if (_tmpVipStatusComment == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpVipStatusComment)
        }
      }
    }
    // Wraps two statements: the plain INSERT below, and the UPDATE further down that rewrites an
    // existing row. upsert tries the INSERT first and runs the UPDATE when the INSERT fails on a
    // uniqueness conflict.
    this.__upsertAdapterOfTaskEntity = EntityUpsertAdapter<TaskEntity>(object :
        EntityInsertAdapter<TaskEntity>() {
      // Same 26 columns in the same order as the batch insert, but without OR REPLACE. A clash
      // therefore raises a constraint error that the upsert adapter can react to, instead of
      // silently deleting the old row.
      protected override fun createQuery(): String =
          "INSERT INTO `Task` (`id`,`routeId`,`routeName`,`routeNumber`,`csId`,`landfillId`,`garbageSourceId`,`photos`,`address`,`latitude`,`longitude`,`prevLatitude`,`prevLongitude`,`searchDistanceMeters`,`comment`,`timeLimitFrom`,`timeLimitTo`,`customer`,`status`,`taskTypeId`,`priority`,`containers_plan`,`containers_fact`,`updated_time`,`is_vip`,`vip_status_comment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // This bind must stay in step with the batch insert's bind and the update's bind, since all
      // three serve the same column order.
      protected override fun bind(statement: SQLiteStatement, entity: TaskEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.routeId.toLong())
        // Route name and route number get the same null handling in both halves of the upsert, so
        // a null written on insert and a null written on update look the same.
        val _tmpRouteName: String? = entity.routeName
        if (_tmpRouteName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpRouteName)
        }
        val _tmpRouteNumber: String? = entity.routeNumber
        if (_tmpRouteNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRouteNumber)
        }
        val _tmpCsId: Long? = entity.csId
        if (_tmpCsId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCsId)
        }
        val _tmpLandfillId: Long? = entity.landfillId
        if (_tmpLandfillId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpLandfillId)
        }
        val _tmpGarbageSourceId: Long? = entity.garbageSourceId
        if (_tmpGarbageSourceId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpGarbageSourceId)
        }
        // As in the batch insert, a null photo list skips the converter and binds NULL.
        val _tmp: List<String>? = entity.photos
        val _tmp_1: String? = if (_tmp == null) null else __dBConverters.listOfStringToString(_tmp)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        // address binds without a check, because the entity field is a non-null String.
        statement.bindText(9, entity.address)
        statement.bindDouble(10, entity.latitude)
        statement.bindDouble(11, entity.longitude)
        val _tmpPrevLatitude: Double? = entity.prevLatitude
        if (_tmpPrevLatitude == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpPrevLatitude)
        }
        val _tmpPrevLongitude: Double? = entity.prevLongitude
        if (_tmpPrevLongitude == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpPrevLongitude)
        }
        val _tmpSearchDistanceMeters: Int? = entity.searchDistanceMeters
        if (_tmpSearchDistanceMeters == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpSearchDistanceMeters.toLong())
        }
        val _tmpComment: String? = entity.comment
        if (_tmpComment == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpComment)
        }
        // The time window is stored as two raw Longs. Nothing here checks that timeLimitFrom is
        // not after timeLimitTo.
        statement.bindLong(16, entity.timeLimitFrom)
        statement.bindLong(17, entity.timeLimitTo)
        val _tmpCustomer: String? = entity.customer
        if (_tmpCustomer == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpCustomer)
        }
        statement.bindLong(19, entity.status.toLong())
        statement.bindLong(20, entity.taskTypeId.toLong())
        val _tmpPriority: Int? = entity.priority
        if (_tmpPriority == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpPriority.toLong())
        }
        // Plan and fact containers both go through the shared converter. A change to that
        // converter's text format affects rows written by insert, upsert and update alike.
        val _tmpContainersPlan: String = __dBConverters.taskContainersToString(entity.containersPlan)
        statement.bindText(22, _tmpContainersPlan)
        val _tmpContainersFact: String = __dBConverters.taskContainersToString(entity.containersFact)
        statement.bindText(23, _tmpContainersFact)
        statement.bindLong(24, entity.updatedTime)
        // The same 1 or 0 encoding as the batch insert, so rows written by either path read back
        // the same way.
        val _tmp_2: Int = if (entity.isVip) 1 else 0
        statement.bindLong(25, _tmp_2.toLong())
        val _tmpVipStatusComment: String? = entity.vipStatusComment
        if (_tmpVipStatusComment == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpVipStatusComment)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<TaskEntity>() {
      // Sets all 26 columns, including id itself, and finds the row by id through a 27th
      // placeholder. The new id and the matched id come from the same entity, so the update never
      // changes a row's id.
      protected override fun createQuery(): String =
          "UPDATE `Task` SET `id` = ?,`routeId` = ?,`routeName` = ?,`routeNumber` = ?,`csId` = ?,`landfillId` = ?,`garbageSourceId` = ?,`photos` = ?,`address` = ?,`latitude` = ?,`longitude` = ?,`prevLatitude` = ?,`prevLongitude` = ?,`searchDistanceMeters` = ?,`comment` = ?,`timeLimitFrom` = ?,`timeLimitTo` = ?,`customer` = ?,`status` = ?,`taskTypeId` = ?,`priority` = ?,`containers_plan` = ?,`containers_fact` = ?,`updated_time` = ?,`is_vip` = ?,`vip_status_comment` = ? WHERE `id` = ?"

      // Binds positions 1 to 26 in the same order as the INSERT, then the WHERE key at 27.
      protected override fun bind(statement: SQLiteStatement, entity: TaskEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.routeId.toLong())
        // Every column is overwritten from the entity. A changed routeId on the entity therefore
        // changes the stored row's route, and a field the entity holds as null becomes NULL.
        val _tmpRouteName: String? = entity.routeName
        if (_tmpRouteName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpRouteName)
        }
        val _tmpRouteNumber: String? = entity.routeNumber
        if (_tmpRouteNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRouteNumber)
        }
        val _tmpCsId: Long? = entity.csId
        if (_tmpCsId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCsId)
        }
        val _tmpLandfillId: Long? = entity.landfillId
        if (_tmpLandfillId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpLandfillId)
        }
        val _tmpGarbageSourceId: Long? = entity.garbageSourceId
        if (_tmpGarbageSourceId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpGarbageSourceId)
        }
        // A null photo list on the entity clears the stored photos column to NULL on update.
        // Fields are not merged with their old values.
        val _tmp: List<String>? = entity.photos
        val _tmp_1: String? = if (_tmp == null) null else __dBConverters.listOfStringToString(_tmp)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        statement.bindText(9, entity.address)
        statement.bindDouble(10, entity.latitude)
        statement.bindDouble(11, entity.longitude)
        val _tmpPrevLatitude: Double? = entity.prevLatitude
        if (_tmpPrevLatitude == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpPrevLatitude)
        }
        val _tmpPrevLongitude: Double? = entity.prevLongitude
        if (_tmpPrevLongitude == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpPrevLongitude)
        }
        val _tmpSearchDistanceMeters: Int? = entity.searchDistanceMeters
        if (_tmpSearchDistanceMeters == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpSearchDistanceMeters.toLong())
        }
        val _tmpComment: String? = entity.comment
        if (_tmpComment == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpComment)
        }
        // The update writes the time limits as given, with no comparison against the stored ones.
        statement.bindLong(16, entity.timeLimitFrom)
        statement.bindLong(17, entity.timeLimitTo)
        val _tmpCustomer: String? = entity.customer
        if (_tmpCustomer == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpCustomer)
        }
        // status and taskTypeId are rewritten unconditionally, even when they equal the stored
        // values.
        statement.bindLong(19, entity.status.toLong())
        statement.bindLong(20, entity.taskTypeId.toLong())
        val _tmpPriority: Int? = entity.priority
        if (_tmpPriority == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpPriority.toLong())
        }
        val _tmpContainersPlan: String = __dBConverters.taskContainersToString(entity.containersPlan)
        statement.bindText(22, _tmpContainersPlan)
        val _tmpContainersFact: String = __dBConverters.taskContainersToString(entity.containersFact)
        statement.bindText(23, _tmpContainersFact)
        statement.bindLong(24, entity.updatedTime)
        // isVip false writes 0 and replaces a stored 1, so the VIP flag can be cleared through
        // upsert.
        val _tmp_2: Int = if (entity.isVip) 1 else 0
        statement.bindLong(25, _tmp_2.toLong())
        val _tmpVipStatusComment: String? = entity.vipStatusComment
        if (_tmpVipStatusComment == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpVipStatusComment)
        }
        // The WHERE id placeholder. If it were left unbound, SQLite would treat it as NULL, id =
        // NULL would never be true, and the update would match no rows.
        statement.bindLong(27, entity.id)
      }
    })
  }

  /**
   * Writes the whole collection on one connection, with isReadOnly false and inTransaction true.
   * The batch commits together, or rolls back as a whole if a bind or step throws. An empty
   * collection steps nothing and writes nothing.
   */
  public override suspend fun insert(taskEntities: Collection<TaskEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTaskEntity.insert(_connection, taskEntities)
  }

  /**
   * Inserts the single entity, or updates the row with its id when the insert hits a uniqueness
   * conflict. Both statements run inside the same write transaction.
   */
  public override suspend fun upsert(taskEntity: TaskEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __upsertAdapterOfTaskEntity.upsert(_connection, taskEntity)
  }

  /**
   * Reads every row of Task into a list. The order is whatever SQLite returns, since the query has
   * no ORDER BY, and an empty table yields an empty list.
   */
  public override suspend fun getAll(): List<TaskEntity> {
    val _sql: String = "SELECT * FROM Task"
    // Read-only and outside a transaction. The block's last expression becomes the return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name because SELECT * gives no fixed positions. A missing
        // column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "routeId")
        val _columnIndexOfRouteName: Int = getColumnIndexOrThrow(_stmt, "routeName")
        val _columnIndexOfRouteNumber: Int = getColumnIndexOrThrow(_stmt, "routeNumber")
        val _columnIndexOfCsId: Int = getColumnIndexOrThrow(_stmt, "csId")
        val _columnIndexOfLandfillId: Int = getColumnIndexOrThrow(_stmt, "landfillId")
        val _columnIndexOfGarbageSourceId: Int = getColumnIndexOrThrow(_stmt, "garbageSourceId")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "photos")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfPrevLatitude: Int = getColumnIndexOrThrow(_stmt, "prevLatitude")
        val _columnIndexOfPrevLongitude: Int = getColumnIndexOrThrow(_stmt, "prevLongitude")
        val _columnIndexOfSearchDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "searchDistanceMeters")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfTimeLimitFrom: Int = getColumnIndexOrThrow(_stmt, "timeLimitFrom")
        val _columnIndexOfTimeLimitTo: Int = getColumnIndexOrThrow(_stmt, "timeLimitTo")
        val _columnIndexOfCustomer: Int = getColumnIndexOrThrow(_stmt, "customer")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfContainersPlan: Int = getColumnIndexOrThrow(_stmt, "containers_plan")
        val _columnIndexOfContainersFact: Int = getColumnIndexOrThrow(_stmt, "containers_fact")
        val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
        val _columnIndexOfIsVip: Int = getColumnIndexOrThrow(_stmt, "is_vip")
        val _columnIndexOfVipStatusComment: Int = getColumnIndexOrThrow(_stmt, "vip_status_comment")
        // A fresh mutable list is built per call, so callers never share a result list.
        val _result: MutableList<TaskEntity> = mutableListOf()
        // step moves to the next row and returns false once the rows run out. An empty result
        // leaves the loop body unrun.
        while (_stmt.step()) {
          val _tmpId: Long
          // id is non-null in the entity, so it is read directly with getLong.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRouteId: Int
          // Integer columns come back as Long and are narrowed with toInt, which keeps only the
          // low 32 bits: a stored 4294967297 would read as 1.
          _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          // Nullable columns are checked with isNull first, so SQL NULL becomes Kotlin null and no
          // value is read from the empty cell.
          val _tmpRouteName: String?
          if (_stmt.isNull(_columnIndexOfRouteName)) {
            _tmpRouteName = null
          } else {
            _tmpRouteName = _stmt.getText(_columnIndexOfRouteName)
          }
          val _tmpRouteNumber: String?
          if (_stmt.isNull(_columnIndexOfRouteNumber)) {
            _tmpRouteNumber = null
          } else {
            _tmpRouteNumber = _stmt.getText(_columnIndexOfRouteNumber)
          }
          val _tmpCsId: Long?
          if (_stmt.isNull(_columnIndexOfCsId)) {
            _tmpCsId = null
          } else {
            _tmpCsId = _stmt.getLong(_columnIndexOfCsId)
          }
          val _tmpLandfillId: Long?
          if (_stmt.isNull(_columnIndexOfLandfillId)) {
            _tmpLandfillId = null
          } else {
            _tmpLandfillId = _stmt.getLong(_columnIndexOfLandfillId)
          }
          val _tmpGarbageSourceId: Long?
          if (_stmt.isNull(_columnIndexOfGarbageSourceId)) {
            _tmpGarbageSourceId = null
          } else {
            _tmpGarbageSourceId = _stmt.getLong(_columnIndexOfGarbageSourceId)
          }
          // Photos are decoded in two steps. NULL stays null without calling the converter, and
          // any stored text goes to stringToListOfStrings.
          val _tmpPhotos: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPhotos)
          }
          if (_tmp == null) {
            _tmpPhotos = null
          } else {
            _tmpPhotos = __dBConverters.stringToListOfStrings(_tmp)
          }
          // address is read without an isNull check, to match its non-null entity type.
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpLatitude: Double
          // Latitude and longitude are read as doubles with no null check, matching how they are
          // always bound on write.
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpPrevLatitude: Double?
          if (_stmt.isNull(_columnIndexOfPrevLatitude)) {
            _tmpPrevLatitude = null
          } else {
            _tmpPrevLatitude = _stmt.getDouble(_columnIndexOfPrevLatitude)
          }
          val _tmpPrevLongitude: Double?
          if (_stmt.isNull(_columnIndexOfPrevLongitude)) {
            _tmpPrevLongitude = null
          } else {
            _tmpPrevLongitude = _stmt.getDouble(_columnIndexOfPrevLongitude)
          }
          val _tmpSearchDistanceMeters: Int?
          if (_stmt.isNull(_columnIndexOfSearchDistanceMeters)) {
            _tmpSearchDistanceMeters = null
          } else {
            // searchDistanceMeters is narrowed to Int only when present. A stored 150 becomes 150,
            // and NULL stays null rather than being turned into a number.
            _tmpSearchDistanceMeters = _stmt.getLong(_columnIndexOfSearchDistanceMeters).toInt()
          }
          val _tmpComment: String?
          if (_stmt.isNull(_columnIndexOfComment)) {
            _tmpComment = null
          } else {
            _tmpComment = _stmt.getText(_columnIndexOfComment)
          }
          val _tmpTimeLimitFrom: Long
          // The time limits are read as full Longs, so no narrowing happens on the way out.
          _tmpTimeLimitFrom = _stmt.getLong(_columnIndexOfTimeLimitFrom)
          val _tmpTimeLimitTo: Long
          _tmpTimeLimitTo = _stmt.getLong(_columnIndexOfTimeLimitTo)
          val _tmpCustomer: String?
          if (_stmt.isNull(_columnIndexOfCustomer)) {
            _tmpCustomer = null
          } else {
            _tmpCustomer = _stmt.getText(_columnIndexOfCustomer)
          }
          val _tmpStatus: Int
          // status and taskTypeId are narrowed with toInt, the same way routeId is.
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpTaskTypeId: Int
          _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          val _tmpPriority: Int?
          if (_stmt.isNull(_columnIndexOfPriority)) {
            _tmpPriority = null
          } else {
            _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          }
          // Container columns are read as text and always decoded, matching the write side, which
          // always stores a converted string.
          val _tmpContainersPlan: List<TaskContainer>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfContainersPlan)
          _tmpContainersPlan = __dBConverters.stringToTaskContainer(_tmp_1)
          val _tmpContainersFact: List<TaskContainer>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfContainersFact)
          _tmpContainersFact = __dBConverters.stringToTaskContainer(_tmp_2)
          val _tmpUpdatedTime: Long
          _tmpUpdatedTime = _stmt.getLong(_columnIndexOfUpdatedTime)
          val _tmpIsVip: Boolean
          val _tmp_3: Int
          // is_vip maps back to a Boolean by testing for nonzero: 1 gives true, 0 gives false, and
          // any other stored integer also gives true.
          _tmp_3 = _stmt.getLong(_columnIndexOfIsVip).toInt()
          _tmpIsVip = _tmp_3 != 0
          val _tmpVipStatusComment: String?
          if (_stmt.isNull(_columnIndexOfVipStatusComment)) {
            _tmpVipStatusComment = null
          } else {
            _tmpVipStatusComment = _stmt.getText(_columnIndexOfVipStatusComment)
          }
          // Arguments are positional and must follow the TaskEntity constructor's parameter order.
          // Swapping two fields of the same type would still compile and silently mix them up.
          _result.add(TaskEntity(_tmpId, _tmpRouteId, _tmpRouteName, _tmpRouteNumber, _tmpCsId,
              _tmpLandfillId, _tmpGarbageSourceId, _tmpPhotos, _tmpAddress, _tmpLatitude,
              _tmpLongitude, _tmpPrevLatitude, _tmpPrevLongitude, _tmpSearchDistanceMeters,
              _tmpComment, _tmpTimeLimitFrom, _tmpTimeLimitTo, _tmpCustomer, _tmpStatus, _tmpTaskTypeId, _tmpPriority, _tmpContainersPlan, _tmpContainersFact, _tmpUpdatedTime, _tmpIsVip, _tmpVipStatusComment))
        }
        // The list is the block's result, which performSuspending hands back to the caller.
        _result
      } finally {
        // Closing in finally releases the prepared statement even if a column lookup or a
        // converter throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same row mapping as getAll, but limited to rows whose routeId equals the argument. A route
   * with no rows gives an empty list.
   */
  public override suspend fun getForRoute(routeId: Int): List<TaskEntity> {
    val _sql: String = "SELECT * FROM Task WHERE routeId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single placeholder is at index 1. routeId widens to Long for binding.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        // Column indexes are found once per query, not once per row, and then reused on every
        // step.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "routeId")
        val _columnIndexOfRouteName: Int = getColumnIndexOrThrow(_stmt, "routeName")
        val _columnIndexOfRouteNumber: Int = getColumnIndexOrThrow(_stmt, "routeNumber")
        val _columnIndexOfCsId: Int = getColumnIndexOrThrow(_stmt, "csId")
        val _columnIndexOfLandfillId: Int = getColumnIndexOrThrow(_stmt, "landfillId")
        val _columnIndexOfGarbageSourceId: Int = getColumnIndexOrThrow(_stmt, "garbageSourceId")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "photos")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfPrevLatitude: Int = getColumnIndexOrThrow(_stmt, "prevLatitude")
        val _columnIndexOfPrevLongitude: Int = getColumnIndexOrThrow(_stmt, "prevLongitude")
        val _columnIndexOfSearchDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "searchDistanceMeters")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfTimeLimitFrom: Int = getColumnIndexOrThrow(_stmt, "timeLimitFrom")
        val _columnIndexOfTimeLimitTo: Int = getColumnIndexOrThrow(_stmt, "timeLimitTo")
        val _columnIndexOfCustomer: Int = getColumnIndexOrThrow(_stmt, "customer")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfContainersPlan: Int = getColumnIndexOrThrow(_stmt, "containers_plan")
        val _columnIndexOfContainersFact: Int = getColumnIndexOrThrow(_stmt, "containers_fact")
        val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
        val _columnIndexOfIsVip: Int = getColumnIndexOrThrow(_stmt, "is_vip")
        val _columnIndexOfVipStatusComment: Int = getColumnIndexOrThrow(_stmt, "vip_status_comment")
        val _result: MutableList<TaskEntity> = mutableListOf()
        // Each step loads the next matching row, and the loop body decodes all 26 columns before
        // moving on.
        while (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRouteId: Int
          // This value always equals the bound routeId, since it is the filter column and was
          // written from an Int.
          _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          val _tmpRouteName: String?
          if (_stmt.isNull(_columnIndexOfRouteName)) {
            _tmpRouteName = null
          } else {
            _tmpRouteName = _stmt.getText(_columnIndexOfRouteName)
          }
          val _tmpRouteNumber: String?
          if (_stmt.isNull(_columnIndexOfRouteNumber)) {
            _tmpRouteNumber = null
          } else {
            _tmpRouteNumber = _stmt.getText(_columnIndexOfRouteNumber)
          }
          val _tmpCsId: Long?
          if (_stmt.isNull(_columnIndexOfCsId)) {
            _tmpCsId = null
          } else {
            _tmpCsId = _stmt.getLong(_columnIndexOfCsId)
          }
          val _tmpLandfillId: Long?
          if (_stmt.isNull(_columnIndexOfLandfillId)) {
            _tmpLandfillId = null
          } else {
            _tmpLandfillId = _stmt.getLong(_columnIndexOfLandfillId)
          }
          val _tmpGarbageSourceId: Long?
          if (_stmt.isNull(_columnIndexOfGarbageSourceId)) {
            _tmpGarbageSourceId = null
          } else {
            _tmpGarbageSourceId = _stmt.getLong(_columnIndexOfGarbageSourceId)
          }
          // As in getAll, the photo list is null exactly when the column is NULL.
          val _tmpPhotos: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPhotos)
          }
          if (_tmp == null) {
            _tmpPhotos = null
          } else {
            _tmpPhotos = __dBConverters.stringToListOfStrings(_tmp)
          }
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpPrevLatitude: Double?
          if (_stmt.isNull(_columnIndexOfPrevLatitude)) {
            _tmpPrevLatitude = null
          } else {
            _tmpPrevLatitude = _stmt.getDouble(_columnIndexOfPrevLatitude)
          }
          val _tmpPrevLongitude: Double?
          if (_stmt.isNull(_columnIndexOfPrevLongitude)) {
            _tmpPrevLongitude = null
          } else {
            _tmpPrevLongitude = _stmt.getDouble(_columnIndexOfPrevLongitude)
          }
          val _tmpSearchDistanceMeters: Int?
          if (_stmt.isNull(_columnIndexOfSearchDistanceMeters)) {
            _tmpSearchDistanceMeters = null
          } else {
            _tmpSearchDistanceMeters = _stmt.getLong(_columnIndexOfSearchDistanceMeters).toInt()
          }
          val _tmpComment: String?
          if (_stmt.isNull(_columnIndexOfComment)) {
            _tmpComment = null
          } else {
            _tmpComment = _stmt.getText(_columnIndexOfComment)
          }
          val _tmpTimeLimitFrom: Long
          _tmpTimeLimitFrom = _stmt.getLong(_columnIndexOfTimeLimitFrom)
          val _tmpTimeLimitTo: Long
          _tmpTimeLimitTo = _stmt.getLong(_columnIndexOfTimeLimitTo)
          val _tmpCustomer: String?
          if (_stmt.isNull(_columnIndexOfCustomer)) {
            _tmpCustomer = null
          } else {
            _tmpCustomer = _stmt.getText(_columnIndexOfCustomer)
          }
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpTaskTypeId: Int
          _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          val _tmpPriority: Int?
          if (_stmt.isNull(_columnIndexOfPriority)) {
            _tmpPriority = null
          } else {
            _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          }
          // Any exception from stringToTaskContainer ends the whole read. The finally block still
          // closes the statement, and no partial list is returned.
          val _tmpContainersPlan: List<TaskContainer>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfContainersPlan)
          _tmpContainersPlan = __dBConverters.stringToTaskContainer(_tmp_1)
          val _tmpContainersFact: List<TaskContainer>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfContainersFact)
          _tmpContainersFact = __dBConverters.stringToTaskContainer(_tmp_2)
          val _tmpUpdatedTime: Long
          _tmpUpdatedTime = _stmt.getLong(_columnIndexOfUpdatedTime)
          val _tmpIsVip: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsVip).toInt()
          _tmpIsVip = _tmp_3 != 0
          val _tmpVipStatusComment: String?
          if (_stmt.isNull(_columnIndexOfVipStatusComment)) {
            _tmpVipStatusComment = null
          } else {
            _tmpVipStatusComment = _stmt.getText(_columnIndexOfVipStatusComment)
          }
          // Entities are appended in the order step yields them.
          _result.add(TaskEntity(_tmpId, _tmpRouteId, _tmpRouteName, _tmpRouteNumber, _tmpCsId,
              _tmpLandfillId, _tmpGarbageSourceId, _tmpPhotos, _tmpAddress, _tmpLatitude,
              _tmpLongitude, _tmpPrevLatitude, _tmpPrevLongitude, _tmpSearchDistanceMeters,
              _tmpComment, _tmpTimeLimitFrom, _tmpTimeLimitTo, _tmpCustomer, _tmpStatus, _tmpTaskTypeId, _tmpPriority, _tmpContainersPlan, _tmpContainersFact, _tmpUpdatedTime, _tmpIsVip, _tmpVipStatusComment))
        }
        // The filled list, possibly empty, is returned through performSuspending.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a list even though it matches on id, so a missing id yields an empty list rather than
   * null. The id is bound as text, and how it compares with the stored id follows SQLite's
   * affinity rules for that column.
   */
  public override suspend fun get(id: String): List<TaskEntity> {
    val _sql: String = "SELECT * FROM Task WHERE id=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // bindText is the only difference from get(Long), which binds the same placeholder with
        // bindLong.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "routeId")
        val _columnIndexOfRouteName: Int = getColumnIndexOrThrow(_stmt, "routeName")
        val _columnIndexOfRouteNumber: Int = getColumnIndexOrThrow(_stmt, "routeNumber")
        val _columnIndexOfCsId: Int = getColumnIndexOrThrow(_stmt, "csId")
        val _columnIndexOfLandfillId: Int = getColumnIndexOrThrow(_stmt, "landfillId")
        val _columnIndexOfGarbageSourceId: Int = getColumnIndexOrThrow(_stmt, "garbageSourceId")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "photos")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfPrevLatitude: Int = getColumnIndexOrThrow(_stmt, "prevLatitude")
        val _columnIndexOfPrevLongitude: Int = getColumnIndexOrThrow(_stmt, "prevLongitude")
        val _columnIndexOfSearchDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "searchDistanceMeters")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfTimeLimitFrom: Int = getColumnIndexOrThrow(_stmt, "timeLimitFrom")
        val _columnIndexOfTimeLimitTo: Int = getColumnIndexOrThrow(_stmt, "timeLimitTo")
        val _columnIndexOfCustomer: Int = getColumnIndexOrThrow(_stmt, "customer")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfContainersPlan: Int = getColumnIndexOrThrow(_stmt, "containers_plan")
        val _columnIndexOfContainersFact: Int = getColumnIndexOrThrow(_stmt, "containers_fact")
        val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
        val _columnIndexOfIsVip: Int = getColumnIndexOrThrow(_stmt, "is_vip")
        val _columnIndexOfVipStatusComment: Int = getColumnIndexOrThrow(_stmt, "vip_status_comment")
        // A list is built even though the lookup is by id, because the signature promises a List.
        val _result: MutableList<TaskEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRouteId: Int
          _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          val _tmpRouteName: String?
          if (_stmt.isNull(_columnIndexOfRouteName)) {
            _tmpRouteName = null
          } else {
            _tmpRouteName = _stmt.getText(_columnIndexOfRouteName)
          }
          val _tmpRouteNumber: String?
          if (_stmt.isNull(_columnIndexOfRouteNumber)) {
            _tmpRouteNumber = null
          } else {
            _tmpRouteNumber = _stmt.getText(_columnIndexOfRouteNumber)
          }
          val _tmpCsId: Long?
          if (_stmt.isNull(_columnIndexOfCsId)) {
            _tmpCsId = null
          } else {
            _tmpCsId = _stmt.getLong(_columnIndexOfCsId)
          }
          val _tmpLandfillId: Long?
          if (_stmt.isNull(_columnIndexOfLandfillId)) {
            _tmpLandfillId = null
          } else {
            _tmpLandfillId = _stmt.getLong(_columnIndexOfLandfillId)
          }
          val _tmpGarbageSourceId: Long?
          if (_stmt.isNull(_columnIndexOfGarbageSourceId)) {
            _tmpGarbageSourceId = null
          } else {
            _tmpGarbageSourceId = _stmt.getLong(_columnIndexOfGarbageSourceId)
          }
          val _tmpPhotos: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPhotos)
          }
          // A NULL photos cell becomes a null list, and stored text is handed to
          // stringToListOfStrings.
          if (_tmp == null) {
            _tmpPhotos = null
          } else {
            _tmpPhotos = __dBConverters.stringToListOfStrings(_tmp)
          }
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpPrevLatitude: Double?
          if (_stmt.isNull(_columnIndexOfPrevLatitude)) {
            _tmpPrevLatitude = null
          } else {
            _tmpPrevLatitude = _stmt.getDouble(_columnIndexOfPrevLatitude)
          }
          val _tmpPrevLongitude: Double?
          if (_stmt.isNull(_columnIndexOfPrevLongitude)) {
            _tmpPrevLongitude = null
          } else {
            _tmpPrevLongitude = _stmt.getDouble(_columnIndexOfPrevLongitude)
          }
          val _tmpSearchDistanceMeters: Int?
          if (_stmt.isNull(_columnIndexOfSearchDistanceMeters)) {
            _tmpSearchDistanceMeters = null
          } else {
            _tmpSearchDistanceMeters = _stmt.getLong(_columnIndexOfSearchDistanceMeters).toInt()
          }
          val _tmpComment: String?
          if (_stmt.isNull(_columnIndexOfComment)) {
            _tmpComment = null
          } else {
            _tmpComment = _stmt.getText(_columnIndexOfComment)
          }
          val _tmpTimeLimitFrom: Long
          _tmpTimeLimitFrom = _stmt.getLong(_columnIndexOfTimeLimitFrom)
          val _tmpTimeLimitTo: Long
          _tmpTimeLimitTo = _stmt.getLong(_columnIndexOfTimeLimitTo)
          val _tmpCustomer: String?
          if (_stmt.isNull(_columnIndexOfCustomer)) {
            _tmpCustomer = null
          } else {
            _tmpCustomer = _stmt.getText(_columnIndexOfCustomer)
          }
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpTaskTypeId: Int
          _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          val _tmpPriority: Int?
          if (_stmt.isNull(_columnIndexOfPriority)) {
            _tmpPriority = null
          } else {
            _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          }
          val _tmpContainersPlan: List<TaskContainer>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfContainersPlan)
          // The plan list is decoded before the fact list, each from its own column, using the
          // same converter method.
          _tmpContainersPlan = __dBConverters.stringToTaskContainer(_tmp_1)
          val _tmpContainersFact: List<TaskContainer>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfContainersFact)
          _tmpContainersFact = __dBConverters.stringToTaskContainer(_tmp_2)
          val _tmpUpdatedTime: Long
          _tmpUpdatedTime = _stmt.getLong(_columnIndexOfUpdatedTime)
          val _tmpIsVip: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsVip).toInt()
          // Any nonzero is_vip value reads as true here, just as in the other queries.
          _tmpIsVip = _tmp_3 != 0
          val _tmpVipStatusComment: String?
          if (_stmt.isNull(_columnIndexOfVipStatusComment)) {
            _tmpVipStatusComment = null
          } else {
            _tmpVipStatusComment = _stmt.getText(_columnIndexOfVipStatusComment)
          }
          // Built with the same positional argument order as getAll and getForRoute, so all four
          // readers produce identical entities for the same row.
          _result.add(TaskEntity(_tmpId, _tmpRouteId, _tmpRouteName, _tmpRouteNumber, _tmpCsId,
              _tmpLandfillId, _tmpGarbageSourceId, _tmpPhotos, _tmpAddress, _tmpLatitude,
              _tmpLongitude, _tmpPrevLatitude, _tmpPrevLongitude, _tmpSearchDistanceMeters,
              _tmpComment, _tmpTimeLimitFrom, _tmpTimeLimitTo, _tmpCustomer, _tmpStatus, _tmpTaskTypeId, _tmpPriority, _tmpContainersPlan, _tmpContainersFact, _tmpUpdatedTime, _tmpIsVip, _tmpVipStatusComment))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up by numeric id and returns each matching row, or an empty list when none matches.
   */
  public override suspend fun get(id: Long): List<TaskEntity> {
    val _sql: String = "SELECT * FROM Task WHERE id=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the Long id unchanged, so nothing is narrowed on the way in.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "routeId")
        val _columnIndexOfRouteName: Int = getColumnIndexOrThrow(_stmt, "routeName")
        val _columnIndexOfRouteNumber: Int = getColumnIndexOrThrow(_stmt, "routeNumber")
        val _columnIndexOfCsId: Int = getColumnIndexOrThrow(_stmt, "csId")
        val _columnIndexOfLandfillId: Int = getColumnIndexOrThrow(_stmt, "landfillId")
        val _columnIndexOfGarbageSourceId: Int = getColumnIndexOrThrow(_stmt, "garbageSourceId")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "photos")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfPrevLatitude: Int = getColumnIndexOrThrow(_stmt, "prevLatitude")
        val _columnIndexOfPrevLongitude: Int = getColumnIndexOrThrow(_stmt, "prevLongitude")
        val _columnIndexOfSearchDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "searchDistanceMeters")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfTimeLimitFrom: Int = getColumnIndexOrThrow(_stmt, "timeLimitFrom")
        val _columnIndexOfTimeLimitTo: Int = getColumnIndexOrThrow(_stmt, "timeLimitTo")
        val _columnIndexOfCustomer: Int = getColumnIndexOrThrow(_stmt, "customer")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTaskTypeId: Int = getColumnIndexOrThrow(_stmt, "taskTypeId")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfContainersPlan: Int = getColumnIndexOrThrow(_stmt, "containers_plan")
        val _columnIndexOfContainersFact: Int = getColumnIndexOrThrow(_stmt, "containers_fact")
        val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
        val _columnIndexOfIsVip: Int = getColumnIndexOrThrow(_stmt, "is_vip")
        val _columnIndexOfVipStatusComment: Int = getColumnIndexOrThrow(_stmt, "vip_status_comment")
        val _result: MutableList<TaskEntity> = mutableListOf()
        // Rows are read until step returns false, so every row matching the id is included.
        while (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRouteId: Int
          _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          val _tmpRouteName: String?
          if (_stmt.isNull(_columnIndexOfRouteName)) {
            _tmpRouteName = null
          } else {
            _tmpRouteName = _stmt.getText(_columnIndexOfRouteName)
          }
          val _tmpRouteNumber: String?
          if (_stmt.isNull(_columnIndexOfRouteNumber)) {
            _tmpRouteNumber = null
          } else {
            _tmpRouteNumber = _stmt.getText(_columnIndexOfRouteNumber)
          }
          val _tmpCsId: Long?
          if (_stmt.isNull(_columnIndexOfCsId)) {
            _tmpCsId = null
          } else {
            _tmpCsId = _stmt.getLong(_columnIndexOfCsId)
          }
          val _tmpLandfillId: Long?
          if (_stmt.isNull(_columnIndexOfLandfillId)) {
            _tmpLandfillId = null
          } else {
            _tmpLandfillId = _stmt.getLong(_columnIndexOfLandfillId)
          }
          val _tmpGarbageSourceId: Long?
          if (_stmt.isNull(_columnIndexOfGarbageSourceId)) {
            _tmpGarbageSourceId = null
          } else {
            _tmpGarbageSourceId = _stmt.getLong(_columnIndexOfGarbageSourceId)
          }
          val _tmpPhotos: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPhotos)
          }
          if (_tmp == null) {
            _tmpPhotos = null
          } else {
            _tmpPhotos = __dBConverters.stringToListOfStrings(_tmp)
          }
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpPrevLatitude: Double?
          if (_stmt.isNull(_columnIndexOfPrevLatitude)) {
            _tmpPrevLatitude = null
          } else {
            _tmpPrevLatitude = _stmt.getDouble(_columnIndexOfPrevLatitude)
          }
          val _tmpPrevLongitude: Double?
          if (_stmt.isNull(_columnIndexOfPrevLongitude)) {
            _tmpPrevLongitude = null
          } else {
            _tmpPrevLongitude = _stmt.getDouble(_columnIndexOfPrevLongitude)
          }
          val _tmpSearchDistanceMeters: Int?
          if (_stmt.isNull(_columnIndexOfSearchDistanceMeters)) {
            _tmpSearchDistanceMeters = null
          } else {
            // The isNull check keeps a missing search distance as null. Only a present value is
            // narrowed with toInt.
            _tmpSearchDistanceMeters = _stmt.getLong(_columnIndexOfSearchDistanceMeters).toInt()
          }
          val _tmpComment: String?
          if (_stmt.isNull(_columnIndexOfComment)) {
            _tmpComment = null
          } else {
            _tmpComment = _stmt.getText(_columnIndexOfComment)
          }
          val _tmpTimeLimitFrom: Long
          _tmpTimeLimitFrom = _stmt.getLong(_columnIndexOfTimeLimitFrom)
          val _tmpTimeLimitTo: Long
          _tmpTimeLimitTo = _stmt.getLong(_columnIndexOfTimeLimitTo)
          val _tmpCustomer: String?
          if (_stmt.isNull(_columnIndexOfCustomer)) {
            _tmpCustomer = null
          } else {
            _tmpCustomer = _stmt.getText(_columnIndexOfCustomer)
          }
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpTaskTypeId: Int
          _tmpTaskTypeId = _stmt.getLong(_columnIndexOfTaskTypeId).toInt()
          val _tmpPriority: Int?
          if (_stmt.isNull(_columnIndexOfPriority)) {
            _tmpPriority = null
          } else {
            _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          }
          val _tmpContainersPlan: List<TaskContainer>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfContainersPlan)
          _tmpContainersPlan = __dBConverters.stringToTaskContainer(_tmp_1)
          val _tmpContainersFact: List<TaskContainer>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfContainersFact)
          _tmpContainersFact = __dBConverters.stringToTaskContainer(_tmp_2)
          val _tmpUpdatedTime: Long
          _tmpUpdatedTime = _stmt.getLong(_columnIndexOfUpdatedTime)
          val _tmpIsVip: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsVip).toInt()
          _tmpIsVip = _tmp_3 != 0
          val _tmpVipStatusComment: String?
          if (_stmt.isNull(_columnIndexOfVipStatusComment)) {
            _tmpVipStatusComment = null
          } else {
            _tmpVipStatusComment = _stmt.getText(_columnIndexOfVipStatusComment)
          }
          // The same constructor argument order as the other readers, ending with isVip and
          // vipStatusComment.
          _result.add(TaskEntity(_tmpId, _tmpRouteId, _tmpRouteName, _tmpRouteNumber, _tmpCsId,
              _tmpLandfillId, _tmpGarbageSourceId, _tmpPhotos, _tmpAddress, _tmpLatitude,
              _tmpLongitude, _tmpPrevLatitude, _tmpPrevLongitude, _tmpSearchDistanceMeters,
              _tmpComment, _tmpTimeLimitFrom, _tmpTimeLimitTo, _tmpCustomer, _tmpStatus, _tmpTaskTypeId, _tmpPriority, _tmpContainersPlan, _tmpContainersFact, _tmpUpdatedTime, _tmpIsVip, _tmpVipStatusComment))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every task row whose routeId matches, inside a write transaction. A routeId with no
   * rows deletes nothing and does not fail, and the number of deleted rows is not returned.
   */
  public override suspend fun deleteRoute(routeId: Int): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM Task WHERE routeId=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // routeId is widened to Long for the only placeholder, at index 1.
      _stmt.bindLong(_argIndex, routeId.toLong())
      // A DELETE produces no result rows, so a single step runs it to completion.
      _stmt.step()
    } finally {
      // The statement is closed whether or not the step throws, and a throw also rolls back the
      // surrounding transaction.
      _stmt.close()
    }
  }

  /**
   * Empties the Task table with one unconditional statement inside a write transaction.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM Task"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // One step executes the DELETE. Without it, the statement would be prepared and closed
      // without ever running.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * getRequiredConverters returns an empty list, which fits this DAO creating its own DBConverters
   * instead of taking one supplied to the database.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
