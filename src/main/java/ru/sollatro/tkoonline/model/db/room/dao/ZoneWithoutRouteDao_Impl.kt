/*
 * Maps ZoneWithoutRouteEntity objects to and from rows of the ZoneWithoutRoute SQLite table for
 * the ZoneWithoutRouteDao interface, using a Room database. Writes go through one upsert adapter:
 * it tries an INSERT of all fourteen columns and, when that insert conflicts on a unique key, runs
 * an UPDATE matched by id. Reads prepare a statement on a connection lent by performSuspending or
 * createFlow. They find each column's index by name, step through the rows and rebuild entities.
 * The containers and standard photos columns are decoded with the same DBConverters instance that
 * encoded them. Every statement is closed in a finally block. Upsert and deleteAll run as write
 * transactions, the queries run read-only, and getAllFlow re-runs its query whenever the table
 * changes.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.DBConverters
import ru.sollatro.tkoonline.model.db.room.entity.ZoneContainer
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity

/**
 * Silences compiler warnings for the whole class; the suppressions change nothing at runtime.
 */
@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "REMOVAL",
)
/**
 * Implements every ZoneWithoutRouteDao operation against the given database. All work goes through
 * the database's connection helpers, so callers never hold a connection or statement themselves.
 */
public class ZoneWithoutRouteDao_Impl(
    __db: RoomDatabase,
) : ZoneWithoutRouteDao {
    /**
     * The database that lends connections to every method below. It is set once in init and never
     * reassigned.
     */
    private val __db: RoomDatabase

    /**
     * One converter instance shared by both write binders and all four row readers. Containers and
     * photo lists must be encoded and decoded by the same pair of functions, or the read entities
     * will not match what was written.
     */
    private val __dBConverters: DBConverters = DBConverters()

    /**
     * Holds the paired INSERT and UPDATE used by upsert. It is built once in init because it needs
     * the converters and the query text defined below.
     */
    private val __upsertAdapterOfZoneWithoutRouteEntity: EntityUpsertAdapter<ZoneWithoutRouteEntity>
    /**
     * Assigns the database first, then builds the adapter. Upsert and the queries rely on both
     * fields being set before any call.
     */
    init {
        this.__db = __db
        this.__upsertAdapterOfZoneWithoutRouteEntity = EntityUpsertAdapter<ZoneWithoutRouteEntity>(object : EntityInsertAdapter<ZoneWithoutRouteEntity>() {
            // Fourteen placeholders in the same column order as the bind calls below. Adding or
            // reordering a column means changing this text and every bind index together, or
            // values land in the wrong columns.
            protected override fun createQuery(): String = "INSERT INTO `ZoneWithoutRoute` (`id`,`longitude`,`latitude`,`address_name`,`time_from`,`time_to`,`change_date`,`commercial_type`,`commercial_type_name`,`containers`,`fact_monthly_garbage_volume`,`plan_monthly_garbage_volume`,`standard_photos`,`updated_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds one entity by 1-based position. Index 1 is id, and index 14 is updated_time.
            protected override fun bind(statement: SQLiteStatement, entity: ZoneWithoutRouteEntity) {
                statement.bindLong(1, entity.id)
                statement.bindDouble(2, entity.longitude)
                statement.bindDouble(3, entity.latitude)
                statement.bindText(4, entity.addressName)
                statement.bindText(5, entity.timeFrom)
                statement.bindText(6, entity.timeTo)
                // change_date is the only nullable column written here. A null changeDate is
                // stored as SQL NULL instead of a number, and the readers map that NULL back to
                // null.
                val _tmpChangeDate: Long? = entity.changeDate
                if (_tmpChangeDate == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmpChangeDate)
                }
                // commercialType is an Int widened to Long for storage. The readers narrow it back
                // with toInt, so values written through this class round-trip unchanged.
                statement.bindLong(8, entity.commercialType.toLong())
                statement.bindText(9, entity.commercialTypeName)
                // containers is a list, so it is stored as a single text value produced by the
                // converter. stringToZoneContainers in the readers must accept exactly this
                // format.
                val _tmp: String = __dBConverters.zoneContainersToString(entity.containers)
                statement.bindText(10, _tmp)
                statement.bindText(11, entity.factMonthlyGarbageVolume)
                statement.bindText(12, entity.planMonthlyGarbageVolume)
                // standardPhotos is a list of strings, flattened to one text value. It is decoded
                // again by stringToListOfStrings when rows are read.
                val _tmp_1: String = __dBConverters.listOfStringToString(entity.standardPhotos)
                statement.bindText(13, _tmp_1)
                // updated_time is the column that getLastUpdateMillis takes the maximum of.
                statement.bindLong(14, entity.updatedTime)
            }
        }, object : EntityDeleteOrUpdateAdapter<ZoneWithoutRouteEntity>() {
            // Rewrites every column of the row whose id matches. It uses fifteen placeholders:
            // fourteen for SET plus one for the WHERE id. Because SET writes the same id back, the
            // row keeps its key.
            protected override fun createQuery(): String = "UPDATE `ZoneWithoutRoute` SET `id` = ?,`longitude` = ?,`latitude` = ?,`address_name` = ?,`time_from` = ?,`time_to` = ?,`change_date` = ?,`commercial_type` = ?,`commercial_type_name` = ?,`containers` = ?,`fact_monthly_garbage_volume` = ?,`plan_monthly_garbage_volume` = ?,`standard_photos` = ?,`updated_time` = ? WHERE `id` = ?"

            // The first fourteen binds repeat the INSERT binding exactly, including the NULL case
            // for change_date and the two converter calls.
            protected override fun bind(statement: SQLiteStatement, entity: ZoneWithoutRouteEntity) {
                statement.bindLong(1, entity.id)
                statement.bindDouble(2, entity.longitude)
                statement.bindDouble(3, entity.latitude)
                statement.bindText(4, entity.addressName)
                statement.bindText(5, entity.timeFrom)
                statement.bindText(6, entity.timeTo)
                val _tmpChangeDate: Long? = entity.changeDate
                if (_tmpChangeDate == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmpChangeDate)
                }
                statement.bindLong(8, entity.commercialType.toLong())
                statement.bindText(9, entity.commercialTypeName)
                val _tmp: String = __dBConverters.zoneContainersToString(entity.containers)
                statement.bindText(10, _tmp)
                statement.bindText(11, entity.factMonthlyGarbageVolume)
                statement.bindText(12, entity.planMonthlyGarbageVolume)
                val _tmp_1: String = __dBConverters.listOfStringToString(entity.standardPhotos)
                statement.bindText(13, _tmp_1)
                statement.bindLong(14, entity.updatedTime)
                // The fifteenth parameter selects the row to update. It is the entity's own id, so
                // an upsert never moves data to a different key.
                statement.bindLong(15, entity.id)
            }
        })
    }

    /**
     * Runs the whole collection in one write transaction (read-only false, transaction true). Each
     * zone is inserted, or updated when the insert hits a key conflict. If an exception escapes
     * the block, the transaction is not committed. Collectors of getAllFlow are notified after it
     * commits.
     */
    public override suspend fun upsert(zones: Collection<ZoneWithoutRouteEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __upsertAdapterOfZoneWithoutRouteEntity.upsert(_connection, zones)
    }

    /**
     * Returns the newest updated_time stored, or null when there is nothing to compare. Example:
     * rows with updated_time 100 and 250 give 250.
     */
    public override suspend fun getLastUpdateMillis(): Long? {
        // MAX is an aggregate, so SQLite returns exactly one row even on an empty table. On an
        // empty table that row holds NULL.
        val _sql: String = "SELECT MAX(updated_time) FROM ZoneWithoutRoute"
        // Read-only and outside a transaction (true, false), since the query changes nothing.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _result: Long?
                if (_stmt.step()) {
                    // An empty table, or a table where every updated_time is NULL, gives a NULL
                    // maximum. That is reported as null rather than read as 0 by getLong.
                    if (_stmt.isNull(0)) {
                        _result = null
                    } else {
                        _result = _stmt.getLong(0)
                    }
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up one zone by id. It returns null when no row matches and otherwise builds the entity
     * from the first row returned.
     */
    public override suspend fun getZoneById(id: Long): ZoneWithoutRouteEntity? {
        val _sql: String = "SELECT * FROM ZoneWithoutRoute WHERE id=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Binds the id to the single placeholder; positions are 1-based.
                _stmt.bindLong(_argIndex, id)
                // Column positions are looked up by name because SELECT * does not fix an order in
                // this code. If any expected column is absent, the lookup throws before any row is
                // read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfAddressName: Int = getColumnIndexOrThrow(_stmt, "address_name")
                val _columnIndexOfTimeFrom: Int = getColumnIndexOrThrow(_stmt, "time_from")
                val _columnIndexOfTimeTo: Int = getColumnIndexOrThrow(_stmt, "time_to")
                val _columnIndexOfChangeDate: Int = getColumnIndexOrThrow(_stmt, "change_date")
                val _columnIndexOfCommercialType: Int = getColumnIndexOrThrow(_stmt, "commercial_type")
                val _columnIndexOfCommercialTypeName: Int = getColumnIndexOrThrow(_stmt,
                        "commercial_type_name")
                val _columnIndexOfContainers: Int = getColumnIndexOrThrow(_stmt, "containers")
                val _columnIndexOfFactMonthlyGarbageVolume: Int = getColumnIndexOrThrow(_stmt,
                        "fact_monthly_garbage_volume")
                val _columnIndexOfPlanMonthlyGarbageVolume: Int = getColumnIndexOrThrow(_stmt,
                        "plan_monthly_garbage_volume")
                val _columnIndexOfStandardPhotos: Int = getColumnIndexOrThrow(_stmt, "standard_photos")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                // Assigned exactly once on each branch below, so the result is either a fully
                // built entity or null.
                val _result: ZoneWithoutRouteEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpLongitude: Double
                    _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                    val _tmpLatitude: Double
                    _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                    val _tmpAddressName: String
                    _tmpAddressName = _stmt.getText(_columnIndexOfAddressName)
                    val _tmpTimeFrom: String
                    _tmpTimeFrom = _stmt.getText(_columnIndexOfTimeFrom)
                    val _tmpTimeTo: String
                    _tmpTimeTo = _stmt.getText(_columnIndexOfTimeTo)
                    val _tmpChangeDate: Long?
                    if (_stmt.isNull(_columnIndexOfChangeDate)) {
                        _tmpChangeDate = null
                    } else {
                        _tmpChangeDate = _stmt.getLong(_columnIndexOfChangeDate)
                    }
                    val _tmpCommercialType: Int
                    // Narrows the stored Long back to Int. toInt keeps only the low 32 bits, so a
                    // value outside Int range would change. Values written by the binders came
                    // from an Int and fit.
                    _tmpCommercialType = _stmt.getLong(_columnIndexOfCommercialType).toInt()
                    val _tmpCommercialTypeName: String
                    _tmpCommercialTypeName = _stmt.getText(_columnIndexOfCommercialTypeName)
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfContainers)
                    val _tmpContainers: List<ZoneContainer>
                    // Decodes the text written by zoneContainersToString back into the list. A row
                    // whose text the converter cannot parse fails here.
                    _tmpContainers = __dBConverters.stringToZoneContainers(_tmp)
                    val _tmpFactMonthlyGarbageVolume: String
                    _tmpFactMonthlyGarbageVolume = _stmt.getText(_columnIndexOfFactMonthlyGarbageVolume)
                    val _tmpPlanMonthlyGarbageVolume: String
                    _tmpPlanMonthlyGarbageVolume = _stmt.getText(_columnIndexOfPlanMonthlyGarbageVolume)
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfStandardPhotos)
                    val _tmpStandardPhotos: List<String>
                    // Reverses listOfStringToString for the standard photos column.
                    _tmpStandardPhotos = __dBConverters.stringToListOfStrings(_tmp_1)
                    val _tmpUpdatedTime: Long
                    _tmpUpdatedTime = _stmt.getLong(_columnIndexOfUpdatedTime)
                    // Arguments are positional and must follow the entity constructor's parameter
                    // order. Swapping two fields of the same type, such as timeFrom and timeTo,
                    // would compile but store values in the wrong fields.
                    _result = ZoneWithoutRouteEntity(_tmpId, _tmpLongitude, _tmpLatitude, _tmpAddressName,
                            _tmpTimeFrom, _tmpTimeTo, _tmpChangeDate, _tmpCommercialType, _tmpCommercialTypeName,
                            _tmpContainers, _tmpFactMonthlyGarbageVolume, _tmpPlanMonthlyGarbageVolume,
                            _tmpStandardPhotos, _tmpUpdatedTime)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every zone; an empty table gives an empty list, not null. The query has no ORDER BY,
     * so row order is whatever SQLite produces, and callers must not rely on it.
     */
    public override suspend fun getAll(): List<ZoneWithoutRouteEntity> {
        val _sql: String = "SELECT * FROM ZoneWithoutRoute"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The index lookups happen once, before the loop, and are reused for every row.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfAddressName: Int = getColumnIndexOrThrow(_stmt, "address_name")
                val _columnIndexOfTimeFrom: Int = getColumnIndexOrThrow(_stmt, "time_from")
                val _columnIndexOfTimeTo: Int = getColumnIndexOrThrow(_stmt, "time_to")
                val _columnIndexOfChangeDate: Int = getColumnIndexOrThrow(_stmt, "change_date")
                val _columnIndexOfCommercialType: Int = getColumnIndexOrThrow(_stmt, "commercial_type")
                val _columnIndexOfCommercialTypeName: Int = getColumnIndexOrThrow(_stmt,
                        "commercial_type_name")
                val _columnIndexOfContainers: Int = getColumnIndexOrThrow(_stmt, "containers")
                val _columnIndexOfFactMonthlyGarbageVolume: Int = getColumnIndexOrThrow(_stmt,
                        "fact_monthly_garbage_volume")
                val _columnIndexOfPlanMonthlyGarbageVolume: Int = getColumnIndexOrThrow(_stmt,
                        "plan_monthly_garbage_volume")
                val _columnIndexOfStandardPhotos: Int = getColumnIndexOrThrow(_stmt, "standard_photos")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                // Collects one entity per step; the list starts empty so a table with no rows
                // returns it unchanged.
                val _result: MutableList<ZoneWithoutRouteEntity> = mutableListOf()
                // step returns false after the last row, ending the loop; each pass rebuilds one
                // entity with the same field handling as getZoneById.
                while (_stmt.step()) {
                    val _item: ZoneWithoutRouteEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpLongitude: Double
                    _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                    val _tmpLatitude: Double
                    _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                    val _tmpAddressName: String
                    _tmpAddressName = _stmt.getText(_columnIndexOfAddressName)
                    val _tmpTimeFrom: String
                    _tmpTimeFrom = _stmt.getText(_columnIndexOfTimeFrom)
                    val _tmpTimeTo: String
                    _tmpTimeTo = _stmt.getText(_columnIndexOfTimeTo)
                    val _tmpChangeDate: Long?
                    if (_stmt.isNull(_columnIndexOfChangeDate)) {
                        _tmpChangeDate = null
                    } else {
                        _tmpChangeDate = _stmt.getLong(_columnIndexOfChangeDate)
                    }
                    val _tmpCommercialType: Int
                    _tmpCommercialType = _stmt.getLong(_columnIndexOfCommercialType).toInt()
                    val _tmpCommercialTypeName: String
                    _tmpCommercialTypeName = _stmt.getText(_columnIndexOfCommercialTypeName)
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfContainers)
                    val _tmpContainers: List<ZoneContainer>
                    _tmpContainers = __dBConverters.stringToZoneContainers(_tmp)
                    val _tmpFactMonthlyGarbageVolume: String
                    _tmpFactMonthlyGarbageVolume = _stmt.getText(_columnIndexOfFactMonthlyGarbageVolume)
                    val _tmpPlanMonthlyGarbageVolume: String
                    _tmpPlanMonthlyGarbageVolume = _stmt.getText(_columnIndexOfPlanMonthlyGarbageVolume)
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfStandardPhotos)
                    val _tmpStandardPhotos: List<String>
                    _tmpStandardPhotos = __dBConverters.stringToListOfStrings(_tmp_1)
                    val _tmpUpdatedTime: Long
                    _tmpUpdatedTime = _stmt.getLong(_columnIndexOfUpdatedTime)
                    _item = ZoneWithoutRouteEntity(_tmpId, _tmpLongitude, _tmpLatitude, _tmpAddressName,
                            _tmpTimeFrom, _tmpTimeTo, _tmpChangeDate, _tmpCommercialType, _tmpCommercialTypeName,
                            _tmpContainers, _tmpFactMonthlyGarbageVolume, _tmpPlanMonthlyGarbageVolume,
                            _tmpStandardPhotos, _tmpUpdatedTime)
                    // Rows are appended in the order they were stepped.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same row mapping as getAll, but ordered by ascending longitude. Example: longitudes 37.6,
     * 30.3 and 49.1 come back as 30.3, 37.6, 49.1. Rows with equal longitude have no defined order
     * between them.
     */
    public override suspend fun getAllSortedByLongitude(): List<ZoneWithoutRouteEntity> {
        val _sql: String = "SELECT * FROM ZoneWithoutRoute ORDER BY longitude ASC"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfAddressName: Int = getColumnIndexOrThrow(_stmt, "address_name")
                val _columnIndexOfTimeFrom: Int = getColumnIndexOrThrow(_stmt, "time_from")
                val _columnIndexOfTimeTo: Int = getColumnIndexOrThrow(_stmt, "time_to")
                val _columnIndexOfChangeDate: Int = getColumnIndexOrThrow(_stmt, "change_date")
                val _columnIndexOfCommercialType: Int = getColumnIndexOrThrow(_stmt, "commercial_type")
                val _columnIndexOfCommercialTypeName: Int = getColumnIndexOrThrow(_stmt,
                        "commercial_type_name")
                val _columnIndexOfContainers: Int = getColumnIndexOrThrow(_stmt, "containers")
                val _columnIndexOfFactMonthlyGarbageVolume: Int = getColumnIndexOrThrow(_stmt,
                        "fact_monthly_garbage_volume")
                val _columnIndexOfPlanMonthlyGarbageVolume: Int = getColumnIndexOrThrow(_stmt,
                        "plan_monthly_garbage_volume")
                val _columnIndexOfStandardPhotos: Int = getColumnIndexOrThrow(_stmt, "standard_photos")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _result: MutableList<ZoneWithoutRouteEntity> = mutableListOf()
                // Each row is rebuilt with the same per-field handling used by getAll.
                while (_stmt.step()) {
                    val _item: ZoneWithoutRouteEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpLongitude: Double
                    _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                    val _tmpLatitude: Double
                    _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                    val _tmpAddressName: String
                    _tmpAddressName = _stmt.getText(_columnIndexOfAddressName)
                    val _tmpTimeFrom: String
                    _tmpTimeFrom = _stmt.getText(_columnIndexOfTimeFrom)
                    val _tmpTimeTo: String
                    _tmpTimeTo = _stmt.getText(_columnIndexOfTimeTo)
                    val _tmpChangeDate: Long?
                    if (_stmt.isNull(_columnIndexOfChangeDate)) {
                        _tmpChangeDate = null
                    } else {
                        _tmpChangeDate = _stmt.getLong(_columnIndexOfChangeDate)
                    }
                    val _tmpCommercialType: Int
                    _tmpCommercialType = _stmt.getLong(_columnIndexOfCommercialType).toInt()
                    val _tmpCommercialTypeName: String
                    _tmpCommercialTypeName = _stmt.getText(_columnIndexOfCommercialTypeName)
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfContainers)
                    val _tmpContainers: List<ZoneContainer>
                    _tmpContainers = __dBConverters.stringToZoneContainers(_tmp)
                    val _tmpFactMonthlyGarbageVolume: String
                    _tmpFactMonthlyGarbageVolume = _stmt.getText(_columnIndexOfFactMonthlyGarbageVolume)
                    val _tmpPlanMonthlyGarbageVolume: String
                    _tmpPlanMonthlyGarbageVolume = _stmt.getText(_columnIndexOfPlanMonthlyGarbageVolume)
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfStandardPhotos)
                    val _tmpStandardPhotos: List<String>
                    _tmpStandardPhotos = __dBConverters.stringToListOfStrings(_tmp_1)
                    val _tmpUpdatedTime: Long
                    _tmpUpdatedTime = _stmt.getLong(_columnIndexOfUpdatedTime)
                    _item = ZoneWithoutRouteEntity(_tmpId, _tmpLongitude, _tmpLatitude, _tmpAddressName,
                            _tmpTimeFrom, _tmpTimeTo, _tmpChangeDate, _tmpCommercialType, _tmpCommercialTypeName,
                            _tmpContainers, _tmpFactMonthlyGarbageVolume, _tmpPlanMonthlyGarbageVolume,
                            _tmpStandardPhotos, _tmpUpdatedTime)
                    // Appending keeps the ascending longitude order produced by the query.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Not a suspend function. The query runs when the returned Flow is collected, and runs again
     * to emit a fresh full list after each committed change to the ZoneWithoutRoute table, for
     * example after upsert or deleteAll.
     */
    public override fun getAllFlow(): Flow<List<ZoneWithoutRouteEntity>> {
        val _sql: String = "SELECT * FROM ZoneWithoutRoute"
        // false means the query block is not wrapped in a transaction. The array names the only
        // table whose changes trigger a new emission.
        return createFlow(__db, false, arrayOf("ZoneWithoutRoute")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Index lookups happen again on every re-run, since each emission prepares a new
                // statement.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfAddressName: Int = getColumnIndexOrThrow(_stmt, "address_name")
                val _columnIndexOfTimeFrom: Int = getColumnIndexOrThrow(_stmt, "time_from")
                val _columnIndexOfTimeTo: Int = getColumnIndexOrThrow(_stmt, "time_to")
                val _columnIndexOfChangeDate: Int = getColumnIndexOrThrow(_stmt, "change_date")
                val _columnIndexOfCommercialType: Int = getColumnIndexOrThrow(_stmt, "commercial_type")
                val _columnIndexOfCommercialTypeName: Int = getColumnIndexOrThrow(_stmt,
                        "commercial_type_name")
                val _columnIndexOfContainers: Int = getColumnIndexOrThrow(_stmt, "containers")
                val _columnIndexOfFactMonthlyGarbageVolume: Int = getColumnIndexOrThrow(_stmt,
                        "fact_monthly_garbage_volume")
                val _columnIndexOfPlanMonthlyGarbageVolume: Int = getColumnIndexOrThrow(_stmt,
                        "plan_monthly_garbage_volume")
                val _columnIndexOfStandardPhotos: Int = getColumnIndexOrThrow(_stmt, "standard_photos")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                // A new list is built for each emission, so a list handed to a collector is not
                // changed by later runs.
                val _result: MutableList<ZoneWithoutRouteEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ZoneWithoutRouteEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpLongitude: Double
                    _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                    val _tmpLatitude: Double
                    _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                    val _tmpAddressName: String
                    _tmpAddressName = _stmt.getText(_columnIndexOfAddressName)
                    val _tmpTimeFrom: String
                    _tmpTimeFrom = _stmt.getText(_columnIndexOfTimeFrom)
                    val _tmpTimeTo: String
                    _tmpTimeTo = _stmt.getText(_columnIndexOfTimeTo)
                    val _tmpChangeDate: Long?
                    if (_stmt.isNull(_columnIndexOfChangeDate)) {
                        _tmpChangeDate = null
                    } else {
                        _tmpChangeDate = _stmt.getLong(_columnIndexOfChangeDate)
                    }
                    val _tmpCommercialType: Int
                    _tmpCommercialType = _stmt.getLong(_columnIndexOfCommercialType).toInt()
                    val _tmpCommercialTypeName: String
                    _tmpCommercialTypeName = _stmt.getText(_columnIndexOfCommercialTypeName)
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfContainers)
                    val _tmpContainers: List<ZoneContainer>
                    _tmpContainers = __dBConverters.stringToZoneContainers(_tmp)
                    val _tmpFactMonthlyGarbageVolume: String
                    _tmpFactMonthlyGarbageVolume = _stmt.getText(_columnIndexOfFactMonthlyGarbageVolume)
                    val _tmpPlanMonthlyGarbageVolume: String
                    _tmpPlanMonthlyGarbageVolume = _stmt.getText(_columnIndexOfPlanMonthlyGarbageVolume)
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfStandardPhotos)
                    val _tmpStandardPhotos: List<String>
                    _tmpStandardPhotos = __dBConverters.stringToListOfStrings(_tmp_1)
                    val _tmpUpdatedTime: Long
                    _tmpUpdatedTime = _stmt.getLong(_columnIndexOfUpdatedTime)
                    _item = ZoneWithoutRouteEntity(_tmpId, _tmpLongitude, _tmpLatitude, _tmpAddressName,
                            _tmpTimeFrom, _tmpTimeTo, _tmpChangeDate, _tmpCommercialType, _tmpCommercialTypeName,
                            _tmpContainers, _tmpFactMonthlyGarbageVolume, _tmpPlanMonthlyGarbageVolume,
                            _tmpStandardPhotos, _tmpUpdatedTime)
                    // Each emitted list holds every row in the table, in the order SQLite returned
                    // them.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Blocks the calling thread, unlike the other write operation. It runs in a write transaction
     * (read-only false, transaction true) and removes every row. Afterwards getAll returns an
     * empty list, getLastUpdateMillis returns null, and getAllFlow emits an empty list.
     */
    public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM ZoneWithoutRoute"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // A single step executes the DELETE. It returns no rows, so the step's result is not
            // needed.
            _stmt.step()
        } finally {
            // Closed in finally so the statement is released even if the delete throws.
            _stmt.close()
        }
    }

    /**
     * Tells the database which type converters it must supply to this class.
     */
    public companion object {
        /**
         * Lists none, because this class builds its own DBConverters instance in its field rather
         * than receiving one from the database.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
