/*
 * Implements PhotoTypeDao on Room's SQLite connection API, mapping PhotoTypeEntity to and from the
 * PhotoType table. Every method is a suspend function that hands its connection work to
 * performSuspending. Writes run in a read-write transaction, and the two reads run read-only
 * without one. The single insert adapter is built once in init and reused for each bulk insert.
 * Both reads share the same row-mapping steps, and isError is stored as the integer 1 or 0.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity

@Suppress("ktlint:standard:backing-property-naming", "FunctionName", "HasPlatformType")
public class PhotoTypeDao_Impl(
    __db: RoomDatabase,
) : PhotoTypeDao {
    /**
     * Database passed to performSuspending by every method to get a connection.
     */
    private val __db: RoomDatabase

    /**
     * Created once in init and reused by every call to insert.
     */
    private val __insertAdapterOfPhotoTypeEntity: EntityInsertAdapter<PhotoTypeEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfPhotoTypeEntity =
            object : EntityInsertAdapter<PhotoTypeEntity>() {
                // INSERT OR REPLACE makes SQLite delete any row that conflicts on a unique or
                // primary key before writing the new one. Re-inserting a type with an existing id
                // overwrites it instead of failing.
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `PhotoType` (`id`,`description`,`shortName`,`isError`) VALUES (?,?,?,?)"

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: PhotoTypeEntity,
                ) {
                    statement.bindLong(1, entity.id.toLong())
                    statement.bindText(2, entity.description)
                    statement.bindText(3, entity.shortName)
                    // SQLite has no boolean type, so isError is written as 1 or 0. The readers
                    // treat any nonzero value as true, so a stored 2 would also read back as true.
                    val _tmp: Int = if (entity.isError) 1 else 0
                    statement.bindLong(4, _tmp.toLong())
                }
            }
    }

    /**
     * The adapter runs its statement once per element inside one write transaction. A failure part
     * way through rolls back the rows already written in this call, and an empty collection writes
     * nothing.
     */
    public override suspend fun insert(photoTypeEntity: Collection<PhotoTypeEntity>) {
        return performSuspending(
            this.__db,
            false,
            true,
            object : Function1<SQLiteConnection, Unit> {
                override fun invoke(_connection: SQLiteConnection) {
                    __insertAdapterOfPhotoTypeEntity.insert(_connection, photoTypeEntity)
                }
            },
        )
    }

    /**
     * Reads every PhotoType row in table order with no ORDER BY, and returns an empty list when
     * the table is empty.
     */
    public override suspend fun getAll(): List<PhotoTypeEntity> {
        val _sql: String = "SELECT * FROM PhotoType"
        return performSuspending(
            this.__db,
            true,
            false,
            object : Function1<SQLiteConnection, List<PhotoTypeEntity>> {
                override fun invoke(_connection: SQLiteConnection): List<PhotoTypeEntity> {
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        // Columns are resolved by name because SELECT * fixes no order; a missing
                        // column throws before any row is read.
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                        val _columnIndexOfDescription: Int =
                            getColumnIndexOrThrow(_stmt, "description")
                        val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "shortName")
                        val _columnIndexOfIsError: Int = getColumnIndexOrThrow(_stmt, "isError")
                        val _result: MutableList<PhotoTypeEntity> = mutableListOf()
                        while (_stmt.step()) {
                            val _item: PhotoTypeEntity
                            val _tmpId: Int
                            // id is written from an Int, so narrowing the stored Long back with
                            // toInt returns the same value.
                            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                            val _tmpDescription: String
                            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                            val _tmpShortName: String
                            _tmpShortName = _stmt.getText(_columnIndexOfShortName)
                            val _tmpIsError: Boolean
                            val _tmp: Int
                            _tmp = _stmt.getLong(_columnIndexOfIsError).toInt()
                            _tmpIsError = _tmp != 0
                            _item = PhotoTypeEntity(_tmpId, _tmpDescription, _tmpShortName, _tmpIsError)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
            },
        )
    }

    /**
     * Uses the same mapping as getAll, limited to rows whose id equals the argument; the list is
     * empty when none match.
     */
    public override suspend fun get(id: Int): List<PhotoTypeEntity> {
        val _sql: String = "SELECT * FROM PhotoType WHERE id=?"
        return performSuspending(
            this.__db,
            true,
            false,
            object : Function1<SQLiteConnection, List<PhotoTypeEntity>> {
                override fun invoke(_connection: SQLiteConnection): List<PhotoTypeEntity> {
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        var _argIndex: Int = 1
                        // The id is the only placeholder, bound at index 1 as a long.
                        _stmt.bindLong(_argIndex, id.toLong())
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                        val _columnIndexOfDescription: Int =
                            getColumnIndexOrThrow(_stmt, "description")
                        val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "shortName")
                        val _columnIndexOfIsError: Int = getColumnIndexOrThrow(_stmt, "isError")
                        val _result: MutableList<PhotoTypeEntity> = mutableListOf()
                        while (_stmt.step()) {
                            val _item: PhotoTypeEntity
                            val _tmpId: Int
                            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                            val _tmpDescription: String
                            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                            val _tmpShortName: String
                            _tmpShortName = _stmt.getText(_columnIndexOfShortName)
                            val _tmpIsError: Boolean
                            val _tmp: Int
                            _tmp = _stmt.getLong(_columnIndexOfIsError).toInt()
                            _tmpIsError = _tmp != 0
                            _item = PhotoTypeEntity(_tmpId, _tmpDescription, _tmpShortName, _tmpIsError)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
            },
        )
    }

    /**
     * Removes every PhotoType row in one write transaction; a single step runs the DELETE because
     * it yields no result rows.
     */
    public override suspend fun deleteAll() {
        val _sql: String = "DELETE FROM PhotoType"
        return performSuspending(
            this.__db,
            false,
            true,
            object : Function1<SQLiteConnection, Unit> {
                override fun invoke(_connection: SQLiteConnection) {
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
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
         * id, description, shortName and isError bind as long or text, so no type converters are
         * needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
