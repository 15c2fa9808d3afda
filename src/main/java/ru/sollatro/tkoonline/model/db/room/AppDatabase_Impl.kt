/*
 * Defines the SQLite database behind the app's Room layer. It creates the 24 tables and their
 * indices, can drop them, checks an existing file's columns, keys and indices against the expected
 * shape, and hands out one DAO object per DAO interface. Room drives the schema side through the
 * RoomOpenDelegate built in createOpenDelegate: a new file gets createAllTables, every open runs
 * onOpen, and onValidateSchema checks the tables one by one and stops at the first mismatch. The
 * table names are written out by hand in createAllTables, dropAllTables, onValidateSchema, the
 * invalidation tracker and clearAllTables, so a table added or renamed in one place must change in
 * all five. Each DAO receives this database object in its constructor and is built at most once
 * per database instance.
 */
package ru.sollatro.tkoonline.model.db.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import kotlin.reflect.KClass

import ru.sollatro.tkoonline.model.db.room.dao.AuthInfoDao
import ru.sollatro.tkoonline.model.db.room.dao.AuthInfoDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.BleTagDao
import ru.sollatro.tkoonline.model.db.room.dao.BleTagDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.ContainerMaterialDao
import ru.sollatro.tkoonline.model.db.room.dao.ContainerMaterialDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.ContainerQRDao
import ru.sollatro.tkoonline.model.db.room.dao.ContainerQRDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.DispatcherDao
import ru.sollatro.tkoonline.model.db.room.dao.DispatcherDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.FactEventDao
import ru.sollatro.tkoonline.model.db.room.dao.FactEventDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceDao
import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceTypeDao
import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceTypeDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.GarbageTypeDao
import ru.sollatro.tkoonline.model.db.room.dao.GarbageTypeDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.LandfillDao
import ru.sollatro.tkoonline.model.db.room.dao.LandfillDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.LocationDao
import ru.sollatro.tkoonline.model.db.room.dao.LocationDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.PhotoTypeDao
import ru.sollatro.tkoonline.model.db.room.dao.PhotoTypeDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.RouteDao
import ru.sollatro.tkoonline.model.db.room.dao.RouteDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.RouteFactEventDao
import ru.sollatro.tkoonline.model.db.room.dao.RouteFactEventDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.TaskDao
import ru.sollatro.tkoonline.model.db.room.dao.TaskDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.TaskTypeDao
import ru.sollatro.tkoonline.model.db.room.dao.TaskTypeDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.TrackRaceDao
import ru.sollatro.tkoonline.model.db.room.dao.TrackRaceDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.ZoneWithoutRouteDao
import ru.sollatro.tkoonline.model.db.room.dao.ZoneWithoutRouteDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao_Impl
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao_Impl

/**
 * Concrete AppDatabase: every abstract DAO accessor is answered from a lazy holder declared below.
 * Unchecked and deprecation warnings are silenced for the whole class body.
 */
