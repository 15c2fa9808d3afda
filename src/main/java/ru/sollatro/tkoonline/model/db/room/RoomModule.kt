/*
 * Wires the Room database into Dagger. One provider builds AppDatabase, and every other provider
 * takes that instance and returns one of its DAOs. Dagger resolves the graph by type, so
 * requesting any DAO first builds or reuses the database, then calls the matching getter. Only the
 * database provider is scoped, so the whole graph shares one open database file while DAO lookups
 * repeat on each injection.
 */
package ru.sollatro.tkoonline.model.db.room

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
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

@Module
class RoomModule {
    @Provides
    @Singleton
    fun providerAppDatabase(
        @ApplicationContext context: Context,
    ): AppDatabase {
        // The database is built from the application context because it outlives any screen.
        // "recycler-db" is the file name, so changing it starts an empty database and leaves the
        // old file behind. No migrations are added, so when the stored version is not 88, Room
        // recreates the schema instead of throwing. The true argument asks for all tables in the
        // file to be dropped, and every locally saved row is lost.
        return Room
            .databaseBuilder(
                context,
                AppDatabase::class.java,
                "recycler-db",
            ).fallbackToDestructiveMigration(true)
            .build()
    }

    /**
     * DAO providers are unscoped: each injection calls the getter again on the shared singleton
     * database, so the DAOs need no scope of their own to see the same data.
     */
    @Provides
    fun provideAuthInfoDao(appDatabase: AppDatabase): AuthInfoDao {
        return appDatabase.authInfoDao()
    }

    @Provides
    fun provideLocationDao(appDatabase: AppDatabase): LocationDao {
        return appDatabase.locationDao()
    }

    /**
     * Dagger binds by return type, not by method name, so this method supplies TrackRaceDao
     * whatever it is called. Two providers returning the same type would clash at compile time.
     */
    @Provides
    fun provideTrackRaceEntity(appDatabase: AppDatabase): TrackRaceDao {
        return appDatabase.trackRaceDao()
    }

    @Provides
    fun providePhotoTypeDao(appDatabase: AppDatabase): PhotoTypeDao {
        return appDatabase.photoTypeDao()
    }

    @Provides
    fun provideTaskTypeDao(appDatabase: AppDatabase): TaskTypeDao {
        return appDatabase.taskTypeDao()
    }

    @Provides
    fun provideTaskDao(appDatabase: AppDatabase): TaskDao {
        return appDatabase.taskDao()
    }

    @Provides
    fun provideRouteDao(appDatabase: AppDatabase): RouteDao {
        return appDatabase.routeDao()
    }

    @Provides
    fun provideDispatcherDao(appDatabase: AppDatabase): DispatcherDao {
        return appDatabase.dispatcherDao()
    }

    @Provides
    fun provideTaskPhotoDao(appDatabase: AppDatabase): TaskPhotoDao {
        return appDatabase.taskPhotoDao()
    }

    @Provides
    fun provideFactEventDao(appDatabase: AppDatabase): FactEventDao {
        return appDatabase.factEventDao()
    }

    @Provides
    fun provideRouteFactEventDao(appDatabase: AppDatabase): RouteFactEventDao {
        return appDatabase.routeFactEventDao()
    }

    /**
     * GarbageTypeDao comes from AppDatabase.containerTypeDao, and any class that injects
     * GarbageTypeDao receives this one.
     */
    @Provides
    fun provideContainerTypeDao(appDatabase: AppDatabase): GarbageTypeDao {
        return appDatabase.containerTypeDao()
    }

    @Provides
    fun provideContainerMaterialDao(appDatabase: AppDatabase): ContainerMaterialDao {
        return appDatabase.containerMaterialDao()
    }

    @Provides
    fun provideLandfillDao(appDatabase: AppDatabase): LandfillDao {
        return appDatabase.landfillDao()
    }

    @Provides
    fun provideContainerQRDao(appDatabase: AppDatabase): ContainerQRDao {
        return appDatabase.containerQRDao()
    }

    @Provides
    fun provideFieldDao(appDatabase: AppDatabase): FieldDao {
        return appDatabase.fieldsDao()
    }

    /**
     * The field DAOs are bound in task and route pairs for each value kind. Each is a separate
     * binding because their types differ.
     */
    @Provides
    fun provideBoolTaskFieldDao(appDatabase: AppDatabase): BoolTaskFieldDao {
        return appDatabase.boolTaskFieldDao()
    }

    @Provides
    fun provideBoolRouteFieldDao(appDatabase: AppDatabase): BoolRouteFieldDao {
        return appDatabase.boolRouteFieldDao()
    }

    @Provides
    fun provideIntTaskFieldDao(appDatabase: AppDatabase): IntTaskFieldDao {
        return appDatabase.intTaskFieldDao()
    }

    @Provides
    fun provideIntRouteFieldDao(appDatabase: AppDatabase): IntRouteFieldDao {
        return appDatabase.intRouteFieldDao()
    }

    @Provides
    fun provideFloatTaskFieldDao(appDatabase: AppDatabase): FloatTaskFieldDao {
        return appDatabase.floatTaskFieldDao()
    }

    @Provides
    fun provideFloatRouteFieldDao(appDatabase: AppDatabase): FloatRouteFieldDao {
        return appDatabase.floatRouteFieldDao()
    }

    @Provides
    fun provideStringTaskFieldDao(appDatabase: AppDatabase): StringTaskFieldDao {
        return appDatabase.stringTaskFieldDao()
    }

    @Provides
    fun provideStringRouteFieldDao(appDatabase: AppDatabase): StringRouteFieldDao {
        return appDatabase.stringRouteFieldDao()
    }

    @Provides
    fun provideSelectorTaskFieldDao(appDatabase: AppDatabase): SelectorTaskFieldDao {
        return appDatabase.selectorTaskFieldDao()
    }

    @Provides
    fun provideSelectorRouteFieldDao(appDatabase: AppDatabase): SelectorRouteFieldDao {
        return appDatabase.selectorRouteFieldDao()
    }

    @Provides
    fun provideBleTagDao(appDatabase: AppDatabase): BleTagDao {
        return appDatabase.bleTagDao()
    }

    /**
     * The last three providers lack the provide prefix. That has no effect on injection, which
     * matches on the GarbageSourceDao, GarbageSourceTypeDao and ZoneWithoutRouteDao return types.
     */
    @Provides
    fun garbageSourceDao(appDatabase: AppDatabase): GarbageSourceDao {
        return appDatabase.garbageSourceDao()
    }

    @Provides
    fun garbageSourceTypeDao(appDatabase: AppDatabase): GarbageSourceTypeDao {
        return appDatabase.garbageSourceTypeDao()
    }

    /**
     * A DAO added to AppDatabase can be injected only once a provider like this one exists for its
     * type; otherwise Dagger reports a missing binding at compile time.
     */
    @Provides
    fun zoneWithoutRouteDao(appDatabase: AppDatabase): ZoneWithoutRouteDao {
        return appDatabase.zoneWithoutRouteDao()
    }
}
