/*
 * Stores and reads AuthInfoEntity rows in the AuthInfo table of a Room database, working directly
 * with SQLite statements. The insert, delete and update SQL and their binders are built once in
 * init, and each binder copies entity fields onto numbered placeholders. Each query method
 * prepares a SELECT, finds every column by name and rebuilds entities row by row. One shared
 * DBConverters instance turns the two integer lists into text on write and back into lists on
 * read, and booleans travel as 1 or 0. Every method runs inside performSuspending: writes on a
 * writable connection in a transaction, reads on a read-only connection without one.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.DBConverters
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity

/**
 * LocalVariableName silences warnings about the underscore-prefixed names used throughout. The
 * suppressions change only compiler diagnostics, not what the class does.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class AuthInfoDao_Impl(
  __db: RoomDatabase,
) : AuthInfoDao {
  /**
   * The database whose connections every method borrows through performSuspending. It is assigned
   * from the constructor argument of the same name in init, and nothing here closes it.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert. It carries the INSERT OR REPLACE text and the
   * binder that fills its 23 placeholders.
   */
  private val __insertAdapterOfAuthInfoEntity: EntityInsertAdapter<AuthInfoEntity>

  /**
   * One converter instance is shared by both write binders and all four read methods. A list
   * written through listOfIntsToString is therefore read back through stringToListOfInts of the
   * same object. The two must stay inverse for allowedTaskTypeIds and allowedGarbageTypeIds to
   * survive a round trip.
   */
  private val __dBConverters: DBConverters = DBConverters()

  /**
   * The delete binder passes only the entity's id to the SQL and ignores every other field.
   */
  private val __deleteAdapterOfAuthInfoEntity: EntityDeleteOrUpdateAdapter<AuthInfoEntity>

  /**
   * The update binder rewrites every column of the row whose id equals the entity's id.
   */
  private val __updateAdapterOfAuthInfoEntity: EntityDeleteOrUpdateAdapter<AuthInfoEntity>

  /**
   * Runs at construction. __dBConverters is already set by then, because property initialisers and
   * init blocks run in declaration order. The binders only reach it later, when bind is called.
   */
  init {
    // Each of these vals is declared without an initialiser, so init must assign each one exactly
    // once before the object is used.
    this.__db = __db
    // The object expression subclasses the library adapter: createQuery supplies the SQL text, and
    // bind fills one prepared statement per entity.
    this.__insertAdapterOfAuthInfoEntity = object : EntityInsertAdapter<AuthInfoEntity>() {
      // Placeholder n receives whatever bind puts at index n, so adding or reordering a column
      // means editing both this text and bind. OR REPLACE makes an insert whose key collides with
      // an existing row remove that row and store the new one, rather than fail. nullif(?, 0)
      // turns an id of 0 into SQL NULL and leaves every other id as given.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `AuthInfo` (`login`,`baseUrl`,`telemetryServerUrl`,`token`,`expire`,`noKpPhoto`,`queName`,`tagsQueName`,`isActive`,`phone`,`regNumber`,`maxDistance`,`allowedTasks`,`allowedGarbageTypes`,`creationTime`,`enableToSetManualLotion`,`appVersionNumber`,`appDownloadUrl`,`carMass`,`bleTagEnable`,`garbageSourcesEnable`,`clearTokenTime`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      // Fills placeholders 1 to 23 in the column order of the INSERT text. Nullable fields get an
      // explicit null check, because bindText and bindLong take non-null values.
      protected override fun bind(statement: SQLiteStatement, entity: AuthInfoEntity) {
        statement.bindText(1, entity.login)
        statement.bindText(2, entity.baseUrl)
        statement.bindText(3, entity.telemetryServerUrl)
        statement.bindText(4, entity.token)
        statement.bindLong(5, entity.expireMillis)
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers treat any
        // nonzero stored value as true.
        val _tmp: Int = if (entity.noKpPhoto) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.queName)
        statement.bindText(8, entity.tagsQueName)
        val _tmp_1: Int = if (entity.isActive) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        statement.bindText(10, entity.phone)
        // Copied to a local so that the null check and the bind see the same value. A null
        // regNumber is stored as SQL NULL rather than as empty text.
        val _tmpRegNumber: String? = entity.regNumber
        if (_tmpRegNumber == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRegNumber)
        }
        // The Int is widened to Long for bindLong, and the readers narrow it back with toInt. For
        // example, 300 is stored as 300 and read as 300.
        statement.bindLong(12, entity.maxDistance.toLong())
        // The whole list is stored as one text value produced by DBConverters. Because the
        // converter returns a non-null String and bindText is used, this column never receives
        // NULL from here, even for an empty list.
        val _tmp_2: String = __dBConverters.listOfIntsToString(entity.allowedTaskTypeIds)
        statement.bindText(13, _tmp_2)
        val _tmp_3: String = __dBConverters.listOfIntsToString(entity.allowedGarbageTypeIds)
        statement.bindText(14, _tmp_3)
        // creationTime is stored as a plain Long. getLastAuth sorts on this column, so this value
        // decides which row that method returns.
        statement.bindLong(15, entity.creationTime)
        val _tmp_4: Int = if (entity.enableToSetManualLotion) 1 else 0
        statement.bindLong(16, _tmp_4.toLong())
        // appVersionNumber is the only nullable number. Null binds NULL; otherwise the Int is
        // widened, so 42 binds 42L.
        val _tmpAppVersionNumber: Int? = entity.appVersionNumber
        if (_tmpAppVersionNumber == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpAppVersionNumber.toLong())
        }
        val _tmpAppDownloadUrl: String? = entity.appDownloadUrl
        if (_tmpAppDownloadUrl == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpAppDownloadUrl)
        }
        val _tmpCarMass: String? = entity.carMass
        if (_tmpCarMass == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpCarMass)
        }
        // The property isBleTagEnable maps to column bleTagEnable at placeholder 20. The name
        // difference is bridged only by position here.
        val _tmp_5: Int = if (entity.isBleTagEnable) 1 else 0
        statement.bindLong(20, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.garbageSourcesEnable) 1 else 0
        statement.bindLong(21, _tmp_6.toLong())
        val _tmpClearTokenTime: String? = entity.clearTokenTime
        if (_tmpClearTokenTime == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpClearTokenTime)
        }
        // The id goes to the last placeholder, inside nullif: 0 becomes NULL, while 17 stays 17.
        // insertAndReturnId then reports the row id SQLite gives the written row.
        statement.bindLong(23, entity.id)
      }
    }
    this.__deleteAdapterOfAuthInfoEntity = object : EntityDeleteOrUpdateAdapter<AuthInfoEntity>() {
      // Deletes by id only. If no row has that id, the statement changes nothing and raises no
      // error.
      protected override fun createQuery(): String = "DELETE FROM `AuthInfo` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AuthInfoEntity) {
        // Two entities with the same id but different other fields delete the same row.
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfAuthInfoEntity = object : EntityDeleteOrUpdateAdapter<AuthInfoEntity>() {
      // The SET list writes id as well, but bind gives both the SET id and the WHERE id the
      // entity's id, so the key never moves. A missing id updates nothing and inserts nothing. OR
      // REPLACE means that if the new values collide with a unique constraint held by another row,
      // that row is removed so the update can go through.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `AuthInfo` SET `login` = ?,`baseUrl` = ?,`telemetryServerUrl` = ?,`token` = ?,`expire` = ?,`noKpPhoto` = ?,`queName` = ?,`tagsQueName` = ?,`isActive` = ?,`phone` = ?,`regNumber` = ?,`maxDistance` = ?,`allowedTasks` = ?,`allowedGarbageTypes` = ?,`creationTime` = ?,`enableToSetManualLotion` = ?,`appVersionNumber` = ?,`appDownloadUrl` = ?,`carMass` = ?,`bleTagEnable` = ?,`garbageSourcesEnable` = ?,`clearTokenTime` = ?,`id` = ? WHERE `id` = ?"

      // The first 23 indexes follow the SET list in order. Unlike in the insert binder, id at
      // index 23 is bound directly with no nullif, and index 24 feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: AuthInfoEntity) {
        statement.bindText(1, entity.login)
        statement.bindText(2, entity.baseUrl)
        statement.bindText(3, entity.telemetryServerUrl)
        statement.bindText(4, entity.token)
        statement.bindLong(5, entity.expireMillis)
        // Booleans again become 1 or 0, matching what the insert binder writes, so a row keeps one
        // encoding whichever path last wrote it.
        val _tmp: Int = if (entity.noKpPhoto) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.queName)
        statement.bindText(8, entity.tagsQueName)
        val _tmp_1: Int = if (entity.isActive) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        statement.bindText(10, entity.phone)
        // A null regNumber on update overwrites any stored value with NULL. It does not keep the
        // old value.
        val _tmpRegNumber: String? = entity.regNumber
        if (_tmpRegNumber == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRegNumber)
        }
        statement.bindLong(12, entity.maxDistance.toLong())
        // Lists go through the shared converter here too, so an update writes them in the same
        // text form the readers parse.
        val _tmp_2: String = __dBConverters.listOfIntsToString(entity.allowedTaskTypeIds)
        statement.bindText(13, _tmp_2)
        val _tmp_3: String = __dBConverters.listOfIntsToString(entity.allowedGarbageTypeIds)
        statement.bindText(14, _tmp_3)
        statement.bindLong(15, entity.creationTime)
        val _tmp_4: Int = if (entity.enableToSetManualLotion) 1 else 0
        statement.bindLong(16, _tmp_4.toLong())
        // Null clears the stored version number to NULL; a value such as 7 is written as 7L.
        val _tmpAppVersionNumber: Int? = entity.appVersionNumber
        if (_tmpAppVersionNumber == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpAppVersionNumber.toLong())
        }
        val _tmpAppDownloadUrl: String? = entity.appDownloadUrl
        if (_tmpAppDownloadUrl == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpAppDownloadUrl)
        }
        val _tmpCarMass: String? = entity.carMass
        if (_tmpCarMass == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpCarMass)
        }
        val _tmp_5: Int = if (entity.isBleTagEnable) 1 else 0
        statement.bindLong(20, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.garbageSourcesEnable) 1 else 0
        statement.bindLong(21, _tmp_6.toLong())
        // clearTokenTime is nullable text, handled the same way as regNumber: null binds NULL,
        // anything else binds the string unchanged.
        val _tmpClearTokenTime: String? = entity.clearTokenTime
        if (_tmpClearTokenTime == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpClearTokenTime)
        }
        // Index 23 sets id to itself and index 24 selects the row. With id 9, the effective
        // statement is SET ..., id = 9 WHERE id = 9.
        statement.bindLong(23, entity.id)
        statement.bindLong(24, entity.id)
      }
    }
  }

  /**
   * Runs the insert with read-only false and in-transaction true. It returns the row id reported
   * for the row just written, including when OR REPLACE removed an older row with the same key.
   */
  public override suspend fun insert(authInfo: AuthInfoEntity): Long {
    // The lambda receives the borrowed connection; the adapter prepares, binds and executes its
    // statement on it.
    return performSuspending(__db, false, true, { _connection ->
      val _result: Long = __insertAdapterOfAuthInfoEntity.insertAndReturnId(_connection, authInfo)
      _result
    })
  }

  /**
   * Runs the delete adapter in a writable transaction. The entity's fields other than id play no
   * part.
   */
  public override suspend fun delete(authInfo: AuthInfoEntity): Unit {
    return performSuspending(__db, false, true, { _connection ->
      __deleteAdapterOfAuthInfoEntity.handle(_connection, authInfo)
    })
  }

  /**
   * Runs the update adapter in a writable transaction. When no row carries the entity's id, the
   * call completes and the table is unchanged.
   */
  public override suspend fun update(authInfo: AuthInfoEntity): Unit {
    return performSuspending(__db, false, true, { _connection ->
      __updateAdapterOfAuthInfoEntity.handle(_connection, authInfo)
    })
  }

  /**
   * Reads every row in whatever order SQLite returns them, since the query has no ORDER BY. An
   * empty table gives an empty list.
   */
  public override suspend fun getAll(): List<AuthInfoEntity> {
    val _sql: String = "SELECT * FROM AuthInfo"
    // Read-only true and in-transaction false. The statement is prepared on the borrowed
    // connection and must be closed before the block returns, which the finally below does.
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are found by column name, so the column order in the table does not matter. A
        // missing or renamed column makes getColumnIndexOrThrow throw before any row is read.
        val _columnIndexOfLogin: Int = getColumnIndexOrThrow(_stmt, "login")
        val _columnIndexOfBaseUrl: Int = getColumnIndexOrThrow(_stmt, "baseUrl")
        val _columnIndexOfTelemetryServerUrl: Int = getColumnIndexOrThrow(_stmt, "telemetryServerUrl")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        // The column named expire fills the property expireMillis; the stored Long is used
        // unchanged.
        val _columnIndexOfExpireMillis: Int = getColumnIndexOrThrow(_stmt, "expire")
        val _columnIndexOfNoKpPhoto: Int = getColumnIndexOrThrow(_stmt, "noKpPhoto")
        val _columnIndexOfQueName: Int = getColumnIndexOrThrow(_stmt, "queName")
        val _columnIndexOfTagsQueName: Int = getColumnIndexOrThrow(_stmt, "tagsQueName")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRegNumber: Int = getColumnIndexOrThrow(_stmt, "regNumber")
        val _columnIndexOfMaxDistance: Int = getColumnIndexOrThrow(_stmt, "maxDistance")
        // The column allowedTasks holds the encoded list that becomes allowedTaskTypeIds.
        val _columnIndexOfAllowedTaskTypeIds: Int = getColumnIndexOrThrow(_stmt, "allowedTasks")
        val _columnIndexOfAllowedGarbageTypeIds: Int = getColumnIndexOrThrow(_stmt, "allowedGarbageTypes")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creationTime")
        val _columnIndexOfEnableToSetManualLotion: Int = getColumnIndexOrThrow(_stmt, "enableToSetManualLotion")
        val _columnIndexOfAppVersionNumber: Int = getColumnIndexOrThrow(_stmt, "appVersionNumber")
        val _columnIndexOfAppDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "appDownloadUrl")
        val _columnIndexOfCarMass: Int = getColumnIndexOrThrow(_stmt, "carMass")
        val _columnIndexOfBleTagEnable: Int = getColumnIndexOrThrow(_stmt, "bleTagEnable")
        val _columnIndexOfGarbageSourcesEnable: Int = getColumnIndexOrThrow(_stmt, "garbageSourcesEnable")
        val _columnIndexOfClearTokenTime: Int = getColumnIndexOrThrow(_stmt, "clearTokenTime")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Collects one entity per row and stays empty when step never finds a row.
        val _result: MutableList<AuthInfoEntity> = mutableListOf()
        // step advances to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _tmpLogin: String
          _tmpLogin = _stmt.getText(_columnIndexOfLogin)
          val _tmpBaseUrl: String
          _tmpBaseUrl = _stmt.getText(_columnIndexOfBaseUrl)
          val _tmpTelemetryServerUrl: String
          _tmpTelemetryServerUrl = _stmt.getText(_columnIndexOfTelemetryServerUrl)
          val _tmpToken: String
          _tmpToken = _stmt.getText(_columnIndexOfToken)
          val _tmpExpireMillis: Long
          _tmpExpireMillis = _stmt.getLong(_columnIndexOfExpireMillis)
          val _tmpNoKpPhoto: Boolean
          val _tmp: Int
          // Read as Long, narrowed to Int, then compared with 0: a stored 1 gives true and 0 gives
          // false.
          _tmp = _stmt.getLong(_columnIndexOfNoKpPhoto).toInt()
          _tmpNoKpPhoto = _tmp != 0
          val _tmpQueName: String
          _tmpQueName = _stmt.getText(_columnIndexOfQueName)
          val _tmpTagsQueName: String
          _tmpTagsQueName = _stmt.getText(_columnIndexOfTagsQueName)
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpRegNumber: String?
          if (_stmt.isNull(_columnIndexOfRegNumber)) {
            _tmpRegNumber = null
          } else {
            _tmpRegNumber = _stmt.getText(_columnIndexOfRegNumber)
          }
          val _tmpMaxDistance: Int
          // toInt keeps the low 32 bits of the stored Long. Values inside the Int range come back
          // unchanged, for example 500 reads as 500.
          _tmpMaxDistance = _stmt.getLong(_columnIndexOfMaxDistance).toInt()
          val _tmpAllowedTaskTypeIds: List<Int>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfAllowedTaskTypeIds)
          // The text is turned back into a list by the same converter instance that encoded it on
          // write.
          _tmpAllowedTaskTypeIds = __dBConverters.stringToListOfInts(_tmp_2)
          val _tmpAllowedGarbageTypeIds: List<Int>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfAllowedGarbageTypeIds)
          _tmpAllowedGarbageTypeIds = __dBConverters.stringToListOfInts(_tmp_3)
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpEnableToSetManualLotion: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfEnableToSetManualLotion).toInt()
          _tmpEnableToSetManualLotion = _tmp_4 != 0
          val _tmpAppVersionNumber: Int?
          if (_stmt.isNull(_columnIndexOfAppVersionNumber)) {
            _tmpAppVersionNumber = null
          } else {
            // Non-null values are narrowed from Long to Int, so a stored 42 reads back as 42.
            _tmpAppVersionNumber = _stmt.getLong(_columnIndexOfAppVersionNumber).toInt()
          }
          val _tmpAppDownloadUrl: String?
          if (_stmt.isNull(_columnIndexOfAppDownloadUrl)) {
            _tmpAppDownloadUrl = null
          } else {
            _tmpAppDownloadUrl = _stmt.getText(_columnIndexOfAppDownloadUrl)
          }
          val _tmpCarMass: String?
          if (_stmt.isNull(_columnIndexOfCarMass)) {
            _tmpCarMass = null
          } else {
            _tmpCarMass = _stmt.getText(_columnIndexOfCarMass)
          }
          val _tmpIsBleTagEnable: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfBleTagEnable).toInt()
          _tmpIsBleTagEnable = _tmp_5 != 0
          val _tmpGarbageSourcesEnable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfGarbageSourcesEnable).toInt()
          _tmpGarbageSourcesEnable = _tmp_6 != 0
          val _tmpClearTokenTime: String?
          if (_stmt.isNull(_columnIndexOfClearTokenTime)) {
            _tmpClearTokenTime = null
          } else {
            _tmpClearTokenTime = _stmt.getText(_columnIndexOfClearTokenTime)
          }
          val _tmpId: Long
          // id is read as the full Long, with no narrowing.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // The arguments are positional, so their order must match the AuthInfoEntity
          // constructor's parameter order. Swapping two same-typed values, such as login and
          // baseUrl, would still compile and fill the wrong fields.
          _result.add(AuthInfoEntity(_tmpLogin, _tmpBaseUrl, _tmpTelemetryServerUrl, _tmpToken,
              _tmpExpireMillis, _tmpNoKpPhoto, _tmpQueName, _tmpTagsQueName, _tmpIsActive, _tmpPhone,
              _tmpRegNumber, _tmpMaxDistance, _tmpAllowedTaskTypeIds, _tmpAllowedGarbageTypeIds,
              _tmpCreationTime, _tmpEnableToSetManualLotion, _tmpAppVersionNumber,
              _tmpAppDownloadUrl, _tmpCarMass, _tmpIsBleTagEnable, _tmpGarbageSourcesEnable,
              _tmpClearTokenTime, _tmpId))
        }
        // The list is the lambda's last expression and so becomes the value performSuspending
        // returns.
        _result
      } finally {
        // Closing in finally releases the statement whether the loop ends normally or a getter or
        // the converter throws.
        _stmt.close()
      }
    })
  }

  /**
   * Returns a list of at most one entity: the row with the largest creationTime, or an empty list
   * when the table is empty. Rows with equal creationTime are not ordered further, so which of
   * them comes back is not fixed by the query.
   */
  public override suspend fun getLastAuth(): List<AuthInfoEntity> {
    // DESC with LIMIT 1 picks the newest row. With creationTime values 100, 250 and 180, the row
    // holding 250 is returned.
    val _sql: String = "SELECT * FROM AuthInfo ORDER BY creationTime DESC LIMIT 1"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The column lookup and row mapping repeat getAll's. A change to the AuthInfo columns must
        // be made in each of the four readers and in both binders.
        val _columnIndexOfLogin: Int = getColumnIndexOrThrow(_stmt, "login")
        val _columnIndexOfBaseUrl: Int = getColumnIndexOrThrow(_stmt, "baseUrl")
        val _columnIndexOfTelemetryServerUrl: Int = getColumnIndexOrThrow(_stmt, "telemetryServerUrl")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfExpireMillis: Int = getColumnIndexOrThrow(_stmt, "expire")
        val _columnIndexOfNoKpPhoto: Int = getColumnIndexOrThrow(_stmt, "noKpPhoto")
        val _columnIndexOfQueName: Int = getColumnIndexOrThrow(_stmt, "queName")
        val _columnIndexOfTagsQueName: Int = getColumnIndexOrThrow(_stmt, "tagsQueName")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRegNumber: Int = getColumnIndexOrThrow(_stmt, "regNumber")
        val _columnIndexOfMaxDistance: Int = getColumnIndexOrThrow(_stmt, "maxDistance")
        val _columnIndexOfAllowedTaskTypeIds: Int = getColumnIndexOrThrow(_stmt, "allowedTasks")
        val _columnIndexOfAllowedGarbageTypeIds: Int = getColumnIndexOrThrow(_stmt, "allowedGarbageTypes")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creationTime")
        val _columnIndexOfEnableToSetManualLotion: Int = getColumnIndexOrThrow(_stmt, "enableToSetManualLotion")
        val _columnIndexOfAppVersionNumber: Int = getColumnIndexOrThrow(_stmt, "appVersionNumber")
        val _columnIndexOfAppDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "appDownloadUrl")
        val _columnIndexOfCarMass: Int = getColumnIndexOrThrow(_stmt, "carMass")
        val _columnIndexOfBleTagEnable: Int = getColumnIndexOrThrow(_stmt, "bleTagEnable")
        val _columnIndexOfGarbageSourcesEnable: Int = getColumnIndexOrThrow(_stmt, "garbageSourcesEnable")
        val _columnIndexOfClearTokenTime: Int = getColumnIndexOrThrow(_stmt, "clearTokenTime")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<AuthInfoEntity> = mutableListOf()
        // Runs at most once because of LIMIT 1.
        while (_stmt.step()) {
          val _tmpLogin: String
          _tmpLogin = _stmt.getText(_columnIndexOfLogin)
          val _tmpBaseUrl: String
          _tmpBaseUrl = _stmt.getText(_columnIndexOfBaseUrl)
          val _tmpTelemetryServerUrl: String
          _tmpTelemetryServerUrl = _stmt.getText(_columnIndexOfTelemetryServerUrl)
          val _tmpToken: String
          _tmpToken = _stmt.getText(_columnIndexOfToken)
          val _tmpExpireMillis: Long
          _tmpExpireMillis = _stmt.getLong(_columnIndexOfExpireMillis)
          val _tmpNoKpPhoto: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoKpPhoto).toInt()
          // The nonzero test maps a stored noKpPhoto flag back to the Boolean the binders wrote as
          // 1 or 0.
          _tmpNoKpPhoto = _tmp != 0
          val _tmpQueName: String
          _tmpQueName = _stmt.getText(_columnIndexOfQueName)
          val _tmpTagsQueName: String
          _tmpTagsQueName = _stmt.getText(_columnIndexOfTagsQueName)
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpRegNumber: String?
          if (_stmt.isNull(_columnIndexOfRegNumber)) {
            _tmpRegNumber = null
          } else {
            _tmpRegNumber = _stmt.getText(_columnIndexOfRegNumber)
          }
          val _tmpMaxDistance: Int
          _tmpMaxDistance = _stmt.getLong(_columnIndexOfMaxDistance).toInt()
          val _tmpAllowedTaskTypeIds: List<Int>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfAllowedTaskTypeIds)
          _tmpAllowedTaskTypeIds = __dBConverters.stringToListOfInts(_tmp_2)
          val _tmpAllowedGarbageTypeIds: List<Int>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfAllowedGarbageTypeIds)
          // Garbage type ids are decoded through the same converter as the task type ids.
          _tmpAllowedGarbageTypeIds = __dBConverters.stringToListOfInts(_tmp_3)
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpEnableToSetManualLotion: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfEnableToSetManualLotion).toInt()
          _tmpEnableToSetManualLotion = _tmp_4 != 0
          val _tmpAppVersionNumber: Int?
          if (_stmt.isNull(_columnIndexOfAppVersionNumber)) {
            _tmpAppVersionNumber = null
          } else {
            _tmpAppVersionNumber = _stmt.getLong(_columnIndexOfAppVersionNumber).toInt()
          }
          val _tmpAppDownloadUrl: String?
          if (_stmt.isNull(_columnIndexOfAppDownloadUrl)) {
            _tmpAppDownloadUrl = null
          } else {
            _tmpAppDownloadUrl = _stmt.getText(_columnIndexOfAppDownloadUrl)
          }
          val _tmpCarMass: String?
          if (_stmt.isNull(_columnIndexOfCarMass)) {
            _tmpCarMass = null
          } else {
            _tmpCarMass = _stmt.getText(_columnIndexOfCarMass)
          }
          val _tmpIsBleTagEnable: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfBleTagEnable).toInt()
          _tmpIsBleTagEnable = _tmp_5 != 0
          val _tmpGarbageSourcesEnable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfGarbageSourcesEnable).toInt()
          _tmpGarbageSourcesEnable = _tmp_6 != 0
          val _tmpClearTokenTime: String?
          if (_stmt.isNull(_columnIndexOfClearTokenTime)) {
            _tmpClearTokenTime = null
          } else {
            _tmpClearTokenTime = _stmt.getText(_columnIndexOfClearTokenTime)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Same positional constructor call as in getAll; all four readers must stay in step with
          // AuthInfoEntity.
          _result.add(AuthInfoEntity(_tmpLogin, _tmpBaseUrl, _tmpTelemetryServerUrl, _tmpToken,
              _tmpExpireMillis, _tmpNoKpPhoto, _tmpQueName, _tmpTagsQueName, _tmpIsActive, _tmpPhone,
              _tmpRegNumber, _tmpMaxDistance, _tmpAllowedTaskTypeIds, _tmpAllowedGarbageTypeIds,
              _tmpCreationTime, _tmpEnableToSetManualLotion, _tmpAppVersionNumber,
              _tmpAppDownloadUrl, _tmpCarMass, _tmpIsBleTagEnable, _tmpGarbageSourcesEnable,
              _tmpClearTokenTime, _tmpId))
        }
        _result
      } finally {
        // Released in finally even if reading the single row throws.
        _stmt.close()
      }
    })
  }

  /**
   * Returns every row whose isActive flag is set, in no defined order. Nothing in this class
   * limits that to one row, so callers can get zero, one or several entities.
   */
  public override suspend fun getActiveAuthInfo(): List<AuthInfoEntity> {
    // WHERE isActive relies on SQLite's truth test on the column value: a stored 1 passes, while 0
    // or NULL does not.
    val _sql: String = "SELECT * FROM AuthInfo WHERE isActive"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfLogin: Int = getColumnIndexOrThrow(_stmt, "login")
        val _columnIndexOfBaseUrl: Int = getColumnIndexOrThrow(_stmt, "baseUrl")
        val _columnIndexOfTelemetryServerUrl: Int = getColumnIndexOrThrow(_stmt, "telemetryServerUrl")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfExpireMillis: Int = getColumnIndexOrThrow(_stmt, "expire")
        val _columnIndexOfNoKpPhoto: Int = getColumnIndexOrThrow(_stmt, "noKpPhoto")
        val _columnIndexOfQueName: Int = getColumnIndexOrThrow(_stmt, "queName")
        val _columnIndexOfTagsQueName: Int = getColumnIndexOrThrow(_stmt, "tagsQueName")
        // isActive is still looked up and mapped like any other boolean column, even though the
        // WHERE clause has already filtered on it.
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRegNumber: Int = getColumnIndexOrThrow(_stmt, "regNumber")
        val _columnIndexOfMaxDistance: Int = getColumnIndexOrThrow(_stmt, "maxDistance")
        val _columnIndexOfAllowedTaskTypeIds: Int = getColumnIndexOrThrow(_stmt, "allowedTasks")
        val _columnIndexOfAllowedGarbageTypeIds: Int = getColumnIndexOrThrow(_stmt, "allowedGarbageTypes")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creationTime")
        val _columnIndexOfEnableToSetManualLotion: Int = getColumnIndexOrThrow(_stmt, "enableToSetManualLotion")
        val _columnIndexOfAppVersionNumber: Int = getColumnIndexOrThrow(_stmt, "appVersionNumber")
        val _columnIndexOfAppDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "appDownloadUrl")
        val _columnIndexOfCarMass: Int = getColumnIndexOrThrow(_stmt, "carMass")
        val _columnIndexOfBleTagEnable: Int = getColumnIndexOrThrow(_stmt, "bleTagEnable")
        val _columnIndexOfGarbageSourcesEnable: Int = getColumnIndexOrThrow(_stmt, "garbageSourcesEnable")
        val _columnIndexOfClearTokenTime: Int = getColumnIndexOrThrow(_stmt, "clearTokenTime")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<AuthInfoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpLogin: String
          _tmpLogin = _stmt.getText(_columnIndexOfLogin)
          val _tmpBaseUrl: String
          _tmpBaseUrl = _stmt.getText(_columnIndexOfBaseUrl)
          val _tmpTelemetryServerUrl: String
          _tmpTelemetryServerUrl = _stmt.getText(_columnIndexOfTelemetryServerUrl)
          val _tmpToken: String
          _tmpToken = _stmt.getText(_columnIndexOfToken)
          val _tmpExpireMillis: Long
          _tmpExpireMillis = _stmt.getLong(_columnIndexOfExpireMillis)
          val _tmpNoKpPhoto: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoKpPhoto).toInt()
          _tmpNoKpPhoto = _tmp != 0
          val _tmpQueName: String
          _tmpQueName = _stmt.getText(_columnIndexOfQueName)
          val _tmpTagsQueName: String
          _tmpTagsQueName = _stmt.getText(_columnIndexOfTagsQueName)
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpRegNumber: String?
          if (_stmt.isNull(_columnIndexOfRegNumber)) {
            _tmpRegNumber = null
          } else {
            _tmpRegNumber = _stmt.getText(_columnIndexOfRegNumber)
          }
          val _tmpMaxDistance: Int
          _tmpMaxDistance = _stmt.getLong(_columnIndexOfMaxDistance).toInt()
          val _tmpAllowedTaskTypeIds: List<Int>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfAllowedTaskTypeIds)
          // An empty stored list still yields a List from the converter, not null, since
          // stringToListOfInts returns a non-null List<Int>.
          _tmpAllowedTaskTypeIds = __dBConverters.stringToListOfInts(_tmp_2)
          val _tmpAllowedGarbageTypeIds: List<Int>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfAllowedGarbageTypeIds)
          _tmpAllowedGarbageTypeIds = __dBConverters.stringToListOfInts(_tmp_3)
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpEnableToSetManualLotion: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfEnableToSetManualLotion).toInt()
          _tmpEnableToSetManualLotion = _tmp_4 != 0
          val _tmpAppVersionNumber: Int?
          if (_stmt.isNull(_columnIndexOfAppVersionNumber)) {
            _tmpAppVersionNumber = null
          } else {
            _tmpAppVersionNumber = _stmt.getLong(_columnIndexOfAppVersionNumber).toInt()
          }
          val _tmpAppDownloadUrl: String?
          if (_stmt.isNull(_columnIndexOfAppDownloadUrl)) {
            _tmpAppDownloadUrl = null
          } else {
            _tmpAppDownloadUrl = _stmt.getText(_columnIndexOfAppDownloadUrl)
          }
          val _tmpCarMass: String?
          if (_stmt.isNull(_columnIndexOfCarMass)) {
            _tmpCarMass = null
          } else {
            _tmpCarMass = _stmt.getText(_columnIndexOfCarMass)
          }
          val _tmpIsBleTagEnable: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfBleTagEnable).toInt()
          // A nonzero bleTagEnable value fills isBleTagEnable with true.
          _tmpIsBleTagEnable = _tmp_5 != 0
          val _tmpGarbageSourcesEnable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfGarbageSourcesEnable).toInt()
          _tmpGarbageSourcesEnable = _tmp_6 != 0
          val _tmpClearTokenTime: String?
          if (_stmt.isNull(_columnIndexOfClearTokenTime)) {
            _tmpClearTokenTime = null
          } else {
            _tmpClearTokenTime = _stmt.getText(_columnIndexOfClearTokenTime)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // One entity is added per active row, so a list longer than one means several rows had
          // the flag set.
          _result.add(AuthInfoEntity(_tmpLogin, _tmpBaseUrl, _tmpTelemetryServerUrl, _tmpToken,
              _tmpExpireMillis, _tmpNoKpPhoto, _tmpQueName, _tmpTagsQueName, _tmpIsActive, _tmpPhone,
              _tmpRegNumber, _tmpMaxDistance, _tmpAllowedTaskTypeIds, _tmpAllowedGarbageTypeIds,
              _tmpCreationTime, _tmpEnableToSetManualLotion, _tmpAppVersionNumber,
              _tmpAppDownloadUrl, _tmpCarMass, _tmpIsBleTagEnable, _tmpGarbageSourcesEnable,
              _tmpClearTokenTime, _tmpId))
        }
        _result
      } finally {
        // The statement is closed whether or not any active row was found.
        _stmt.close()
      }
    })
  }

  /**
   * Looks up one row by id and wraps it in a list: one element when the id exists, empty
   * otherwise.
   */
  public override suspend fun getAuthInfo(id: Long): List<AuthInfoEntity> {
    val _sql: String = "SELECT * FROM AuthInfo WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1. The id must be bound before the first step, which
        // happens in the loop below.
        var _argIndex: Int = 1
        // An id of 0 is matched literally here; no nullif applies on reads.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfLogin: Int = getColumnIndexOrThrow(_stmt, "login")
        val _columnIndexOfBaseUrl: Int = getColumnIndexOrThrow(_stmt, "baseUrl")
        val _columnIndexOfTelemetryServerUrl: Int = getColumnIndexOrThrow(_stmt, "telemetryServerUrl")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfExpireMillis: Int = getColumnIndexOrThrow(_stmt, "expire")
        val _columnIndexOfNoKpPhoto: Int = getColumnIndexOrThrow(_stmt, "noKpPhoto")
        val _columnIndexOfQueName: Int = getColumnIndexOrThrow(_stmt, "queName")
        val _columnIndexOfTagsQueName: Int = getColumnIndexOrThrow(_stmt, "tagsQueName")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRegNumber: Int = getColumnIndexOrThrow(_stmt, "regNumber")
        val _columnIndexOfMaxDistance: Int = getColumnIndexOrThrow(_stmt, "maxDistance")
        val _columnIndexOfAllowedTaskTypeIds: Int = getColumnIndexOrThrow(_stmt, "allowedTasks")
        val _columnIndexOfAllowedGarbageTypeIds: Int = getColumnIndexOrThrow(_stmt, "allowedGarbageTypes")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creationTime")
        val _columnIndexOfEnableToSetManualLotion: Int = getColumnIndexOrThrow(_stmt, "enableToSetManualLotion")
        val _columnIndexOfAppVersionNumber: Int = getColumnIndexOrThrow(_stmt, "appVersionNumber")
        val _columnIndexOfAppDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "appDownloadUrl")
        val _columnIndexOfCarMass: Int = getColumnIndexOrThrow(_stmt, "carMass")
        val _columnIndexOfBleTagEnable: Int = getColumnIndexOrThrow(_stmt, "bleTagEnable")
        val _columnIndexOfGarbageSourcesEnable: Int = getColumnIndexOrThrow(_stmt, "garbageSourcesEnable")
        val _columnIndexOfClearTokenTime: Int = getColumnIndexOrThrow(_stmt, "clearTokenTime")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<AuthInfoEntity> = mutableListOf()
        // At most one pass, because the query ends with LIMIT 1.
        while (_stmt.step()) {
          val _tmpLogin: String
          _tmpLogin = _stmt.getText(_columnIndexOfLogin)
          val _tmpBaseUrl: String
          _tmpBaseUrl = _stmt.getText(_columnIndexOfBaseUrl)
          val _tmpTelemetryServerUrl: String
          _tmpTelemetryServerUrl = _stmt.getText(_columnIndexOfTelemetryServerUrl)
          val _tmpToken: String
          _tmpToken = _stmt.getText(_columnIndexOfToken)
          val _tmpExpireMillis: Long
          _tmpExpireMillis = _stmt.getLong(_columnIndexOfExpireMillis)
          val _tmpNoKpPhoto: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoKpPhoto).toInt()
          _tmpNoKpPhoto = _tmp != 0
          val _tmpQueName: String
          _tmpQueName = _stmt.getText(_columnIndexOfQueName)
          val _tmpTagsQueName: String
          _tmpTagsQueName = _stmt.getText(_columnIndexOfTagsQueName)
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpRegNumber: String?
          if (_stmt.isNull(_columnIndexOfRegNumber)) {
            _tmpRegNumber = null
          } else {
            _tmpRegNumber = _stmt.getText(_columnIndexOfRegNumber)
          }
          val _tmpMaxDistance: Int
          _tmpMaxDistance = _stmt.getLong(_columnIndexOfMaxDistance).toInt()
          val _tmpAllowedTaskTypeIds: List<Int>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfAllowedTaskTypeIds)
          // Task type ids come back through the shared converter exactly as in the other readers.
          _tmpAllowedTaskTypeIds = __dBConverters.stringToListOfInts(_tmp_2)
          val _tmpAllowedGarbageTypeIds: List<Int>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfAllowedGarbageTypeIds)
          _tmpAllowedGarbageTypeIds = __dBConverters.stringToListOfInts(_tmp_3)
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpEnableToSetManualLotion: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfEnableToSetManualLotion).toInt()
          _tmpEnableToSetManualLotion = _tmp_4 != 0
          val _tmpAppVersionNumber: Int?
          if (_stmt.isNull(_columnIndexOfAppVersionNumber)) {
            _tmpAppVersionNumber = null
          } else {
            _tmpAppVersionNumber = _stmt.getLong(_columnIndexOfAppVersionNumber).toInt()
          }
          val _tmpAppDownloadUrl: String?
          if (_stmt.isNull(_columnIndexOfAppDownloadUrl)) {
            _tmpAppDownloadUrl = null
          } else {
            _tmpAppDownloadUrl = _stmt.getText(_columnIndexOfAppDownloadUrl)
          }
          val _tmpCarMass: String?
          if (_stmt.isNull(_columnIndexOfCarMass)) {
            _tmpCarMass = null
          } else {
            _tmpCarMass = _stmt.getText(_columnIndexOfCarMass)
          }
          val _tmpIsBleTagEnable: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfBleTagEnable).toInt()
          _tmpIsBleTagEnable = _tmp_5 != 0
          val _tmpGarbageSourcesEnable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfGarbageSourcesEnable).toInt()
          _tmpGarbageSourcesEnable = _tmp_6 != 0
          val _tmpClearTokenTime: String?
          if (_stmt.isNull(_columnIndexOfClearTokenTime)) {
            _tmpClearTokenTime = null
          } else {
            _tmpClearTokenTime = _stmt.getText(_columnIndexOfClearTokenTime)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Built with the same positional argument order as every other reader.
          _result.add(AuthInfoEntity(_tmpLogin, _tmpBaseUrl, _tmpTelemetryServerUrl, _tmpToken,
              _tmpExpireMillis, _tmpNoKpPhoto, _tmpQueName, _tmpTagsQueName, _tmpIsActive, _tmpPhone,
              _tmpRegNumber, _tmpMaxDistance, _tmpAllowedTaskTypeIds, _tmpAllowedGarbageTypeIds,
              _tmpCreationTime, _tmpEnableToSetManualLotion, _tmpAppVersionNumber,
              _tmpAppDownloadUrl, _tmpCarMass, _tmpIsBleTagEnable, _tmpGarbageSourcesEnable,
              _tmpClearTokenTime, _tmpId))
        }
        _result
      } finally {
        // Released in finally so a failed lookup does not leave the statement open.
        _stmt.close()
      }
    })
  }

  /**
   * Finds rows whose login and baseUrl both equal the arguments. The query has no LIMIT, so every
   * row matching the pair comes back, and the list is empty when none does.
   */
  public override suspend fun getAuthInfo(login: String, serverUrl: String): List<AuthInfoEntity> {
    val _sql: String = "SELECT * FROM AuthInfo WHERE login = ? AND baseUrl = ?"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // login fills placeholder 1 and serverUrl fills placeholder 2, matching the order of the
        // two conditions. Swapping them would compare the login against the baseUrl column.
        _stmt.bindText(_argIndex, login)
        _argIndex = 2
        // The serverUrl argument is compared against the column named baseUrl.
        _stmt.bindText(_argIndex, serverUrl)
        val _columnIndexOfLogin: Int = getColumnIndexOrThrow(_stmt, "login")
        val _columnIndexOfBaseUrl: Int = getColumnIndexOrThrow(_stmt, "baseUrl")
        val _columnIndexOfTelemetryServerUrl: Int = getColumnIndexOrThrow(_stmt, "telemetryServerUrl")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfExpireMillis: Int = getColumnIndexOrThrow(_stmt, "expire")
        val _columnIndexOfNoKpPhoto: Int = getColumnIndexOrThrow(_stmt, "noKpPhoto")
        val _columnIndexOfQueName: Int = getColumnIndexOrThrow(_stmt, "queName")
        val _columnIndexOfTagsQueName: Int = getColumnIndexOrThrow(_stmt, "tagsQueName")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRegNumber: Int = getColumnIndexOrThrow(_stmt, "regNumber")
        val _columnIndexOfMaxDistance: Int = getColumnIndexOrThrow(_stmt, "maxDistance")
        val _columnIndexOfAllowedTaskTypeIds: Int = getColumnIndexOrThrow(_stmt, "allowedTasks")
        val _columnIndexOfAllowedGarbageTypeIds: Int = getColumnIndexOrThrow(_stmt, "allowedGarbageTypes")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "creationTime")
        val _columnIndexOfEnableToSetManualLotion: Int = getColumnIndexOrThrow(_stmt, "enableToSetManualLotion")
        val _columnIndexOfAppVersionNumber: Int = getColumnIndexOrThrow(_stmt, "appVersionNumber")
        val _columnIndexOfAppDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "appDownloadUrl")
        val _columnIndexOfCarMass: Int = getColumnIndexOrThrow(_stmt, "carMass")
        val _columnIndexOfBleTagEnable: Int = getColumnIndexOrThrow(_stmt, "bleTagEnable")
        val _columnIndexOfGarbageSourcesEnable: Int = getColumnIndexOrThrow(_stmt, "garbageSourcesEnable")
        val _columnIndexOfClearTokenTime: Int = getColumnIndexOrThrow(_stmt, "clearTokenTime")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<AuthInfoEntity> = mutableListOf()
        // May run several times, once for each row sharing this login and baseUrl.
        while (_stmt.step()) {
          val _tmpLogin: String
          _tmpLogin = _stmt.getText(_columnIndexOfLogin)
          val _tmpBaseUrl: String
          _tmpBaseUrl = _stmt.getText(_columnIndexOfBaseUrl)
          val _tmpTelemetryServerUrl: String
          _tmpTelemetryServerUrl = _stmt.getText(_columnIndexOfTelemetryServerUrl)
          val _tmpToken: String
          _tmpToken = _stmt.getText(_columnIndexOfToken)
          val _tmpExpireMillis: Long
          _tmpExpireMillis = _stmt.getLong(_columnIndexOfExpireMillis)
          val _tmpNoKpPhoto: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoKpPhoto).toInt()
          _tmpNoKpPhoto = _tmp != 0
          val _tmpQueName: String
          _tmpQueName = _stmt.getText(_columnIndexOfQueName)
          val _tmpTagsQueName: String
          _tmpTagsQueName = _stmt.getText(_columnIndexOfTagsQueName)
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpRegNumber: String?
          if (_stmt.isNull(_columnIndexOfRegNumber)) {
            _tmpRegNumber = null
          } else {
            _tmpRegNumber = _stmt.getText(_columnIndexOfRegNumber)
          }
          val _tmpMaxDistance: Int
          _tmpMaxDistance = _stmt.getLong(_columnIndexOfMaxDistance).toInt()
          val _tmpAllowedTaskTypeIds: List<Int>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfAllowedTaskTypeIds)
          _tmpAllowedTaskTypeIds = __dBConverters.stringToListOfInts(_tmp_2)
          val _tmpAllowedGarbageTypeIds: List<Int>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfAllowedGarbageTypeIds)
          _tmpAllowedGarbageTypeIds = __dBConverters.stringToListOfInts(_tmp_3)
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpEnableToSetManualLotion: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfEnableToSetManualLotion).toInt()
          _tmpEnableToSetManualLotion = _tmp_4 != 0
          val _tmpAppVersionNumber: Int?
          if (_stmt.isNull(_columnIndexOfAppVersionNumber)) {
            _tmpAppVersionNumber = null
          } else {
            _tmpAppVersionNumber = _stmt.getLong(_columnIndexOfAppVersionNumber).toInt()
          }
          val _tmpAppDownloadUrl: String?
          if (_stmt.isNull(_columnIndexOfAppDownloadUrl)) {
            _tmpAppDownloadUrl = null
          } else {
            _tmpAppDownloadUrl = _stmt.getText(_columnIndexOfAppDownloadUrl)
          }
          val _tmpCarMass: String?
          if (_stmt.isNull(_columnIndexOfCarMass)) {
            _tmpCarMass = null
          } else {
            _tmpCarMass = _stmt.getText(_columnIndexOfCarMass)
          }
          val _tmpIsBleTagEnable: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfBleTagEnable).toInt()
          _tmpIsBleTagEnable = _tmp_5 != 0
          val _tmpGarbageSourcesEnable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfGarbageSourcesEnable).toInt()
          _tmpGarbageSourcesEnable = _tmp_6 != 0
          val _tmpClearTokenTime: String?
          if (_stmt.isNull(_columnIndexOfClearTokenTime)) {
            _tmpClearTokenTime = null
          } else {
            _tmpClearTokenTime = _stmt.getText(_columnIndexOfClearTokenTime)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Each matching row becomes its own entity, so duplicates for the same pair appear as
          // separate list entries with different ids.
          _result.add(AuthInfoEntity(_tmpLogin, _tmpBaseUrl, _tmpTelemetryServerUrl, _tmpToken,
              _tmpExpireMillis, _tmpNoKpPhoto, _tmpQueName, _tmpTagsQueName, _tmpIsActive, _tmpPhone,
              _tmpRegNumber, _tmpMaxDistance, _tmpAllowedTaskTypeIds, _tmpAllowedGarbageTypeIds,
              _tmpCreationTime, _tmpEnableToSetManualLotion, _tmpAppVersionNumber,
              _tmpAppDownloadUrl, _tmpCarMass, _tmpIsBleTagEnable, _tmpGarbageSourcesEnable,
              _tmpClearTokenTime, _tmpId))
        }
        _result
      } finally {
        // Closed in finally after all matching rows are read or on the first exception.
        _stmt.close()
      }
    })
  }

  /**
   * Clears isActive on every row in one statement inside a writable transaction; on an empty table
   * it changes nothing. A caller that wants exactly one row returned by getActiveAuthInfo can run
   * this first and then write the chosen row with isActive true.
   */
  public override suspend fun setAllAsNotActive(): Unit {
    // There is no WHERE clause, so every row is touched, including rows already inactive.
    val _sql: String = "UPDATE AuthInfo SET isActive = 0"
    return performSuspending(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the UPDATE; it produces no rows to read.
        _stmt.step()
      } finally {
        // The statement is released in finally even when the update throws, after which the
        // transaction does not complete.
        _stmt.close()
      }
    })
  }

  /**
   * Holds the converter list the database asks this DAO for.
   */
  public companion object {
    /**
     * The list is empty: the DAO asks the database for no converter instances, because the
     * DBConverters it uses is constructed directly in __dBConverters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
