/*
 * Declares the app's single Room database. The annotation lists every table Room creates and
 * checks, the schema version, and the converters for columns that hold lists, task type objects
 * and container lists. Room generates the implementation, and each abstract getter yields a DAO
 * bound to this database. RoomModule builds the one instance and hands the DAOs out through
 * dependency injection. Any entity change must come with a version change, and because the builder
 * allows destructive migration, an upgrade then wipes locally stored rows.
 */
package ru.sollatro.tkoonline.model.db.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.sollatro.tkoonline.model.db.room.dao.AuthInfoDao
import ru.sollatro.tkoonline.model.db.room.dao.BleTagDao
import ru.sollatro.tkoonline.model.db.room.dao.ContainerMaterialDao
import ru.sollatro.tkoonline.model.db.room.dao.ContainerQRDao
import ru.sollatro.tkoonline.model.db.room.dao.DispatcherDao
import ru.sollatro.tkoonline.model.db.room.dao.FactEventDao
import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceDao
import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceTypeDao
import ru.sollatro.tkoonline.model.db.room.dao.GarbageTypeDao
import ru.sollatro.tkoonline.model.db.room.dao.LandfillDao
import ru.sollatro.tkoonline.model.db.room.dao.LocationDao
import ru.sollatro.tkoonline.model.db.room.dao.PhotoTypeDao
import ru.sollatro.tkoonline.model.db.room.dao.RouteDao
import ru.sollatro.tkoonline.model.db.room.dao.RouteFactEventDao
import ru.sollatro.tkoonline.model.db.room.dao.TaskDao
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.TaskTypeDao
import ru.sollatro.tkoonline.model.db.room.dao.TrackRaceDao
import ru.sollatro.tkoonline.model.db.room.dao.ZoneWithoutRouteDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TrackRaceEntity
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity

/**
 * Only the classes listed here get tables, and Room rejects at compile time any DAO query that
 * names a table it does not know. Room stores version 88 in the database file and compares it on
 * open. If they differ, Room needs a migration path or, with the destructive fallback set in
 * RoomModule, drops and rebuilds the schema. Changing an entity without raising the number makes
 * Room refuse the file at open, because the stored schema hash no longer matches.
 */
@Database(
    entities = [
        AuthInfoEntity::class,
        LocationEntity::class,
        TrackRaceEntity::class,
        PhotoTypeEntity::class,
        TaskTypeEntity::class,
        RouteEntity::class,
        TaskEntity::class,
        DispatcherEntity::class,
        TaskPhotoEntity::class,
        FactEventEntity::class,
        RouteFactEventEntity::class,
        GarbageTypeEntity::class,
        ContainerMaterialEntity::class,
        LandfillEntity::class,
        TaskFieldBoolEntity::class,
        TaskFieldFloatEntity::class,
        TaskFieldIntEntity::class,
        TaskFieldStringEntity::class,
        TaskFieldSelectorEntity::class,
        ContainerQREntity::class,
        BleTagEntity::class,
        GarbageSourcesTypeEntity::class,
        GarbageSourceEntity::class,
        ZoneWithoutRouteEntity::class,
    ],
    version = 88
)
/**
 * Declared at database level, the DBConverters methods apply to every entity and DAO here. Any
 * column or query parameter typed as List<Int>, List<String>, Set<String>, List<TaskTypeField>,
 * TaskTypeObject, List<TaskContainer> or List<ZoneContainer> is stored as a single text value.
 */
@TypeConverters(DBConverters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room's generated subclass implements each abstract getter. Every DAO returned works against
     * the same database instance, so a transaction opened on it covers writes made through any of
     * them.
     */
    abstract fun authInfoDao(): AuthInfoDao

    abstract fun locationDao(): LocationDao

    abstract fun trackRaceDao(): TrackRaceDao

    abstract fun photoTypeDao(): PhotoTypeDao

    abstract fun taskTypeDao(): TaskTypeDao

    abstract fun taskDao(): TaskDao

    abstract fun routeDao(): RouteDao

    abstract fun dispatcherDao(): DispatcherDao

    abstract fun taskPhotoDao(): TaskPhotoDao

    abstract fun factEventDao(): FactEventDao

    /**
     * The getter name and its GarbageTypeDao return type differ, and RoomModule's
     * provideContainerTypeDao calls it by this name, so renaming it means changing that call too.
     */
    abstract fun containerTypeDao(): GarbageTypeDao

    abstract fun containerMaterialDao(): ContainerMaterialDao

    abstract fun landfillDao(): LandfillDao

    abstract fun containerQRDao(): ContainerQRDao

    /**
     * From here the field DAOs come in task and route pairs, one pair for each value kind: bool,
     * int, float, string and selector.
     */
    abstract fun fieldsDao(): FieldDao

    abstract fun boolTaskFieldDao(): BoolTaskFieldDao

    abstract fun boolRouteFieldDao(): BoolRouteFieldDao

    abstract fun intTaskFieldDao(): IntTaskFieldDao

    abstract fun intRouteFieldDao(): IntRouteFieldDao

    abstract fun floatTaskFieldDao(): FloatTaskFieldDao

    abstract fun floatRouteFieldDao(): FloatRouteFieldDao

    abstract fun stringTaskFieldDao(): StringTaskFieldDao

    abstract fun stringRouteFieldDao(): StringRouteFieldDao

    abstract fun selectorTaskFieldDao(): SelectorTaskFieldDao

    abstract fun selectorRouteFieldDao(): SelectorRouteFieldDao

    abstract fun routeFactEventDao(): RouteFactEventDao

    abstract fun bleTagDao(): BleTagDao

    abstract fun garbageSourceDao(): GarbageSourceDao

    abstract fun garbageSourceTypeDao(): GarbageSourceTypeDao

    /**
     * A new DAO needs a getter here and a matching provider in RoomModule before it can be
     * injected. A new entity must also be listed in the annotation, and the version raised.
     */
    abstract fun zoneWithoutRouteDao(): ZoneWithoutRouteDao
}
