/*
 * Maintains the Landfill table. A batch upsert writes rows, getAll and getAllFlow read them
 * through readAll, and deleteAll empties the table. bindColumns fixes the nine-column order for
 * both upsert statements, bindNullableText writes SQL NULL for the three optional text fields, and
 * readAll reverses that with isNull checks. Writes run in a transaction, and getAllFlow re-runs
 * its query whenever Landfill changes.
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
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class LandfillDao_Impl(
  __db: RoomDatabase,
) : LandfillDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfLandfillEntity: EntityUpsertAdapter<LandfillEntity>
  init {
    this.__db = __db
    // Upsert tries the INSERT first; on a key conflict it runs the UPDATE for the same entity.
    this.__upsertAdapterOfLandfillEntity = EntityUpsertAdapter<LandfillEntity>(object : EntityInsertAdapter<LandfillEntity>() {
      // The id is bound as given, with no nullif, so each landfill keeps its supplied key; a clash
      // sends that entity to the UPDATE.
      protected override fun createQuery(): String = "INSERT INTO `Landfill` (`id`,`name`,`holder_name`,`address`,`comment`,`start_date`,`end_date`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LandfillEntity) {
        bindColumns(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<LandfillEntity>() {
      protected override fun createQuery(): String = "UPDATE `Landfill` SET `id` = ?,`name` = ?,`holder_name` = ?,`address` = ?,`comment` = ?,`start_date` = ?,`end_date` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LandfillEntity) {
        bindColumns(statement, entity)
        // Parameter 10 fills the WHERE clause.
        statement.bindLong(10, entity.id)
      }
    })
  }

  /**
   * Binds the nine columns in the order both queries list them.
   */
  private fun bindColumns(statement: SQLiteStatement, entity: LandfillEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.name)
    // holderName, address and comment may be null, while name and both dates are always bound as
    // text.
    bindNullableText(statement, 3, entity.holderName)
    bindNullableText(statement, 4, entity.address)
    bindNullableText(statement, 5, entity.comment)
    // Dates are stored as text exactly as the entity holds them, with no parsing or checking.
    statement.bindText(6, entity.startDate)
    statement.bindText(7, entity.endDate)
    statement.bindDouble(8, entity.latitude)
    statement.bindDouble(9, entity.longitude)
  }

  /**
   * Writes SQL NULL when value is null and the text otherwise; it is used for the three optional
   * columns.
   */
  private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindText(index, value)
    }
  }

  /**
   * All entities are upserted in one transaction, so any error other than a key conflict rolls
   * back the batch; an empty collection writes nothing.
   */
  public override suspend fun upsert(landfills: Collection<LandfillEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfLandfillEntity.upsert(_connection, landfills)
  }

  /**
   * One-shot read-only query; with no ORDER BY, the row order is not fixed.
   */
  public override suspend fun getAll(): List<LandfillEntity> {
    val _sql: String = "SELECT * FROM Landfill"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllFlow(): Flow<List<LandfillEntity>> {
    val _sql: String = "SELECT * FROM Landfill"
    return createFlow(__db, false, arrayOf("Landfill")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocks the calling thread until the delete completes, since this is not a suspend function.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM Landfill"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Column indices are resolved by name once, and a missing column throws; an empty table gives an
   * empty list.
   */
  private fun readAll(_stmt: SQLiteStatement): List<LandfillEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfHolderName: Int = getColumnIndexOrThrow(_stmt, "holder_name")
    val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
    val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
    val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "start_date")
    val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "end_date")
    val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
    val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
    val _result: MutableList<LandfillEntity> = mutableListOf()
    while (_stmt.step()) {
      val _item: LandfillEntity = LandfillEntity(
        _stmt.getLong(_columnIndexOfId),
        _stmt.getText(_columnIndexOfName),
        if (_stmt.isNull(_columnIndexOfHolderName)) null else _stmt.getText(_columnIndexOfHolderName),
        if (_stmt.isNull(_columnIndexOfAddress)) null else _stmt.getText(_columnIndexOfAddress),
        if (_stmt.isNull(_columnIndexOfComment)) null else _stmt.getText(_columnIndexOfComment),
        _stmt.getText(_columnIndexOfStartDate),
        _stmt.getText(_columnIndexOfEndDate),
        _stmt.getDouble(_columnIndexOfLatitude),
        _stmt.getDouble(_columnIndexOfLongitude),
      )
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