@SuppressWarnings(value = ["unchecked", "deprecation"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO holder is a Kotlin lazy built on the first call to its accessor and kept for the life
   * of this database object. The default lazy mode is synchronized, so threads racing on the first
   * call still end up sharing one instance. The DAO gets this database as its constructor
   * argument, so every DAO works against the same database object.
   */
  private val _authInfoDao: Lazy<AuthInfoDao> = lazy {
    // Construction happens inside the lazy block, so creating AppDatabase_Impl builds no DAO at
    // all; a DAO that is never requested is never instantiated.
    AuthInfoDao_Impl(this)
  }

  /**
   * Location rows reference AuthInfo through auth_id under a declared foreign key. Once onOpen has
   * switched enforcement on, an insert through this DAO needs a matching AuthInfo row to exist
   * first.
   */
  private val _locationDao: Lazy<LocationDao> = lazy {
    LocationDao_Impl(this)
  }

  /**
   * TrackRace rows carry the same auth_id foreign key to AuthInfo as Location rows, so the same
   * insert order applies.
   */
  private val _trackRaceDao: Lazy<TrackRaceDao> = lazy {
    TrackRaceDao_Impl(this)
  }

  private val _photoTypeDao: Lazy<PhotoTypeDao> = lazy {
    PhotoTypeDao_Impl(this)
  }

  private val _taskTypeDao: Lazy<TaskTypeDao> = lazy {
    TaskTypeDao_Impl(this)
  }

  /**
   * Task rows have no declared foreign keys, so this DAO can store tasks whose routeId or
   * taskTypeId has no matching row in Route or TaskType.
   */
  private val _taskDao: Lazy<TaskDao> = lazy {
    TaskDao_Impl(this)
  }

  private val _routeDao: Lazy<RouteDao> = lazy {
    RouteDao_Impl(this)
  }

  private val _dispatcherDao: Lazy<DispatcherDao> = lazy {
    DispatcherDao_Impl(this)
  }

  /**
   * TaskPhoto rows get their id from SQLite's AUTOINCREMENT, so inserts through this DAO leave id
   * for the database to assign.
   */
  private val _taskPhotoDao: Lazy<TaskPhotoDao> = lazy {
    TaskPhotoDao_Impl(this)
  }

  private val _factEventDao: Lazy<FactEventDao> = lazy {
    FactEventDao_Impl(this)
  }

  /**
   * This holder answers the accessor named containerTypeDao further down; no accessor is named
   * after garbage types.
   */
  private val _garbageTypeDao: Lazy<GarbageTypeDao> = lazy {
    GarbageTypeDao_Impl(this)
  }

  private val _containerMaterialDao: Lazy<ContainerMaterialDao> = lazy {
    ContainerMaterialDao_Impl(this)
  }

  private val _landfillDao: Lazy<LandfillDao> = lazy {
    LandfillDao_Impl(this)
  }

  /**
   * ContainerQR has a four-column primary key, so whether two inserts through this DAO collide
   * depends on all four of those columns.
   */
  private val _containerQRDao: Lazy<ContainerQRDao> = lazy {
    ContainerQRDao_Impl(this)
  }

  private val _routeFactEventDao: Lazy<RouteFactEventDao> = lazy {
    RouteFactEventDao_Impl(this)
  }

  /**
   * Ten field DAOs, two per value kind (bool, int, float, string, selector), sit beside only five
   * TaskField tables. Each of those tables has nullable task_id and route_id columns.
   */
  private val _boolTaskFieldDao: Lazy<BoolTaskFieldDao> = lazy {
    BoolTaskFieldDao_Impl(this)
  }

  private val _boolRouteFieldDao: Lazy<BoolRouteFieldDao> = lazy {
    BoolRouteFieldDao_Impl(this)
  }

  private val _intTaskFieldDao: Lazy<IntTaskFieldDao> = lazy {
    IntTaskFieldDao_Impl(this)
  }

  private val _intRouteFieldDao: Lazy<IntRouteFieldDao> = lazy {
    IntRouteFieldDao_Impl(this)
  }

  private val _floatTaskFieldDao: Lazy<FloatTaskFieldDao> = lazy {
    FloatTaskFieldDao_Impl(this)
  }

  private val _floatRouteFieldDao: Lazy<FloatRouteFieldDao> = lazy {
    FloatRouteFieldDao_Impl(this)
  }

  private val _stringTaskFieldDao: Lazy<StringTaskFieldDao> = lazy {
    StringTaskFieldDao_Impl(this)
  }

  private val _stringRouteFieldDao: Lazy<StringRouteFieldDao> = lazy {
    StringRouteFieldDao_Impl(this)
  }

  private val _selectorTaskFieldDao: Lazy<SelectorTaskFieldDao> = lazy {
    SelectorTaskFieldDao_Impl(this)
  }

  private val _selectorRouteFieldDao: Lazy<SelectorRouteFieldDao> = lazy {
    SelectorRouteFieldDao_Impl(this)
  }

  /**
   * Holder behind the accessor fieldsDao; the property and accessor names differ by one letter.
   */
  private val _fieldDao: Lazy<FieldDao> = lazy {
    FieldDao_Impl(this)
  }

  /**
   * BleTagEntity rows store auth_id without a declared foreign key, unlike Locations and
   * TrackRace, so SQLite does not tie them to an AuthInfo row.
   */
  private val _bleTagDao: Lazy<BleTagDao> = lazy {
    BleTagDao_Impl(this)
  }

  private val _garbageSourceDao: Lazy<GarbageSourceDao> = lazy {
    GarbageSourceDao_Impl(this)
  }

  private val _garbageSourceTypeDao: Lazy<GarbageSourceTypeDao> = lazy {
    GarbageSourceTypeDao_Impl(this)
  }

  /**
   * Last DAO holder; its table, ZoneWithoutRoute, is also the last one created, validated and
   * listed for the tracker.
   */
  private val _zoneWithoutRouteDao: Lazy<ZoneWithoutRouteDao> = lazy {
    ZoneWithoutRouteDao_Impl(this)
  }

  /**
   * Builds the delegate Room calls while opening the file. It creates tables for a new file, turns
   * on foreign keys and invalidation tracking on open, and validates the schema of an existing
   * file. Nothing here runs until Room opens a connection; constructing the delegate executes no
   * SQL.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are the schema version (88), the identity hash and the legacy identity hash.
    // createAllTables stores the first hash in room_master_table, and Room compares that stored
    // value with the one carried here when it opens an existing file, so the two must stay equal.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(88,
        "fb49615ea0bd76c683a4467d044a1bee", "74f41feeb2cce22599f65e242bac2d85") {
      // Runs for a file that has no schema yet. Every CREATE uses IF NOT EXISTS, so a table that
      // is already present is skipped as it stands, columns included. AuthInfo is created before
      // Locations and TrackRace, the two tables that reference it.
      public override fun createAllTables(connection: SQLiteConnection) {
        // AuthInfo has 23 columns. Only regNumber, appVersionNumber, appDownloadUrl, carMass and
        // clearTokenTime accept null. id is an AUTOINCREMENT rowid key, so SQLite never hands out
        // an id again, even after the row holding the highest id is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AuthInfo` (`login` TEXT NOT NULL, `baseUrl` TEXT NOT NULL, `telemetryServerUrl` TEXT NOT NULL, `token` TEXT NOT NULL, `expire` INTEGER NOT NULL, `noKpPhoto` INTEGER NOT NULL, `queName` TEXT NOT NULL, `tagsQueName` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `phone` TEXT NOT NULL, `regNumber` TEXT, `maxDistance` INTEGER NOT NULL, `allowedTasks` TEXT NOT NULL, `allowedGarbageTypes` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `enableToSetManualLotion` INTEGER NOT NULL, `appVersionNumber` INTEGER, `appDownloadUrl` TEXT, `carMass` TEXT, `bleTagEnable` INTEGER NOT NULL, `garbageSourcesEnable` INTEGER NOT NULL, `clearTokenTime` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // No two AuthInfo rows may share the same login, baseUrl and telemetryServerUrl. A second
        // ('a','u1','t1') breaks the index unless the inserting DAO's conflict policy replaces or
        // ignores it, while ('a','u2','t1') is accepted.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AuthInfo_login_baseUrl_telemetryServerUrl` ON `AuthInfo` (`login`, `baseUrl`, `telemetryServerUrl`)")
        // Locations has no surrogate id: the composite key (auth_id, time) allows one position
        // sample per account per timestamp, so two samples for auth_id 3 at time 1000 collide.
        // With NO ACTION on delete, removing an AuthInfo row that still has Locations rows fails
        // at the end of the statement instead of cascading.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Locations` (`time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `height` REAL NOT NULL, `sat_cnt` INTEGER NOT NULL, `speed` REAL NOT NULL, `bearing` REAL NOT NULL, `auth_id` INTEGER NOT NULL, PRIMARY KEY(`auth_id`, `time`), FOREIGN KEY(`auth_id`) REFERENCES `AuthInfo`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        // Lookups of Locations by auth_id can use this index. That includes SQLite's own child-row
        // check when an AuthInfo id is deleted or changed.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Locations_auth_id` ON `Locations` (`auth_id`)")
        // TrackRace has its own AUTOINCREMENT id, so any number of rows may share auth_id and
        // detection_time. auth_id follows the same NO ACTION rules toward AuthInfo as in
        // Locations.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TrackRace` (`race_meters` INTEGER NOT NULL, `detection_time` INTEGER NOT NULL, `auth_id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`auth_id`) REFERENCES `AuthInfo`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        // Same role as the Locations index: it serves lookups by auth_id and the foreign key check
        // made when AuthInfo rows change.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_TrackRace_auth_id` ON `TrackRace` (`auth_id`)")
        // Reference tables such as PhotoType take id as given, without AUTOINCREMENT. The caller
        // supplies ids, and inserting an id that already exists conflicts on the primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PhotoType` (`id` INTEGER NOT NULL, `description` TEXT NOT NULL, `shortName` TEXT NOT NULL, `isError` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Every TaskType column is NOT NULL, including the text columns object,
        // required_to_success, required_to_fail and fields, so an insert that leaves any of them
        // null is rejected.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskType` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `qr_scan` INTEGER NOT NULL, `object` TEXT NOT NULL, `required_to_success` TEXT NOT NULL, `required_to_fail` TEXT NOT NULL, `fields` TEXT NOT NULL, `canChangeContainers` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Route is keyed by routeListId, not by routeNumber. routeNumber, routeTitle, driverName
        // and driverId may be null, while the start and end field and requirement columns must
        // always hold text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Route` (`routeNumber` TEXT, `routeListId` INTEGER NOT NULL, `routeTitle` TEXT, `driverName` TEXT, `driverId` INTEGER, `tasksCount` INTEGER NOT NULL, `tasksInWaitStatus` INTEGER NOT NULL, `tasksInCompleteStatus` INTEGER NOT NULL, `summeryValue` REAL NOT NULL, `date` INTEGER NOT NULL, `start_fields` TEXT NOT NULL, `required_to_start` TEXT NOT NULL, `end_fields` TEXT NOT NULL, `required_to_end` TEXT NOT NULL, PRIMARY KEY(`routeListId`))")
        // Task has 26 columns and a caller-supplied id. routeId, taskTypeId, landfillId and
        // garbageSourceId are plain integers with no foreign key, so Task rows can outlive or
        // precede the rows they name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Task` (`id` INTEGER NOT NULL, `routeId` INTEGER NOT NULL, `routeName` TEXT, `routeNumber` TEXT, `csId` INTEGER, `landfillId` INTEGER, `garbageSourceId` INTEGER, `photos` TEXT, `address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `prevLatitude` REAL, `prevLongitude` REAL, `searchDistanceMeters` INTEGER, `comment` TEXT, `timeLimitFrom` INTEGER NOT NULL, `timeLimitTo` INTEGER NOT NULL, `customer` TEXT, `status` INTEGER NOT NULL, `taskTypeId` INTEGER NOT NULL, `priority` INTEGER, `containers_plan` TEXT NOT NULL, `containers_fact` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `is_vip` INTEGER NOT NULL, `vip_status_comment` TEXT, PRIMARY KEY(`id`))")
        // Only id and phone are required; name and lastLoginDate may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Dispatcher` (`id` INTEGER NOT NULL, `name` TEXT, `phone` TEXT NOT NULL, `lastLoginDate` INTEGER, PRIMARY KEY(`id`))")
        // TaskPhoto can belong to a task or to something else: taskId, route_id and entity_type_id
        // are all nullable, while photoTypeId, taskFieldId, file and auth_token are required.
        // did_send is an INTEGER because SQLite has no boolean type, and Room stores Kotlin
        // Booleans as 0 or 1.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskPhoto` (`taskId` INTEGER, `route_id` INTEGER, `entity_type_id` TEXT, `taskTypeId` INTEGER, `photoTypeId` INTEGER NOT NULL, `taskFieldId` INTEGER NOT NULL, `file` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `distance` REAL, `location_provider` TEXT, `creation_time` INTEGER NOT NULL, `fact_event_id` INTEGER, `server_event_id` INTEGER, `auth_token` TEXT NOT NULL, `did_send` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // FactEvents has 20 columns. It keeps the local AUTOINCREMENT id apart from server_id,
        // which may stay null. zone_id is TEXT, unlike the other id-like columns here.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FactEvents` (`server_id` INTEGER, `time` INTEGER NOT NULL, `task_id` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `task_type` INTEGER NOT NULL, `route_number` TEXT, `driver_id` INTEGER, `notes` TEXT, `new_task_status` INTEGER NOT NULL, `auth_header` TEXT NOT NULL, `can_edit_containers` INTEGER NOT NULL, `need_scan_qr` INTEGER NOT NULL, `cleared_status` INTEGER NOT NULL, `containers` TEXT NOT NULL, `landfill_id` INTEGER, `scanned_tags` TEXT NOT NULL, `garbage_source_id` INTEGER, `zone_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Unlike FactEvents, RouteFactEvents allows null latitude and longitude, and it needs only
        // event_type, time and auth_header besides the id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RouteFactEvents` (`server_id` INTEGER, `event_type` TEXT NOT NULL, `time` INTEGER NOT NULL, `route_number_id` INTEGER, `latitude` REAL, `longitude` REAL, `auth_header` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // allowedVolumes is the only nullable GarbageType column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `GarbageType` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `allowedVolumes` TEXT, PRIMARY KEY(`id`))")
        // All three ContainerMaterial columns are required, and id is caller-supplied.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ContainerMaterial` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Landfill stores start_date and end_date as TEXT rather than INTEGER, so any ORDER BY or
        // comparison on them in SQL is a string comparison.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Landfill` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `holder_name` TEXT, `address` TEXT, `comment` TEXT, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))")
        // TaskFieldBool is the only field table without a formula column. Its nullable INTEGER
        // value holds the boolean as 0 or 1, or null when unset.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskFieldBool` (`task_id` INTEGER, `route_id` INTEGER, `entity_type_id` TEXT, `event_id` INTEGER, `field_type_id` INTEGER NOT NULL, `value` INTEGER, `did_send` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Same layout as TaskFieldInt except that value is REAL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskFieldFloat` (`task_id` INTEGER, `route_id` INTEGER, `entity_type_id` TEXT, `event_id` INTEGER, `field_type_id` INTEGER NOT NULL, `value` REAL, `did_send` INTEGER NOT NULL, `formula` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // value is a nullable INTEGER, and formula is a nullable TEXT kept next to it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskFieldInt` (`task_id` INTEGER, `route_id` INTEGER, `entity_type_id` TEXT, `event_id` INTEGER, `field_type_id` INTEGER NOT NULL, `value` INTEGER, `did_send` INTEGER NOT NULL, `formula` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // TaskFieldString and TaskFieldSelector have identical column sets, both with a TEXT
        // value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskFieldString` (`task_id` INTEGER, `route_id` INTEGER, `entity_type_id` TEXT, `event_id` INTEGER, `field_type_id` INTEGER NOT NULL, `value` TEXT, `did_send` INTEGER NOT NULL, `formula` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Selector values are stored as TEXT in the same shape as TaskFieldString.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskFieldSelector` (`task_id` INTEGER, `route_id` INTEGER, `entity_type_id` TEXT, `event_id` INTEGER, `field_type_id` INTEGER NOT NULL, `value` TEXT, `did_send` INTEGER NOT NULL, `formula` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // ContainerQR is keyed on (containerId, containerType, containerVolume, code), and taskId
        // is not part of the key. The same code on container 5 of type 1 in volumes '0.75' and
        // '1.1' gives two rows, while repeating all four values collides.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ContainerQR` (`taskId` INTEGER, `containerId` INTEGER NOT NULL, `containerType` INTEGER NOT NULL, `containerVolume` TEXT NOT NULL, `code` TEXT NOT NULL, `materialId` INTEGER, PRIMARY KEY(`containerId`, `containerType`, `containerVolume`, `code`))")
        // BleTagEntity uses an AUTOINCREMENT id, and tag_id is not unique, so repeated readings of
        // one tag become separate rows. voltage is REAL and did_send is 0 or 1.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BleTagEntity` (`tag_id` TEXT NOT NULL, `status` TEXT NOT NULL, `event_time` INTEGER NOT NULL, `end_of_motion` INTEGER NOT NULL, `motion_cnt` INTEGER NOT NULL, `voltage` REAL NOT NULL, `did_send` INTEGER NOT NULL, `auth_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // GarbageSourcesType: caller-supplied id plus required code and name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `GarbageSourcesType` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // GarbageSource lists longitude before latitude. Validation matches columns by name, so
        // statement order does not matter to it. contacts and zone_id are the only nullable
        // columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `GarbageSource` (`id` INTEGER NOT NULL, `garbage_source_type_id` INTEGER NOT NULL, `activity_type_id` TEXT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `gnss_search_distance` INTEGER NOT NULL, `address` TEXT NOT NULL, `inn` TEXT NOT NULL, `contacts` TEXT, `status_id` INTEGER NOT NULL, `company_name` TEXT NOT NULL, `zone_id` TEXT, `updated_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // ZoneWithoutRoute has 14 columns. change_date is its only nullable one, and time_from and
        // time_to are stored as TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ZoneWithoutRoute` (`id` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `address_name` TEXT NOT NULL, `time_from` TEXT NOT NULL, `time_to` TEXT NOT NULL, `change_date` INTEGER, `commercial_type` INTEGER NOT NULL, `commercial_type_name` TEXT NOT NULL, `containers` TEXT NOT NULL, `fact_monthly_garbage_volume` TEXT NOT NULL, `plan_monthly_garbage_volume` TEXT NOT NULL, `standard_photos` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // A non-unique index on longitude alone. Many zones may share a longitude, and queries
        // filtering or ordering on longitude can use it.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ZoneWithoutRoute_longitude` ON `ZoneWithoutRoute` (`longitude`)")
        // room_master_table has no backtick quoting and stays outside the entity tables: it is not
        // dropped, tracked or cleared by the methods below.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed key 42 keeps exactly one hash row no matter how often
        // this runs. The stored string must equal the identity hash passed to the delegate
        // constructor above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb49615ea0bd76c683a4467d044a1bee')")
      }

      // Drops the 24 entity tables but leaves room_master_table in place. IF EXISTS keeps a
      // statement from failing when its table is already gone.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `AuthInfo`")
        connection.execSQL("DROP TABLE IF EXISTS `Locations`")
        connection.execSQL("DROP TABLE IF EXISTS `TrackRace`")
        connection.execSQL("DROP TABLE IF EXISTS `PhotoType`")
        connection.execSQL("DROP TABLE IF EXISTS `TaskType`")
        connection.execSQL("DROP TABLE IF EXISTS `Route`")
        connection.execSQL("DROP TABLE IF EXISTS `Task`")
        connection.execSQL("DROP TABLE IF EXISTS `Dispatcher`")
        connection.execSQL("DROP TABLE IF EXISTS `TaskPhoto`")
        connection.execSQL("DROP TABLE IF EXISTS `FactEvents`")
        connection.execSQL("DROP TABLE IF EXISTS `RouteFactEvents`")
        connection.execSQL("DROP TABLE IF EXISTS `GarbageType`")
        connection.execSQL("DROP TABLE IF EXISTS `ContainerMaterial`")
        connection.execSQL("DROP TABLE IF EXISTS `Landfill`")
        connection.execSQL("DROP TABLE IF EXISTS `TaskFieldBool`")
        connection.execSQL("DROP TABLE IF EXISTS `TaskFieldFloat`")
        connection.execSQL("DROP TABLE IF EXISTS `TaskFieldInt`")
        connection.execSQL("DROP TABLE IF EXISTS `TaskFieldString`")
        connection.execSQL("DROP TABLE IF EXISTS `TaskFieldSelector`")
        connection.execSQL("DROP TABLE IF EXISTS `ContainerQR`")
        connection.execSQL("DROP TABLE IF EXISTS `BleTagEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `GarbageSourcesType`")
        connection.execSQL("DROP TABLE IF EXISTS `GarbageSource`")
        connection.execSQL("DROP TABLE IF EXISTS `ZoneWithoutRoute`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Before migrations run, any FTS sync triggers are dropped so migration SQL does not fire
      // them while tables are being changed.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      // No extra work follows table creation, so this delegate adds no seed rows to a new file
      // beyond the tables, indices and hash row.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Compares each table's expected shape with what SQLite reports, in the same order as
      // createAllTables. It returns a failed result with a readable message at the first table
      // that differs, so later tables go unchecked after a mismatch. Only when all 24 match does
      // it reach the success result at the end.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Columns are keyed by name. Each Column gives the name, the SQLite type, whether it is
        // NOT NULL, its position in the primary key (0 when not part of the key) and its default
        // value, which is null everywhere here, meaning no DEFAULT clause is expected.
        val _columnsAuthInfo: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAuthInfo.put("login", TableInfo.Column("login", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("baseUrl", TableInfo.Column("baseUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("telemetryServerUrl", TableInfo.Column("telemetryServerUrl", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("token", TableInfo.Column("token", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("expire", TableInfo.Column("expire", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("noKpPhoto", TableInfo.Column("noKpPhoto", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("queName", TableInfo.Column("queName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("tagsQueName", TableInfo.Column("tagsQueName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // false here mirrors regNumber being declared without NOT NULL. If the notNull flag and
        // the CREATE statement disagree, validation of an existing table fails.
        _columnsAuthInfo.put("regNumber", TableInfo.Column("regNumber", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("maxDistance", TableInfo.Column("maxDistance", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("allowedTasks", TableInfo.Column("allowedTasks", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("allowedGarbageTypes", TableInfo.Column("allowedGarbageTypes", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("creationTime", TableInfo.Column("creationTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("enableToSetManualLotion",
            TableInfo.Column("enableToSetManualLotion", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("appVersionNumber", TableInfo.Column("appVersionNumber", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("appDownloadUrl", TableInfo.Column("appDownloadUrl", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("carMass", TableInfo.Column("carMass", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("bleTagEnable", TableInfo.Column("bleTagEnable", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("garbageSourcesEnable",
            TableInfo.Column("garbageSourcesEnable", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("clearTokenTime", TableInfo.Column("clearTokenTime", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Position 1 marks id as the sole primary key column, and true mirrors the NOT NULL
        // written next to AUTOINCREMENT in the CREATE statement.
        _columnsAuthInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // AuthInfo declares no foreign keys of its own. The empty set still takes part in the
        // comparison, so a foreign key present in the file but not listed here makes validation
        // fail.
        val _foreignKeysAuthInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuthInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected index description: its name, unique = true, the three columns in order, and
        // ASC for each. It must match the CREATE UNIQUE INDEX statement in createAllTables exactly
        // for validation to pass.
        _indicesAuthInfo.add(TableInfo.Index("index_AuthInfo_login_baseUrl_telemetryServerUrl",
            true, listOf("login", "baseUrl", "telemetryServerUrl"), listOf("ASC", "ASC", "ASC")))
        val _infoAuthInfo: TableInfo = TableInfo("AuthInfo", _columnsAuthInfo,
            _foreignKeysAuthInfo, _indicesAuthInfo)
        // TableInfo.read queries SQLite through the connection for the live definition of the
        // named table, including its columns, foreign keys and indices.
        val _existingAuthInfo: TableInfo = TableInfo.read(connection, "AuthInfo")
        // Any difference in columns, foreign keys or indices makes the two TableInfo values
        // unequal and ends validation here.
        if (!_infoAuthInfo.equals(_existingAuthInfo)) {
          // The message names the table and its entity class and then prints the expected and
          // found descriptions. trimMargin strips each line up to and including its leading bar,
          // so the text starts flush left.
          return ValidationResult(false, """
              |AuthInfo(ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity).
              | Expected:
              |${_infoAuthInfo}
              | Found:
              |${_existingAuthInfo}
              """.trimMargin())
        }
        // Locations: pk positions 2 for time and 1 for auth_id rebuild the key order (auth_id,
        // time) from the CREATE statement. Swapping the numbers would describe (time, auth_id) and
        // fail against the existing table.
        val _columnsLocations: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsLocations.put("time", TableInfo.Column("time", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("height", TableInfo.Column("height", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("sat_cnt", TableInfo.Column("sat_cnt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("speed", TableInfo.Column("speed", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("bearing", TableInfo.Column("bearing", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Position 1 puts auth_id first in the composite key, ahead of time at position 2.
        _columnsLocations.put("auth_id", TableInfo.Column("auth_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The foreign key description gives the referenced table, the ON DELETE and ON UPDATE
        // actions (both NO ACTION), the local column auth_id and the referenced column id.
        _foreignKeysLocations.add(TableInfo.ForeignKey("AuthInfo", "NO ACTION", "NO ACTION",
            listOf("auth_id"), listOf("id")))
        val _indicesLocations: MutableSet<TableInfo.Index> = mutableSetOf()
        // false marks the auth_id index as non-unique, matching the plain CREATE INDEX statement.
        _indicesLocations.add(TableInfo.Index("index_Locations_auth_id", false,
            listOf("auth_id"), listOf("ASC")))
        val _infoLocations: TableInfo = TableInfo("Locations", _columnsLocations,
            _foreignKeysLocations, _indicesLocations)
        val _existingLocations: TableInfo = TableInfo.read(connection, "Locations")
        if (!_infoLocations.equals(_existingLocations)) {
          return ValidationResult(false, """
              |Locations(ru.sollatro.tkoonline.model.db.room.entity.LocationEntity).
              | Expected:
              |${_infoLocations}
              | Found:
              |${_existingLocations}
              """.trimMargin())
        }
        // TrackRace: one foreign key and one index on auth_id, with id as the single-column key at
        // position 1.
        val _columnsTrackRace: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTrackRace.put("race_meters", TableInfo.Column("race_meters", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackRace.put("detection_time", TableInfo.Column("detection_time", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackRace.put("auth_id", TableInfo.Column("auth_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackRace.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackRace.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackRace.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrackRace: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Same NO ACTION reference to AuthInfo(id) as Locations. Dropping the foreign key from the
        // table definition without removing it here would fail validation.
        _foreignKeysTrackRace.add(TableInfo.ForeignKey("AuthInfo", "NO ACTION", "NO ACTION",
            listOf("auth_id"), listOf("id")))
        val _indicesTrackRace: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesTrackRace.add(TableInfo.Index("index_TrackRace_auth_id", false, listOf("auth_id"),
            listOf("ASC")))
        val _infoTrackRace: TableInfo = TableInfo("TrackRace", _columnsTrackRace,
            _foreignKeysTrackRace, _indicesTrackRace)
        val _existingTrackRace: TableInfo = TableInfo.read(connection, "TrackRace")
        if (!_infoTrackRace.equals(_existingTrackRace)) {
          return ValidationResult(false, """
              |TrackRace(ru.sollatro.tkoonline.model.db.room.entity.TrackRaceEntity).
              | Expected:
              |${_infoTrackRace}
              | Found:
              |${_existingTrackRace}
              """.trimMargin())
        }
        // PhotoType has no foreign keys and no indices; its only key is id.
        val _columnsPhotoType: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPhotoType.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoType.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoType.put("shortName", TableInfo.Column("shortName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoType.put("isError", TableInfo.Column("isError", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhotoType: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPhotoType: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPhotoType: TableInfo = TableInfo("PhotoType", _columnsPhotoType,
            _foreignKeysPhotoType, _indicesPhotoType)
        val _existingPhotoType: TableInfo = TableInfo.read(connection, "PhotoType")
        if (!_infoPhotoType.equals(_existingPhotoType)) {
          return ValidationResult(false, """
              |PhotoType(ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity).
              | Expected:
              |${_infoPhotoType}
              | Found:
              |${_existingPhotoType}
              """.trimMargin())
        }
        // All ten TaskType columns are flagged not-null, matching the CREATE statement.
        val _columnsTaskType: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTaskType.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskType.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskType.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskType.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskType.put("qr_scan", TableInfo.Column("qr_scan", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskType.put("object", TableInfo.Column("object", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskType.put("required_to_success",
            TableInfo.Column("required_to_success", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskType.put("required_to_fail", TableInfo.Column("required_to_fail", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskType.put("fields", TableInfo.Column("fields", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskType.put("canChangeContainers",
            TableInfo.Column("canChangeContainers", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTaskType: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaskType: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTaskType: TableInfo = TableInfo("TaskType", _columnsTaskType, _foreignKeysTaskType,
            _indicesTaskType)
        val _existingTaskType: TableInfo = TableInfo.read(connection, "TaskType")
        if (!_infoTaskType.equals(_existingTaskType)) {
          return ValidationResult(false, """
              |TaskType(ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity).
              | Expected:
              |${_infoTaskType}
              | Found:
              |${_existingTaskType}
              """.trimMargin())
        }
        // Route validation expects routeListId as the primary key at position 1 and five nullable
        // columns: routeNumber, routeTitle, driverName and driverId among them, plus none of the
        // start and end fields.
        val _columnsRoute: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRoute.put("routeNumber", TableInfo.Column("routeNumber", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("routeListId", TableInfo.Column("routeListId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("routeTitle", TableInfo.Column("routeTitle", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("driverName", TableInfo.Column("driverName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("driverId", TableInfo.Column("driverId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("tasksCount", TableInfo.Column("tasksCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("tasksInWaitStatus", TableInfo.Column("tasksInWaitStatus", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("tasksInCompleteStatus",
            TableInfo.Column("tasksInCompleteStatus", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("summeryValue", TableInfo.Column("summeryValue", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("date", TableInfo.Column("date", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("start_fields", TableInfo.Column("start_fields", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("required_to_start", TableInfo.Column("required_to_start", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("end_fields", TableInfo.Column("end_fields", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoute.put("required_to_end", TableInfo.Column("required_to_end", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRoute: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRoute: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoute: TableInfo = TableInfo("Route", _columnsRoute, _foreignKeysRoute,
            _indicesRoute)
        val _existingRoute: TableInfo = TableInfo.read(connection, "Route")
        if (!_infoRoute.equals(_existingRoute)) {
          return ValidationResult(false, """
              |Route(ru.sollatro.tkoonline.model.db.room.entity.RouteEntity).
              | Expected:
              |${_infoRoute}
              | Found:
              |${_existingRoute}
              """.trimMargin())
        }
        // Task: 26 column entries, with the seven nullable ones flagged false. The empty foreign
        // key and index sets mirror a table that declares neither.
        val _columnsTask: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTask.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("routeId", TableInfo.Column("routeId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("routeName", TableInfo.Column("routeName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("routeNumber", TableInfo.Column("routeNumber", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("csId", TableInfo.Column("csId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("landfillId", TableInfo.Column("landfillId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("garbageSourceId", TableInfo.Column("garbageSourceId", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("photos", TableInfo.Column("photos", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("address", TableInfo.Column("address", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("prevLatitude", TableInfo.Column("prevLatitude", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("prevLongitude", TableInfo.Column("prevLongitude", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("searchDistanceMeters", TableInfo.Column("searchDistanceMeters", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("comment", TableInfo.Column("comment", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("timeLimitFrom", TableInfo.Column("timeLimitFrom", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("timeLimitTo", TableInfo.Column("timeLimitTo", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("customer", TableInfo.Column("customer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("taskTypeId", TableInfo.Column("taskTypeId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("priority", TableInfo.Column("priority", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("containers_plan", TableInfo.Column("containers_plan", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("containers_fact", TableInfo.Column("containers_fact", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("updated_time", TableInfo.Column("updated_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("is_vip", TableInfo.Column("is_vip", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTask.put("vip_status_comment", TableInfo.Column("vip_status_comment", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTask: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTask: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTask: TableInfo = TableInfo("Task", _columnsTask, _foreignKeysTask, _indicesTask)
        val _existingTask: TableInfo = TableInfo.read(connection, "Task")
        if (!_infoTask.equals(_existingTask)) {
          return ValidationResult(false, """
              |Task(ru.sollatro.tkoonline.model.db.room.entity.TaskEntity).
              | Expected:
              |${_infoTask}
              | Found:
              |${_existingTask}
              """.trimMargin())
        }
        // Dispatcher: id at key position 1, phone required, name and lastLoginDate nullable.
        val _columnsDispatcher: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDispatcher.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDispatcher.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDispatcher.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDispatcher.put("lastLoginDate", TableInfo.Column("lastLoginDate", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDispatcher: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDispatcher: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDispatcher: TableInfo = TableInfo("Dispatcher", _columnsDispatcher,
            _foreignKeysDispatcher, _indicesDispatcher)
        val _existingDispatcher: TableInfo = TableInfo.read(connection, "Dispatcher")
        if (!_infoDispatcher.equals(_existingDispatcher)) {
          return ValidationResult(false, """
              |Dispatcher(ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity).
              | Expected:
              |${_infoDispatcher}
              | Found:
              |${_existingDispatcher}
              """.trimMargin())
        }
        // TaskPhoto lists id last, matching its place at the end of the CREATE statement, though
        // the comparison matches columns by name.
        val _columnsTaskPhoto: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTaskPhoto.put("taskId", TableInfo.Column("taskId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("route_id", TableInfo.Column("route_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("entity_type_id", TableInfo.Column("entity_type_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("taskTypeId", TableInfo.Column("taskTypeId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("photoTypeId", TableInfo.Column("photoTypeId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("taskFieldId", TableInfo.Column("taskFieldId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("file", TableInfo.Column("file", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("distance", TableInfo.Column("distance", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("location_provider", TableInfo.Column("location_provider", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("creation_time", TableInfo.Column("creation_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("fact_event_id", TableInfo.Column("fact_event_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("server_event_id", TableInfo.Column("server_event_id", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("auth_token", TableInfo.Column("auth_token", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("did_send", TableInfo.Column("did_send", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskPhoto.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTaskPhoto: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaskPhoto: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTaskPhoto: TableInfo = TableInfo("TaskPhoto", _columnsTaskPhoto,
            _foreignKeysTaskPhoto, _indicesTaskPhoto)
        val _existingTaskPhoto: TableInfo = TableInfo.read(connection, "TaskPhoto")
        if (!_infoTaskPhoto.equals(_existingTaskPhoto)) {
          return ValidationResult(false, """
              |TaskPhoto(ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity).
              | Expected:
              |${_infoTaskPhoto}
              | Found:
              |${_existingTaskPhoto}
              """.trimMargin())
        }
        // FactEvents: 20 entries, with server_id, task_id, route_number, driver_id, notes,
        // landfill_id, garbage_source_id and zone_id flagged nullable.
        val _columnsFactEvents: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsFactEvents.put("server_id", TableInfo.Column("server_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("task_id", TableInfo.Column("task_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("task_type", TableInfo.Column("task_type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("route_number", TableInfo.Column("route_number", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("driver_id", TableInfo.Column("driver_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("new_task_status", TableInfo.Column("new_task_status", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("auth_header", TableInfo.Column("auth_header", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("can_edit_containers",
            TableInfo.Column("can_edit_containers", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("need_scan_qr", TableInfo.Column("need_scan_qr", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("cleared_status", TableInfo.Column("cleared_status", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("containers", TableInfo.Column("containers", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("landfill_id", TableInfo.Column("landfill_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("scanned_tags", TableInfo.Column("scanned_tags", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("garbage_source_id", TableInfo.Column("garbage_source_id", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("zone_id", TableInfo.Column("zone_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFactEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFactEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFactEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFactEvents: TableInfo = TableInfo("FactEvents", _columnsFactEvents,
            _foreignKeysFactEvents, _indicesFactEvents)
        val _existingFactEvents: TableInfo = TableInfo.read(connection, "FactEvents")
        if (!_infoFactEvents.equals(_existingFactEvents)) {
          return ValidationResult(false, """
              |FactEvents(ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity).
              | Expected:
              |${_infoFactEvents}
              | Found:
              |${_existingFactEvents}
              """.trimMargin())
        }
        // RouteFactEvents: route_number_id, latitude, longitude and server_id nullable;
        // event_type, time and auth_header required.
        val _columnsRouteFactEvents: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRouteFactEvents.put("server_id", TableInfo.Column("server_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRouteFactEvents.put("event_type", TableInfo.Column("event_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRouteFactEvents.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRouteFactEvents.put("route_number_id", TableInfo.Column("route_number_id", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRouteFactEvents.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRouteFactEvents.put("longitude", TableInfo.Column("longitude", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRouteFactEvents.put("auth_header", TableInfo.Column("auth_header", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRouteFactEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRouteFactEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRouteFactEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRouteFactEvents: TableInfo = TableInfo("RouteFactEvents",
            _columnsRouteFactEvents, _foreignKeysRouteFactEvents, _indicesRouteFactEvents)
        val _existingRouteFactEvents: TableInfo = TableInfo.read(connection, "RouteFactEvents")
        if (!_infoRouteFactEvents.equals(_existingRouteFactEvents)) {
          return ValidationResult(false, """
              |RouteFactEvents(ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity).
              | Expected:
              |${_infoRouteFactEvents}
              | Found:
              |${_existingRouteFactEvents}
              """.trimMargin())
        }
        // GarbageType: allowedVolumes is the only column flagged nullable.
        val _columnsGarbageType: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsGarbageType.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageType.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageType.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageType.put("allowedVolumes", TableInfo.Column("allowedVolumes", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGarbageType: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGarbageType: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGarbageType: TableInfo = TableInfo("GarbageType", _columnsGarbageType,
            _foreignKeysGarbageType, _indicesGarbageType)
        val _existingGarbageType: TableInfo = TableInfo.read(connection, "GarbageType")
        if (!_infoGarbageType.equals(_existingGarbageType)) {
          return ValidationResult(false, """
              |GarbageType(ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity).
              | Expected:
              |${_infoGarbageType}
              | Found:
              |${_existingGarbageType}
              """.trimMargin())
        }
        // ContainerMaterial: three required columns, keyed on id.
        val _columnsContainerMaterial: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsContainerMaterial.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContainerMaterial.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContainerMaterial.put("short_name", TableInfo.Column("short_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysContainerMaterial: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesContainerMaterial: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoContainerMaterial: TableInfo = TableInfo("ContainerMaterial",
            _columnsContainerMaterial, _foreignKeysContainerMaterial, _indicesContainerMaterial)
        val _existingContainerMaterial: TableInfo = TableInfo.read(connection, "ContainerMaterial")
        if (!_infoContainerMaterial.equals(_existingContainerMaterial)) {
          return ValidationResult(false, """
              |ContainerMaterial(ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity).
              | Expected:
              |${_infoContainerMaterial}
              | Found:
              |${_existingContainerMaterial}
              """.trimMargin())
        }
        // Landfill: holder_name, address and comment nullable; the TEXT date columns required.
        val _columnsLandfill: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsLandfill.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLandfill.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLandfill.put("holder_name", TableInfo.Column("holder_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLandfill.put("address", TableInfo.Column("address", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLandfill.put("comment", TableInfo.Column("comment", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLandfill.put("start_date", TableInfo.Column("start_date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLandfill.put("end_date", TableInfo.Column("end_date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLandfill.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLandfill.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLandfill: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLandfill: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLandfill: TableInfo = TableInfo("Landfill", _columnsLandfill, _foreignKeysLandfill,
            _indicesLandfill)
        val _existingLandfill: TableInfo = TableInfo.read(connection, "Landfill")
        if (!_infoLandfill.equals(_existingLandfill)) {
          return ValidationResult(false, """
              |Landfill(ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity).
              | Expected:
              |${_infoLandfill}
              | Found:
              |${_existingLandfill}
              """.trimMargin())
        }
        // TaskFieldBool: eight columns, with no formula entry, unlike the four field tables after
        // it.
        val _columnsTaskFieldBool: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTaskFieldBool.put("task_id", TableInfo.Column("task_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldBool.put("route_id", TableInfo.Column("route_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldBool.put("entity_type_id", TableInfo.Column("entity_type_id", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldBool.put("event_id", TableInfo.Column("event_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldBool.put("field_type_id", TableInfo.Column("field_type_id", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldBool.put("value", TableInfo.Column("value", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldBool.put("did_send", TableInfo.Column("did_send", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldBool.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTaskFieldBool: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaskFieldBool: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTaskFieldBool: TableInfo = TableInfo("TaskFieldBool", _columnsTaskFieldBool,
            _foreignKeysTaskFieldBool, _indicesTaskFieldBool)
        val _existingTaskFieldBool: TableInfo = TableInfo.read(connection, "TaskFieldBool")
        if (!_infoTaskFieldBool.equals(_existingTaskFieldBool)) {
          return ValidationResult(false, """
              |TaskFieldBool(ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity).
              | Expected:
              |${_infoTaskFieldBool}
              | Found:
              |${_existingTaskFieldBool}
              """.trimMargin())
        }
        // TaskFieldFloat: value is REAL and nullable, and formula is nullable TEXT.
        val _columnsTaskFieldFloat: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTaskFieldFloat.put("task_id", TableInfo.Column("task_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldFloat.put("route_id", TableInfo.Column("route_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldFloat.put("entity_type_id", TableInfo.Column("entity_type_id", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldFloat.put("event_id", TableInfo.Column("event_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldFloat.put("field_type_id", TableInfo.Column("field_type_id", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldFloat.put("value", TableInfo.Column("value", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldFloat.put("did_send", TableInfo.Column("did_send", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldFloat.put("formula", TableInfo.Column("formula", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldFloat.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTaskFieldFloat: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaskFieldFloat: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTaskFieldFloat: TableInfo = TableInfo("TaskFieldFloat", _columnsTaskFieldFloat,
            _foreignKeysTaskFieldFloat, _indicesTaskFieldFloat)
        val _existingTaskFieldFloat: TableInfo = TableInfo.read(connection, "TaskFieldFloat")
        if (!_infoTaskFieldFloat.equals(_existingTaskFieldFloat)) {
          return ValidationResult(false, """
              |TaskFieldFloat(ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity).
              | Expected:
              |${_infoTaskFieldFloat}
              | Found:
              |${_existingTaskFieldFloat}
              """.trimMargin())
        }
        // TaskFieldInt: same nine columns as TaskFieldFloat except that value is INTEGER.
        val _columnsTaskFieldInt: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTaskFieldInt.put("task_id", TableInfo.Column("task_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldInt.put("route_id", TableInfo.Column("route_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldInt.put("entity_type_id", TableInfo.Column("entity_type_id", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldInt.put("event_id", TableInfo.Column("event_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldInt.put("field_type_id", TableInfo.Column("field_type_id", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldInt.put("value", TableInfo.Column("value", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldInt.put("did_send", TableInfo.Column("did_send", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldInt.put("formula", TableInfo.Column("formula", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldInt.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTaskFieldInt: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaskFieldInt: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTaskFieldInt: TableInfo = TableInfo("TaskFieldInt", _columnsTaskFieldInt,
            _foreignKeysTaskFieldInt, _indicesTaskFieldInt)
        val _existingTaskFieldInt: TableInfo = TableInfo.read(connection, "TaskFieldInt")
        if (!_infoTaskFieldInt.equals(_existingTaskFieldInt)) {
          return ValidationResult(false, """
              |TaskFieldInt(ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity).
              | Expected:
              |${_infoTaskFieldInt}
              | Found:
              |${_existingTaskFieldInt}
              """.trimMargin())
        }
        // TaskFieldString: value is TEXT; the layout is otherwise that of the other field tables
        // with formula.
        val _columnsTaskFieldString: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTaskFieldString.put("task_id", TableInfo.Column("task_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldString.put("route_id", TableInfo.Column("route_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldString.put("entity_type_id", TableInfo.Column("entity_type_id", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldString.put("event_id", TableInfo.Column("event_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldString.put("field_type_id", TableInfo.Column("field_type_id", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldString.put("value", TableInfo.Column("value", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldString.put("did_send", TableInfo.Column("did_send", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldString.put("formula", TableInfo.Column("formula", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldString.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTaskFieldString: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaskFieldString: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTaskFieldString: TableInfo = TableInfo("TaskFieldString", _columnsTaskFieldString,
            _foreignKeysTaskFieldString, _indicesTaskFieldString)
        val _existingTaskFieldString: TableInfo = TableInfo.read(connection, "TaskFieldString")
        if (!_infoTaskFieldString.equals(_existingTaskFieldString)) {
          return ValidationResult(false, """
              |TaskFieldString(ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity).
              | Expected:
              |${_infoTaskFieldString}
              | Found:
              |${_existingTaskFieldString}
              """.trimMargin())
        }
        // TaskFieldSelector: identical in shape to TaskFieldString, down to the nullable TEXT
        // value.
        val _columnsTaskFieldSelector: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTaskFieldSelector.put("task_id", TableInfo.Column("task_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldSelector.put("route_id", TableInfo.Column("route_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldSelector.put("entity_type_id", TableInfo.Column("entity_type_id", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldSelector.put("event_id", TableInfo.Column("event_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldSelector.put("field_type_id", TableInfo.Column("field_type_id", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldSelector.put("value", TableInfo.Column("value", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldSelector.put("did_send", TableInfo.Column("did_send", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldSelector.put("formula", TableInfo.Column("formula", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskFieldSelector.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTaskFieldSelector: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaskFieldSelector: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTaskFieldSelector: TableInfo = TableInfo("TaskFieldSelector",
            _columnsTaskFieldSelector, _foreignKeysTaskFieldSelector, _indicesTaskFieldSelector)
        val _existingTaskFieldSelector: TableInfo = TableInfo.read(connection, "TaskFieldSelector")
        if (!_infoTaskFieldSelector.equals(_existingTaskFieldSelector)) {
          return ValidationResult(false, """
              |TaskFieldSelector(ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity).
              | Expected:
              |${_infoTaskFieldSelector}
              | Found:
              |${_existingTaskFieldSelector}
              """.trimMargin())
        }
        // ContainerQR: the primary key positions 1 to 4 must follow the order of the PRIMARY KEY
        // clause, while taskId and materialId stay at 0.
        val _columnsContainerQR: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsContainerQR.put("taskId", TableInfo.Column("taskId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // containerId is first in the key, then containerType (2), containerVolume (3) and code
        // (4). A row (5, 1, '0.75', 'X') is only a duplicate of another row matching all four.
        _columnsContainerQR.put("containerId", TableInfo.Column("containerId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContainerQR.put("containerType", TableInfo.Column("containerType", "INTEGER", true,
            2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContainerQR.put("containerVolume", TableInfo.Column("containerVolume", "TEXT", true,
            3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContainerQR.put("code", TableInfo.Column("code", "TEXT", true, 4, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContainerQR.put("materialId", TableInfo.Column("materialId", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysContainerQR: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesContainerQR: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoContainerQR: TableInfo = TableInfo("ContainerQR", _columnsContainerQR,
            _foreignKeysContainerQR, _indicesContainerQR)
        val _existingContainerQR: TableInfo = TableInfo.read(connection, "ContainerQR")
        if (!_infoContainerQR.equals(_existingContainerQR)) {
          return ValidationResult(false, """
              |ContainerQR(ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity).
              | Expected:
              |${_infoContainerQR}
              | Found:
              |${_existingContainerQR}
              """.trimMargin())
        }
        // BleTagEntity: nine columns, all required, with id at key position 1 and no foreign key
        // on auth_id.
        val _columnsBleTagEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsBleTagEntity.put("tag_id", TableInfo.Column("tag_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTagEntity.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTagEntity.put("event_time", TableInfo.Column("event_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTagEntity.put("end_of_motion", TableInfo.Column("end_of_motion", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTagEntity.put("motion_cnt", TableInfo.Column("motion_cnt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTagEntity.put("voltage", TableInfo.Column("voltage", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTagEntity.put("did_send", TableInfo.Column("did_send", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTagEntity.put("auth_id", TableInfo.Column("auth_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTagEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBleTagEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBleTagEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBleTagEntity: TableInfo = TableInfo("BleTagEntity", _columnsBleTagEntity,
            _foreignKeysBleTagEntity, _indicesBleTagEntity)
        val _existingBleTagEntity: TableInfo = TableInfo.read(connection, "BleTagEntity")
        if (!_infoBleTagEntity.equals(_existingBleTagEntity)) {
          return ValidationResult(false, """
              |BleTagEntity(ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity).
              | Expected:
              |${_infoBleTagEntity}
              | Found:
              |${_existingBleTagEntity}
              """.trimMargin())
        }
        // GarbageSourcesType: id, code and name, all required.
        val _columnsGarbageSourcesType: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsGarbageSourcesType.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSourcesType.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSourcesType.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGarbageSourcesType: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGarbageSourcesType: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGarbageSourcesType: TableInfo = TableInfo("GarbageSourcesType",
            _columnsGarbageSourcesType, _foreignKeysGarbageSourcesType, _indicesGarbageSourcesType)
        val _existingGarbageSourcesType: TableInfo = TableInfo.read(connection, "GarbageSourcesType")
        if (!_infoGarbageSourcesType.equals(_existingGarbageSourcesType)) {
          return ValidationResult(false, """
              |GarbageSourcesType(ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity).
              | Expected:
              |${_infoGarbageSourcesType}
              | Found:
              |${_existingGarbageSourcesType}
              """.trimMargin())
        }
        // GarbageSource: 13 columns, keyed on id, with contacts and zone_id the only nullable
        // ones.
        val _columnsGarbageSource: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsGarbageSource.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("garbage_source_type_id", TableInfo.Column("garbage_source_type_id",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("activity_type_id", TableInfo.Column("activity_type_id", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("gnss_search_distance",
            TableInfo.Column("gnss_search_distance", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("address", TableInfo.Column("address", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("inn", TableInfo.Column("inn", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("contacts", TableInfo.Column("contacts", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("status_id", TableInfo.Column("status_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("company_name", TableInfo.Column("company_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("zone_id", TableInfo.Column("zone_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGarbageSource.put("updated_time", TableInfo.Column("updated_time", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGarbageSource: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGarbageSource: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGarbageSource: TableInfo = TableInfo("GarbageSource", _columnsGarbageSource,
            _foreignKeysGarbageSource, _indicesGarbageSource)
        val _existingGarbageSource: TableInfo = TableInfo.read(connection, "GarbageSource")
        if (!_infoGarbageSource.equals(_existingGarbageSource)) {
          return ValidationResult(false, """
              |GarbageSource(ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity).
              | Expected:
              |${_infoGarbageSource}
              | Found:
              |${_existingGarbageSource}
              """.trimMargin())
        }
        // ZoneWithoutRoute: change_date is the only column flagged nullable. This is the last
        // table checked before success is returned.
        val _columnsZoneWithoutRoute: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsZoneWithoutRoute.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("longitude", TableInfo.Column("longitude", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("address_name", TableInfo.Column("address_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("time_from", TableInfo.Column("time_from", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("time_to", TableInfo.Column("time_to", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("change_date", TableInfo.Column("change_date", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("commercial_type", TableInfo.Column("commercial_type", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("commercial_type_name",
            TableInfo.Column("commercial_type_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("containers", TableInfo.Column("containers", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("fact_monthly_garbage_volume",
            TableInfo.Column("fact_monthly_garbage_volume", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("plan_monthly_garbage_volume",
            TableInfo.Column("plan_monthly_garbage_volume", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("standard_photos", TableInfo.Column("standard_photos", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZoneWithoutRoute.put("updated_time", TableInfo.Column("updated_time", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysZoneWithoutRoute: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesZoneWithoutRoute: MutableSet<TableInfo.Index> = mutableSetOf()
        // A non-unique longitude index with ASC order, matching the CREATE INDEX in
        // createAllTables.
        _indicesZoneWithoutRoute.add(TableInfo.Index("index_ZoneWithoutRoute_longitude", false,
            listOf("longitude"), listOf("ASC")))
        val _infoZoneWithoutRoute: TableInfo = TableInfo("ZoneWithoutRoute",
            _columnsZoneWithoutRoute, _foreignKeysZoneWithoutRoute, _indicesZoneWithoutRoute)
        val _existingZoneWithoutRoute: TableInfo = TableInfo.read(connection, "ZoneWithoutRoute")
        if (!_infoZoneWithoutRoute.equals(_existingZoneWithoutRoute)) {
          return ValidationResult(false, """
              |ZoneWithoutRoute(ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity).
              | Expected:
              |${_infoZoneWithoutRoute}
              | Found:
              |${_existingZoneWithoutRoute}
              """.trimMargin())
        }
        // Reached only when every one of the 24 tables matched; a null message accompanies
        // success.
        return ValidationResult(true, null)
      }
    }
    // The delegate object is returned to Room, which calls its methods during open, create and
    // migrate.
    return _openDelegate
  }

  /**
   * The shadow-table map is empty because no FTS tables exist, and the view map is empty because
   * no database views exist. Only the listed tables are watched.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The 24 names must match the real table names. A table left off this list would change
    // without its observers being told.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AuthInfo", "Locations",
        "TrackRace", "PhotoType", "TaskType", "Route", "Task", "Dispatcher", "TaskPhoto",
        "FactEvents", "RouteFactEvents", "GarbageType", "ContainerMaterial", "Landfill",
        "TaskFieldBool", "TaskFieldFloat", "TaskFieldInt", "TaskFieldString", "TaskFieldSelector",
        "ContainerQR", "BleTagEntity", "GarbageSourcesType", "GarbageSource", "ZoneWithoutRoute")
  }

  /**
   * Empties every entity table while keeping the schema.
   */
  public override fun clearAllTables() {
    // true tells the base class that foreign keys exist. Locations and TrackRace come before
    // AuthInfo, so child rows are cleared ahead of the parent rows they reference.
    super.performClear(true, "Locations", "TrackRace", "AuthInfo", "PhotoType", "TaskType",
        "Route", "Task", "Dispatcher", "TaskPhoto", "FactEvents", "RouteFactEvents", "GarbageType",
        "ContainerMaterial", "Landfill", "TaskFieldBool", "TaskFieldFloat", "TaskFieldInt",
        "TaskFieldString", "TaskFieldSelector", "ContainerQR", "BleTagEntity", "GarbageSourcesType",
        "GarbageSource", "ZoneWithoutRoute")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs. Room can then
   * check, when the database is built, that every such converter has been supplied.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AuthInfoDao::class, AuthInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocationDao::class, LocationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrackRaceDao::class, TrackRaceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PhotoTypeDao::class, PhotoTypeDao_Impl.getRequiredConverters())
    // A few DAO implementations expose their list as the property requiredConverters and the rest
    // through getRequiredConverters(); both yield that DAO's converter list.
    _typeConvertersMap.put(TaskTypeDao::class, TaskTypeDao_Impl.requiredConverters)
    _typeConvertersMap.put(TaskDao::class, TaskDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RouteDao::class, RouteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DispatcherDao::class, DispatcherDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TaskPhotoDao::class, TaskPhotoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FactEventDao::class, FactEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GarbageTypeDao::class, GarbageTypeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ContainerMaterialDao::class,
        ContainerMaterialDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LandfillDao::class, LandfillDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ContainerQRDao::class, ContainerQRDao_Impl.requiredConverters)
    _typeConvertersMap.put(RouteFactEventDao::class, RouteFactEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BoolTaskFieldDao::class, BoolTaskFieldDao_Impl.requiredConverters)
    _typeConvertersMap.put(BoolRouteFieldDao::class, BoolRouteFieldDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(IntTaskFieldDao::class, IntTaskFieldDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(IntRouteFieldDao::class, IntRouteFieldDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FloatTaskFieldDao::class, FloatTaskFieldDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FloatRouteFieldDao::class,
        FloatRouteFieldDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StringTaskFieldDao::class,
        StringTaskFieldDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StringRouteFieldDao::class,
        StringRouteFieldDao_Impl.requiredConverters)
    _typeConvertersMap.put(SelectorTaskFieldDao::class,
        SelectorTaskFieldDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SelectorRouteFieldDao::class,
        SelectorRouteFieldDao_Impl.getRequiredConverters())
    // FieldDao is registered under its own interface even though its accessor is fieldsDao; the
    // key is the class, not the accessor name.
    _typeConvertersMap.put(FieldDao::class, FieldDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BleTagDao::class, BleTagDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GarbageSourceDao::class, GarbageSourceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GarbageSourceTypeDao::class,
        GarbageSourceTypeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ZoneWithoutRouteDao::class,
        ZoneWithoutRouteDao_Impl.getRequiredConverters())
    // A map entry is keyed by DAO class, so registering the same DAO twice would keep only the
    // later list.
    return _typeConvertersMap
  }

  /**
   * No auto-migration spec classes are declared, so the set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No automatic migrations are produced, so any schema upgrade has to come from what the database
   * builder is configured with.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor reads its lazy holder. The first call builds the DAO and later calls return that
   * same instance.
   */
  public override fun authInfoDao(): AuthInfoDao = _authInfoDao.value

  public override fun locationDao(): LocationDao = _locationDao.value

  public override fun trackRaceDao(): TrackRaceDao = _trackRaceDao.value

  public override fun photoTypeDao(): PhotoTypeDao = _photoTypeDao.value

  public override fun taskTypeDao(): TaskTypeDao = _taskTypeDao.value

  public override fun taskDao(): TaskDao = _taskDao.value

  public override fun routeDao(): RouteDao = _routeDao.value

  public override fun dispatcherDao(): DispatcherDao = _dispatcherDao.value

  public override fun taskPhotoDao(): TaskPhotoDao = _taskPhotoDao.value

  public override fun factEventDao(): FactEventDao = _factEventDao.value

  /**
   * Named containerTypeDao but returns the garbage-type DAO held in _garbageTypeDao.
   */
  public override fun containerTypeDao(): GarbageTypeDao = _garbageTypeDao.value

  public override fun containerMaterialDao(): ContainerMaterialDao = _containerMaterialDao.value

  public override fun landfillDao(): LandfillDao = _landfillDao.value

  public override fun containerQRDao(): ContainerQRDao = _containerQRDao.value

  public override fun routeFactEventDao(): RouteFactEventDao = _routeFactEventDao.value

  public override fun boolTaskFieldDao(): BoolTaskFieldDao = _boolTaskFieldDao.value

  public override fun boolRouteFieldDao(): BoolRouteFieldDao = _boolRouteFieldDao.value

  public override fun intTaskFieldDao(): IntTaskFieldDao = _intTaskFieldDao.value

  public override fun intRouteFieldDao(): IntRouteFieldDao = _intRouteFieldDao.value

  public override fun floatTaskFieldDao(): FloatTaskFieldDao = _floatTaskFieldDao.value

  public override fun floatRouteFieldDao(): FloatRouteFieldDao = _floatRouteFieldDao.value

  public override fun stringTaskFieldDao(): StringTaskFieldDao = _stringTaskFieldDao.value

  public override fun stringRouteFieldDao(): StringRouteFieldDao = _stringRouteFieldDao.value

  public override fun selectorTaskFieldDao(): SelectorTaskFieldDao = _selectorTaskFieldDao.value

  public override fun selectorRouteFieldDao(): SelectorRouteFieldDao = _selectorRouteFieldDao.value

  /**
   * Returns the holder _fieldDao under the accessor name fieldsDao.
   */
  public override fun fieldsDao(): FieldDao = _fieldDao.value

  public override fun bleTagDao(): BleTagDao = _bleTagDao.value

  public override fun garbageSourceDao(): GarbageSourceDao = _garbageSourceDao.value

  public override fun garbageSourceTypeDao(): GarbageSourceTypeDao = _garbageSourceTypeDao.value

  /**
   * Like every accessor here, this returns the one cached instance for this database object; a
   * second database instance has its own ZoneWithoutRouteDao.
   */
  public override fun zoneWithoutRouteDao(): ZoneWithoutRouteDao = _zoneWithoutRouteDao.value
}
