/*
 * Stores and reads GPS fixes in the Locations table through Room's SQLite connection API. Writes
 * go through adapters built once in init and reused on every call. Reads use statements prepared,
 * bound and closed per call. Each public method runs inside performBlocking, which blocks the
 * caller until done: writes open a read-write transaction, reads use a read-only connection
 * without one. Every write identifies a row by the pair auth_id and time. Entity fields map to
 * partly renamed columns (timeMillis to time, altitude to height, satelliteCount to sat_cnt), and
 * Int and Float values are widened for binding and narrowed again on reading.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity

@Suppress("ktlint:standard:backing-property-naming", "FunctionName", "HasPlatformType")
public class LocationDao_Impl(
    __db: RoomDatabase,
) : LocationDao {
    /**
     * Database handed in by the constructor; every method passes it to performBlocking to get a
     * connection.
     */
    private val __db: RoomDatabase

    /**
     * Deletes one row matched on both auth_id and time, so a LocationEntity whose other fields
     * differ from the stored row still removes it.
     */
    private val __deleteAdapterOfLocationEntity: EntityDeleteOrUpdateAdapter<LocationEntity>

    /**
     * Wraps an INSERT and an UPDATE: the insert is tried first, and on a unique-constraint
     * conflict the update runs instead. Both statements must therefore bind the same entity
     * fields.
     */
    private val __upsertAdapterOfLocationEntity: EntityUpsertAdapter<LocationEntity>

    init {
        this.__db = __db
        this.__deleteAdapterOfLocationEntity =
            object : EntityDeleteOrUpdateAdapter<LocationEntity>() {
                protected override fun createQuery(): String =
                    "DELETE FROM `Locations` WHERE `auth_id` = ? AND `time` = ?"

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: LocationEntity,
                ) {
                    // Parameter order must follow the WHERE clause: auth_id first, then time.
                    statement.bindLong(1, entity.authId)
                    statement.bindLong(2, entity.timeMillis)
                }
            }
        this.__upsertAdapterOfLocationEntity =
            EntityUpsertAdapter<LocationEntity>(
                object : EntityInsertAdapter<LocationEntity>() {
                    // Column order here fixes the bind indexes below; adding a column means
                    // changing both the SQL and bind().
                    protected override fun createQuery(): String =
                        "INSERT INTO `Locations` (`time`,`latitude`,`longitude`,`height`,`sat_cnt`,`speed`,`bearing`,`auth_id`) VALUES (?,?,?,?,?,?,?,?)"

                    protected override fun bind(
                        statement: SQLiteStatement,
                        entity: LocationEntity,
                    ) {
                        statement.bindLong(1, entity.timeMillis)
                        statement.bindDouble(2, entity.latitude)
                        statement.bindDouble(3, entity.longitude)
                        statement.bindDouble(4, entity.altitude)
                        // satelliteCount is an Int and speed and bearing are Floats. They are
                        // widened to the SQLite integer and real types, and getLocations narrows
                        // them back.
                        statement.bindLong(5, entity.satelliteCount.toLong())
                        statement.bindDouble(6, entity.speed.toDouble())
                        statement.bindDouble(7, entity.bearing.toDouble())
                        statement.bindLong(8, entity.authId)
                    }
                },
                object : EntityDeleteOrUpdateAdapter<LocationEntity>() {
                    protected override fun createQuery(): String =
                        "UPDATE `Locations` SET `time` = ?,`latitude` = ?,`longitude` = ?,`height` = ?,`sat_cnt` = ?,`speed` = ?,`bearing` = ?,`auth_id` = ? WHERE `auth_id` = ? AND `time` = ?"

                    // Indexes 1 to 8 fill the SET list, and 9 and 10 fill the WHERE key. Both use
                    // the entity's own authId and timeMillis, so the key columns are rewritten
                    // with the values they already hold and only the other six columns really
                    // change.
                    protected override fun bind(
                        statement: SQLiteStatement,
                        entity: LocationEntity,
                    ) {
                        statement.bindLong(1, entity.timeMillis)
                        statement.bindDouble(2, entity.latitude)
                        statement.bindDouble(3, entity.longitude)
                        statement.bindDouble(4, entity.altitude)
                        statement.bindLong(5, entity.satelliteCount.toLong())
                        statement.bindDouble(6, entity.speed.toDouble())
                        statement.bindDouble(7, entity.bearing.toDouble())
                        statement.bindLong(8, entity.authId)
                        statement.bindLong(9, entity.authId)
                        statement.bindLong(10, entity.timeMillis)
                    }
                },
            )
    }

    /**
     * Runs the delete adapter in a write transaction; if no stored row has that auth_id and time,
     * nothing is removed and no error is raised.
     */
    public override fun delete(locationEntity: LocationEntity) {
        performBlocking(
            this.__db,
            false,
            true,
            object : Function1<SQLiteConnection, Unit> {
                override fun invoke(_connection: SQLiteConnection) {
                    __deleteAdapterOfLocationEntity.handle(_connection, locationEntity)
                }
            },
        )
    }

    /**
     * Returns the value the upsert adapter reports for this one entity, with the insert-or-update
     * choice made inside the same write transaction.
     */
    public override fun upsert(location: LocationEntity): Long {
        return performBlocking(
            this.__db,
            false,
            true,
            object : Function1<SQLiteConnection, Long> {
                override fun invoke(_connection: SQLiteConnection): Long =
                    __upsertAdapterOfLocationEntity.upsertAndReturnId(
                        _connection,
                        location,
                    )
            },
        )
    }

    /**
     * Returns at most limit rows, newest first by time. For example, stored times 10, 20, 30, 40
     * with limit 3 give 40, 30, 20. An empty table gives an empty list, and in SQLite a negative
     * LIMIT means no upper bound.
     */
    public override fun getLocations(limit: Int): List<LocationEntity> {
        val _sql: String = "SELECT * FROM Locations ORDER BY time DESC LIMIT ?"
        return performBlocking(
            this.__db,
            true,
            false,
            object : Function1<SQLiteConnection, List<LocationEntity>> {
                override fun invoke(_connection: SQLiteConnection): List<LocationEntity> {
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        var _argIndex: Int = 1
                        // The single placeholder is LIMIT, so the Int limit is bound as a long at
                        // index 1.
                        _stmt.bindLong(_argIndex, limit.toLong())
                        // Indexes are looked up by name because SELECT * gives no fixed column
                        // order; a missing column throws before any row is read.
                        val _columnIndexOfTimeMillis: Int =
                            getColumnIndexOrThrow(_stmt, "time")
                        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "height")
                        val _columnIndexOfSatelliteCount: Int =
                            getColumnIndexOrThrow(_stmt, "sat_cnt")
                        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
                        val _columnIndexOfBearing: Int = getColumnIndexOrThrow(_stmt, "bearing")
                        val _columnIndexOfAuthId: Int = getColumnIndexOrThrow(_stmt, "auth_id")
                        val _result: MutableList<LocationEntity> = mutableListOf()
                        while (_stmt.step()) {
                            val _item: LocationEntity
                            val _tmpTimeMillis: Long
                            _tmpTimeMillis = _stmt.getLong(_columnIndexOfTimeMillis)
                            val _tmpLatitude: Double
                            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                            val _tmpLongitude: Double
                            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                            val _tmpAltitude: Double
                            _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude)
                            val _tmpSatelliteCount: Int
                            // sat_cnt comes back as Long and is truncated to Int, and speed and
                            // bearing are narrowed from Double to Float, undoing the widening done
                            // on write.
                            _tmpSatelliteCount = _stmt.getLong(_columnIndexOfSatelliteCount).toInt()
                            val _tmpSpeed: Float
                            _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
                            val _tmpBearing: Float
                            _tmpBearing = _stmt.getDouble(_columnIndexOfBearing).toFloat()
                            val _tmpAuthId: Long
                            _tmpAuthId = _stmt.getLong(_columnIndexOfAuthId)
                            _item =
                                LocationEntity(
                                    _tmpTimeMillis,
                                    _tmpLatitude,
                                    _tmpLongitude,
                                    _tmpAltitude,
                                    _tmpSatelliteCount,
                                    _tmpSpeed,
                                    _tmpBearing,
                                    _tmpAuthId,
                                )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Closing in finally releases the prepared statement even when a column
                        // lookup or read throws.
                        _stmt.close()
                    }
                }
            },
        )
    }

    /**
     * Deletes every location whose time is strictly below expiredTime. With expiredTime 1000, a
     * row at 999 is removed and a row at 1000 is kept.
     */
    public override fun deleteAllBefore(expiredTime: Long) {
        val _sql: String = "DELETE FROM Locations WHERE time < ?"
        performBlocking(
            this.__db,
            false,
            true,
            object : Function1<SQLiteConnection, Unit> {
                override fun invoke(_connection: SQLiteConnection) {
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        var _argIndex: Int = 1
                        _stmt.bindLong(_argIndex, expiredTime)
                        // A DELETE returns no rows, so one step executes it and its return value
                        // is ignored.
                        _stmt.step()
                    } finally {
                        _stmt.close()
                    }
                }
            },
        )
    }

    public companion object {
        /**
         * Every entity field binds as a plain long, double or text, so no type converters are
         * listed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
