/*
 * Maps task field values and task photos between Kotlin entity objects and SQLite tables through
 * the Room library, implementing the `FieldDao` interface. The constructor builds one statement
 * adapter per table and operation, and each adapter pairs a fixed SQL string with a `bind` method
 * that fills its `?` placeholders in column order. Each public DAO method runs its adapter inside
 * `performSuspending` with a writable connection and a transaction. Upserts try an INSERT first
 * and fall back to the paired UPDATE when the row already exists. Enum columns are written as text
 * by a private mapper, and nullable properties become SQL NULL.
 */
package ru.sollatro.tkoonline.model.db.room.dao.fileds

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

/**
 * Holds the database handle and the adapters created once in `init`; every public method reuses
 * these adapters, so the SQL text and bind order live only here. Each table's INSERT and UPDATE
 * bind blocks list the same properties in the same order, and a column added to one must be added
 * to the other with matching indexes.
 */
@Suppress("ktlint", "UNCHECKED_CAST", "LocalVariableName")
public class FieldDao_Impl(
  __db: RoomDatabase,
) : FieldDao {
  /**
   * Database the suspend methods hand to `performSuspending`; the constructor parameter of the
   * same name shadows it, which is why `init` assigns through `this`.
   */
  private val __db: RoomDatabase

  /**
   * Deletes one photo row, matched on `id` alone.
   */
  private val __deleteAdapterOfTaskPhotoEntity: EntityDeleteOrUpdateAdapter<TaskPhotoEntity>

  /**
   * Standalone photo UPDATE used by both `update` overloads. It is separate from the update half
   * of the photo upsert adapter, though both write the same columns.
   */
  private val __updateAdapterOfTaskPhotoEntity: EntityDeleteOrUpdateAdapter<TaskPhotoEntity>

  /**
   * Each upsert adapter wraps an insert adapter and an update adapter for one field table; the
   * five field tables share the same first seven columns.
   */
  private val __upsertAdapterOfTaskFieldBoolEntity: EntityUpsertAdapter<TaskFieldBoolEntity>

  private val __upsertAdapterOfTaskFieldIntEntity: EntityUpsertAdapter<TaskFieldIntEntity>

  private val __upsertAdapterOfTaskFieldFloatEntity: EntityUpsertAdapter<TaskFieldFloatEntity>

  private val __upsertAdapterOfTaskFieldStringEntity: EntityUpsertAdapter<TaskFieldStringEntity>

  private val __upsertAdapterOfTaskFieldSelectorEntity:
      EntityUpsertAdapter<TaskFieldSelectorEntity>

  /**
   * Photo upsert adapter; it is the only one whose insert row id is handed back to a caller,
   * through the single-entity `upsert` that returns `Long`.
   */
  private val __upsertAdapterOfTaskPhotoEntity: EntityUpsertAdapter<TaskPhotoEntity>

  init {
    // All adapters below capture only their SQL and bind logic, not the database, so one adapter
    // can be reused on any connection passed to it.
    this.__db = __db
    this.__deleteAdapterOfTaskPhotoEntity = object : EntityDeleteOrUpdateAdapter<TaskPhotoEntity>()
        {
      // Only the primary key decides which row goes; if no row has this `id`, nothing is deleted
      // and no error is raised.
      protected override fun createQuery(): String = "DELETE FROM `TaskPhoto` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TaskPhotoEntity) {
        // The other properties of the entity are ignored, so a photo object with a stale `file` or
        // `didSend` still deletes the row whose `id` matches.
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfTaskPhotoEntity = object : EntityDeleteOrUpdateAdapter<TaskPhotoEntity>()
        {
      // `OR ABORT` is SQLite's default conflict action made explicit: a constraint failure stops
      // this statement and undoes only its own changes. Index 17 rewrites `id` and index 18
      // selects the row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `TaskPhoto` SET `taskId` = ?,`route_id` = ?,`entity_type_id` = ?,`taskTypeId` = ?,`photoTypeId` = ?,`taskFieldId` = ?,`file` = ?,`latitude` = ?,`longitude` = ?,`distance` = ?,`location_provider` = ?,`creation_time` = ?,`fact_event_id` = ?,`server_event_id` = ?,`auth_token` = ?,`did_send` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TaskPhotoEntity) {
        // Each nullable property follows the same pattern: null binds SQL NULL, otherwise the
        // value binds with a type-specific call at that fixed index.
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          // SQLite stores every integer as a 64-bit value, so `Int` properties are widened with
          // `toLong()` before binding.
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          // The enum is stored by constant name; for example `RouteEndField` is written as the
          // text "RouteEndField".
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmptaskTypeId: Int? = entity.taskTypeId
        if (_tmptaskTypeId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmptaskTypeId.toLong())
        }
        // These properties are non-null in the entity, so they bind with no null check; binding
        // order must match the column order in the SQL above.
        statement.bindLong(5, entity.photoTypeId.toLong())
        statement.bindLong(6, entity.taskFieldId.toLong())
        statement.bindText(7, entity.file)
        statement.bindDouble(8, entity.latitude)
        statement.bindDouble(9, entity.longitude)
        val _tmpdistance: Float? = entity.distance
        if (_tmpdistance == null) {
          statement.bindNull(10)
        } else {
          // `Float` widens to `Double` for binding, which exposes its binary value: 0.1f is stored
          // as 0.10000000149011612, not 0.1.
          statement.bindDouble(10, _tmpdistance.toDouble())
        }
        val _tmplocationProvider: String? = entity.locationProvider
        if (_tmplocationProvider == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmplocationProvider)
        }
        statement.bindLong(12, entity.creationTime)
        val _tmpfactEventId: Long? = entity.factEventId
        if (_tmpfactEventId == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpfactEventId)
        }
        val _tmpserverEventId: Long? = entity.serverEventId
        if (_tmpserverEventId == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpserverEventId)
        }
        // The `authHeader` property is written into the `auth_token` column; the property and
        // column names differ on purpose of the mapping, so search by column when tracing it.
        statement.bindText(15, entity.authHeader)
        // Booleans have no SQLite type, so `didSend` is stored as 1 for true and 0 for false;
        // `deleteOldPhotos` relies on this when it filters on `did_send=1`.
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        // The same `id` is bound twice: once as the new value of the `id` column and once for the
        // WHERE clause, so the key never changes during an update.
        statement.bindLong(17, entity.id)
        statement.bindLong(18, entity.id)
      }
    }
    // Room's upsert runs the insert adapter first and, when it fails on a uniqueness or primary
    // key conflict, runs the update adapter on the same entity; other errors are rethrown.
    this.__upsertAdapterOfTaskFieldBoolEntity =
        EntityUpsertAdapter<TaskFieldBoolEntity>(object :
        EntityInsertAdapter<TaskFieldBoolEntity>() {
      // `nullif(?, 0)` turns an `id` of 0 into NULL, so an entity with id 0 inserts with a NULL
      // key; if `id` is an INTEGER PRIMARY KEY, SQLite then picks a new rowid, while any non-zero
      // id is inserted as given and can conflict.
      protected override fun createQuery(): String =
          "INSERT INTO `TaskFieldBool` (`task_id`,`route_id`,`entity_type_id`,`event_id`,`field_type_id`,`value`,`did_send`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: TaskFieldBoolEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmpeventId: Long? = entity.eventId
        if (_tmpeventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpeventId)
        }
        statement.bindLong(5, entity.fieldId.toLong())
        // The nullable Boolean keeps three states: true becomes 1, false becomes 0, and null stays
        // NULL rather than being folded into false.
        val _tmpvalue: Int? = entity.value?.let{ value -> if (value) 1 else 0 }
        if (_tmpvalue == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpvalue.toLong())
        }
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        // The raw `id` goes to the `nullif` placeholder, so the 0-to-NULL rule above applies only
        // here and not in the update below.
        statement.bindLong(8, entity.id)
      }
    }, object : EntityDeleteOrUpdateAdapter<TaskFieldBoolEntity>() {
      // A plain UPDATE uses SQLite's default ABORT conflict action, so it behaves like the `UPDATE
      // OR ABORT` photo statement; it runs only after the insert hit a key conflict.
      protected override fun createQuery(): String =
          "UPDATE `TaskFieldBool` SET `task_id` = ?,`route_id` = ?,`entity_type_id` = ?,`event_id` = ?,`field_type_id` = ?,`value` = ?,`did_send` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TaskFieldBoolEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmpeventId: Long? = entity.eventId
        if (_tmpeventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpeventId)
        }
        statement.bindLong(5, entity.fieldId.toLong())
        val _tmpvalue: Int? = entity.value?.let{ value -> if (value) 1 else 0 }
        if (_tmpvalue == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpvalue.toLong())
        }
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindLong(8, entity.id)
        // Index 9 feeds the WHERE clause; an entity with id 0 reaching this path would match only
        // a row whose stored id is 0.
        statement.bindLong(9, entity.id)
      }
    })
    // The integer field table has the same columns as the boolean one plus a nullable `formula`
    // text column, bound at index 8 before the id.
    this.__upsertAdapterOfTaskFieldIntEntity =
        EntityUpsertAdapter<TaskFieldIntEntity>(object :
        EntityInsertAdapter<TaskFieldIntEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `TaskFieldInt` (`task_id`,`route_id`,`entity_type_id`,`event_id`,`field_type_id`,`value`,`did_send`,`formula`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: TaskFieldIntEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmpeventId: Long? = entity.eventId
        if (_tmpeventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpeventId)
        }
        statement.bindLong(5, entity.fieldId.toLong())
        // `value` is already a nullable `Int`, so unlike the boolean table it needs no 1/0
        // conversion, only widening to `Long` when present.
        val _tmpvalue: Int? = entity.value
        if (_tmpvalue == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpvalue.toLong())
        }
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        // `formula` is optional; null binds NULL, and an empty string is stored as given.
        val _tmpformula: String? = entity.formula
        if (_tmpformula == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpformula)
        }
        statement.bindLong(9, entity.id)
      }
    }, object : EntityDeleteOrUpdateAdapter<TaskFieldIntEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `TaskFieldInt` SET `task_id` = ?,`route_id` = ?,`entity_type_id` = ?,`event_id` = ?,`field_type_id` = ?,`value` = ?,`did_send` = ?,`formula` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TaskFieldIntEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmpeventId: Long? = entity.eventId
        if (_tmpeventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpeventId)
        }
        statement.bindLong(5, entity.fieldId.toLong())
        val _tmpvalue: Int? = entity.value
        if (_tmpvalue == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpvalue.toLong())
        }
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpformula: String? = entity.formula
        if (_tmpformula == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpformula)
        }
        statement.bindLong(9, entity.id)
        statement.bindLong(10, entity.id)
      }
    })
    // Same layout as the integer table; only the type of `value` differs, stored as a SQLite REAL.
    this.__upsertAdapterOfTaskFieldFloatEntity =
        EntityUpsertAdapter<TaskFieldFloatEntity>(object :
        EntityInsertAdapter<TaskFieldFloatEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `TaskFieldFloat` (`task_id`,`route_id`,`entity_type_id`,`event_id`,`field_type_id`,`value`,`did_send`,`formula`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: TaskFieldFloatEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmpeventId: Long? = entity.eventId
        if (_tmpeventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpeventId)
        }
        statement.bindLong(5, entity.fieldId.toLong())
        val _tmpvalue: Float? = entity.value
        if (_tmpvalue == null) {
          statement.bindNull(6)
        } else {
          // The float `value` widens to `Double`, so for example 2.5f is stored exactly as 2.5
          // while 0.1f picks up the binary rounding shown for `distance`.
          statement.bindDouble(6, _tmpvalue.toDouble())
        }
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpformula: String? = entity.formula
        if (_tmpformula == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpformula)
        }
        statement.bindLong(9, entity.id)
      }
    }, object : EntityDeleteOrUpdateAdapter<TaskFieldFloatEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `TaskFieldFloat` SET `task_id` = ?,`route_id` = ?,`entity_type_id` = ?,`event_id` = ?,`field_type_id` = ?,`value` = ?,`did_send` = ?,`formula` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TaskFieldFloatEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmpeventId: Long? = entity.eventId
        if (_tmpeventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpeventId)
        }
        statement.bindLong(5, entity.fieldId.toLong())
        val _tmpvalue: Float? = entity.value
        if (_tmpvalue == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpvalue.toDouble())
        }
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpformula: String? = entity.formula
        if (_tmpformula == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpformula)
        }
        statement.bindLong(9, entity.id)
        statement.bindLong(10, entity.id)
      }
    })
    // Same column layout as the integer and float tables, with `value` bound as text; null stays
    // NULL and an empty string is kept.
    this.__upsertAdapterOfTaskFieldStringEntity =
        EntityUpsertAdapter<TaskFieldStringEntity>(object :
        EntityInsertAdapter<TaskFieldStringEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `TaskFieldString` (`task_id`,`route_id`,`entity_type_id`,`event_id`,`field_type_id`,`value`,`did_send`,`formula`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: TaskFieldStringEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmpeventId: Long? = entity.eventId
        if (_tmpeventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpeventId)
        }
        statement.bindLong(5, entity.fieldId.toLong())
        val _tmpvalue: String? = entity.value
        if (_tmpvalue == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpvalue)
        }
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpformula: String? = entity.formula
        if (_tmpformula == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpformula)
        }
        statement.bindLong(9, entity.id)
      }
    }, object : EntityDeleteOrUpdateAdapter<TaskFieldStringEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `TaskFieldString` SET `task_id` = ?,`route_id` = ?,`entity_type_id` = ?,`event_id` = ?,`field_type_id` = ?,`value` = ?,`did_send` = ?,`formula` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TaskFieldStringEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmpeventId: Long? = entity.eventId
        if (_tmpeventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpeventId)
        }
        statement.bindLong(5, entity.fieldId.toLong())
        val _tmpvalue: String? = entity.value
        if (_tmpvalue == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpvalue)
        }
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpformula: String? = entity.formula
        if (_tmpformula == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpformula)
        }
        statement.bindLong(9, entity.id)
        statement.bindLong(10, entity.id)
      }
    })
    // Selector fields store their `value` as nullable text exactly like the string table, but in
    // their own `TaskFieldSelector` table.
    this.__upsertAdapterOfTaskFieldSelectorEntity =
        EntityUpsertAdapter<TaskFieldSelectorEntity>(object :
        EntityInsertAdapter<TaskFieldSelectorEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `TaskFieldSelector` (`task_id`,`route_id`,`entity_type_id`,`event_id`,`field_type_id`,`value`,`did_send`,`formula`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: TaskFieldSelectorEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmpeventId: Long? = entity.eventId
        if (_tmpeventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpeventId)
        }
        statement.bindLong(5, entity.fieldId.toLong())
        val _tmpvalue: String? = entity.value
        if (_tmpvalue == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpvalue)
        }
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpformula: String? = entity.formula
        if (_tmpformula == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpformula)
        }
        statement.bindLong(9, entity.id)
      }
    }, object : EntityDeleteOrUpdateAdapter<TaskFieldSelectorEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `TaskFieldSelector` SET `task_id` = ?,`route_id` = ?,`entity_type_id` = ?,`event_id` = ?,`field_type_id` = ?,`value` = ?,`did_send` = ?,`formula` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TaskFieldSelectorEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmpeventId: Long? = entity.eventId
        if (_tmpeventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpeventId)
        }
        statement.bindLong(5, entity.fieldId.toLong())
        val _tmpvalue: String? = entity.value
        if (_tmpvalue == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpvalue)
        }
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpformula: String? = entity.formula
        if (_tmpformula == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpformula)
        }
        statement.bindLong(9, entity.id)
        statement.bindLong(10, entity.id)
      }
    })
    // Photo insert-or-update pair. Its insert writes all 16 data columns plus the `nullif` id, and
    // its update mirrors the standalone photo update.
    this.__upsertAdapterOfTaskPhotoEntity = EntityUpsertAdapter<TaskPhotoEntity>(object :
        EntityInsertAdapter<TaskPhotoEntity>() {
      // Seventeen placeholders, in the same order as the bind calls below; the id placeholder is
      // last and wrapped in `nullif`.
      protected override fun createQuery(): String =
          "INSERT INTO `TaskPhoto` (`taskId`,`route_id`,`entity_type_id`,`taskTypeId`,`photoTypeId`,`taskFieldId`,`file`,`latitude`,`longitude`,`distance`,`location_provider`,`creation_time`,`fact_event_id`,`server_event_id`,`auth_token`,`did_send`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: TaskPhotoEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmptaskTypeId: Int? = entity.taskTypeId
        if (_tmptaskTypeId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmptaskTypeId.toLong())
        }
        statement.bindLong(5, entity.photoTypeId.toLong())
        statement.bindLong(6, entity.taskFieldId.toLong())
        statement.bindText(7, entity.file)
        statement.bindDouble(8, entity.latitude)
        statement.bindDouble(9, entity.longitude)
        val _tmpdistance: Float? = entity.distance
        if (_tmpdistance == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _tmpdistance.toDouble())
        }
        val _tmplocationProvider: String? = entity.locationProvider
        if (_tmplocationProvider == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmplocationProvider)
        }
        statement.bindLong(12, entity.creationTime)
        val _tmpfactEventId: Long? = entity.factEventId
        if (_tmpfactEventId == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpfactEventId)
        }
        val _tmpserverEventId: Long? = entity.serverEventId
        if (_tmpserverEventId == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpserverEventId)
        }
        statement.bindText(15, entity.authHeader)
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        // An id of 0 becomes NULL through `nullif`, which is what lets `upsert` report a freshly
        // assigned row id.
        statement.bindLong(17, entity.id)
      }
    }, object : EntityDeleteOrUpdateAdapter<TaskPhotoEntity>() {
      // Used only after the insert conflicts, so it rewrites every column of the existing row with
      // the entity's values, including sent flags and event ids.
      protected override fun createQuery(): String =
          "UPDATE `TaskPhoto` SET `taskId` = ?,`route_id` = ?,`entity_type_id` = ?,`taskTypeId` = ?,`photoTypeId` = ?,`taskFieldId` = ?,`file` = ?,`latitude` = ?,`longitude` = ?,`distance` = ?,`location_provider` = ?,`creation_time` = ?,`fact_event_id` = ?,`server_event_id` = ?,`auth_token` = ?,`did_send` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TaskPhotoEntity) {
        val _tmptaskId: Long? = entity.taskId
        if (_tmptaskId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmptaskId)
        }
        val _tmprouteId: Int? = entity.routeId
        if (_tmprouteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmprouteId.toLong())
        }
        val _tmpentityType: EntityFieldType? = entity.entityType
        if (_tmpentityType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __entityFieldType_EntityFieldType_enumToString(_tmpentityType))
        }
        val _tmptaskTypeId: Int? = entity.taskTypeId
        if (_tmptaskTypeId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmptaskTypeId.toLong())
        }
        statement.bindLong(5, entity.photoTypeId.toLong())
        statement.bindLong(6, entity.taskFieldId.toLong())
        statement.bindText(7, entity.file)
        statement.bindDouble(8, entity.latitude)
        statement.bindDouble(9, entity.longitude)
        val _tmpdistance: Float? = entity.distance
        if (_tmpdistance == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _tmpdistance.toDouble())
        }
        val _tmplocationProvider: String? = entity.locationProvider
        if (_tmplocationProvider == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmplocationProvider)
        }
        statement.bindLong(12, entity.creationTime)
        val _tmpfactEventId: Long? = entity.factEventId
        if (_tmpfactEventId == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpfactEventId)
        }
        val _tmpserverEventId: Long? = entity.serverEventId
        if (_tmpserverEventId == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpserverEventId)
        }
        statement.bindText(15, entity.authHeader)
        val _tmp: Int = if (entity.didSend) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        statement.bindLong(17, entity.id)
        statement.bindLong(18, entity.id)
      }
    })
  }

  /**
   * Runs the delete in a writable transaction; a missing row is not an error and the method
   * returns normally.
   */
  public override suspend fun delete(taskPhoto: TaskPhotoEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfTaskPhotoEntity.handle(_connection, taskPhoto)
  }

  /**
   * Reuses one prepared UPDATE for every element inside one transaction; an empty collection runs
   * no statement, and an exception from any element leaves the transaction uncommitted.
   */
  public override suspend fun update(taskPhotoEntities: Collection<TaskPhotoEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfTaskPhotoEntity.handleMultiple(_connection, taskPhotoEntities)
  }

  /**
   * Updates by `id` only; it never inserts, so a photo not yet stored is silently left out.
   */
  public override suspend fun update(taskPhotoEntity: TaskPhotoEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfTaskPhotoEntity.handle(_connection, taskPhotoEntity)
  }

  /**
   * Inserts the boolean field row, or updates it when its key already exists; the five field
   * `upsert` overloads differ only in the table they reach.
   */
  public override suspend fun upsert(taskFieldBoolEntity: TaskFieldBoolEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTaskFieldBoolEntity.upsert(_connection, taskFieldBoolEntity)
  }

  public override suspend fun upsert(taskFieldIntEntity: TaskFieldIntEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTaskFieldIntEntity.upsert(_connection, taskFieldIntEntity)
  }

  public override suspend fun upsert(taskFieldFloatEntity: TaskFieldFloatEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTaskFieldFloatEntity.upsert(_connection, taskFieldFloatEntity)
  }

  public override suspend fun upsert(taskFieldStringEntity: TaskFieldStringEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTaskFieldStringEntity.upsert(_connection, taskFieldStringEntity)
  }

  public override suspend fun upsert(taskFieldSelectorEntity: TaskFieldSelectorEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTaskFieldSelectorEntity.upsert(_connection, taskFieldSelectorEntity)
  }

  /**
   * Returns the rowid from a successful insert. When the insert conflicts and the update path
   * runs, Room's upsert returns -1 instead of the existing id, so callers should not treat the
   * result as a key in that case.
   */
  public override suspend fun upsert(taskPhotoEntity: TaskPhotoEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    __upsertAdapterOfTaskPhotoEntity.upsertAndReturnId(_connection, taskPhotoEntity)
  }

  /**
   * Upserts each photo in turn within one transaction, choosing insert or update per element; no
   * ids are returned.
   */
  public override suspend fun upsert(taskPhotoEntities: Collection<TaskPhotoEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTaskPhotoEntity.upsert(_connection, taskPhotoEntities)
  }

  /**
   * Removes only photos already marked as sent and older than the cutoff: with `expireTime` 1000,
   * a sent row at 999 is deleted, one at 1000 stays, and an unsent row at any time stays.
   */
  public override suspend fun deleteOldPhotos(expireTime: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM TaskPhoto WHERE creation_time < ? AND did_send=1"
    // `use` closes the prepared statement even if binding or stepping throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, expireTime)
      // A single `step` runs the DELETE for all matching rows; it returns no rows, so the result
      // is not read.
      _stmt.step()
    }
  }

  /**
   * `when` over an enum must be exhaustive, so adding a constant to `EntityFieldType` fails to
   * compile here until a branch is added; the text written must match what readers of these
   * columns expect.
   */
  private fun __entityFieldType_EntityFieldType_enumToString(_value: EntityFieldType): String =
      when (_value) {
    EntityFieldType.RouteStartField -> "RouteStartField"
    EntityFieldType.RouteEndField -> "RouteEndField"
  }

  public companion object {
    /**
     * Returns an empty list because this DAO converts its only enum with the private mapper above
     * and needs no registered type converter classes.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
