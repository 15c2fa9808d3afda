/*
 * Keeps the ContainerMaterial lookup table. A batch upsert writes rows, getAll and getAllFlow read
 * them through readAll, and deleteAll empties the table. Writes run in a transaction, getAll is a
 * read-only suspend call, and getAllFlow re-runs its query whenever the table changes.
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
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ContainerMaterialDao_Impl(
  __db: RoomDatabase,
) : ContainerMaterialDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfContainerMaterialEntity: EntityUpsertAdapter<ContainerMaterialEntity>
  init {
    this.__db = __db
    // Upsert tries the INSERT first; on a key conflict it runs the UPDATE for the same entity.
    this.__upsertAdapterOfContainerMaterialEntity = EntityUpsertAdapter<ContainerMaterialEntity>(object : EntityInsertAdapter<ContainerMaterialEntity>() {
      // The id is bound as given, with no nullif, so callers supply the key; an id already stored
      // makes that entity go to the UPDATE below.
      protected override fun createQuery(): String = "INSERT INTO `ContainerMaterial` (`id`,`name`,`short_name`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ContainerMaterialEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.shortName)
      }
    }, object : EntityDeleteOrUpdateAdapter<ContainerMaterialEntity>() {
      protected override fun createQuery(): String = "UPDATE `ContainerMaterial` SET `id` = ?,`name` = ?,`short_name` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ContainerMaterialEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.shortName)
        // Parameter 4 is the WHERE key, so the row is found by the same id the SET writes.
        statement.bindLong(4, entity.id)
      }
    })
  }

  /**
   * Every entity in the collection is upserted inside one transaction. Any error other than the
   * handled key conflict rolls back the whole batch, and an empty collection writes nothing.
   */
  public override suspend fun upsert(garbageTypes: Collection<ContainerMaterialEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfContainerMaterialEntity.upsert(_connection, garbageTypes)
  }

  public override fun getAllFlow(): Flow<List<ContainerMaterialEntity>> {
    val _sql: String = "SELECT * FROM ContainerMaterial"
    return createFlow(__db, false, arrayOf("ContainerMaterial")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<ContainerMaterialEntity> {
    val _sql: String = "SELECT * FROM ContainerMaterial"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This is not a suspend function: performBlocking runs the delete on the calling thread and
   * returns only once it is done.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM ContainerMaterial"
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
   * Column indices are looked up by name once before the loop and throw if a column is missing.
   * Rows map one to one into entities, and no rows give an empty list.
   */
  private fun readAll(_stmt: SQLiteStatement): List<ContainerMaterialEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "short_name")
    val _result: MutableList<ContainerMaterialEntity> = mutableListOf()
    while (_stmt.step()) {
      val _item: ContainerMaterialEntity
      val _tmpId: Long
      _tmpId = _stmt.getLong(_columnIndexOfId)
      val _tmpName: String
      _tmpName = _stmt.getText(_columnIndexOfName)
      val _tmpShortName: String
      _tmpShortName = _stmt.getText(_columnIndexOfShortName)
      _item = ContainerMaterialEntity(_tmpId,_tmpName,_tmpShortName)
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
