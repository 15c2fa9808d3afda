/*
 * Hilt module in the singleton component that provides the app-wide coroutine scope, preference
 * wrappers over named SharedPreferences files, the JSON settings, the time provider, photo
 * repository and data-source objects, an image loader and a resources provider. Bindings marked
 * Singleton share one instance, while the others (Json, TaskPhotoRepository, ImageLoader) are
 * built again on each injection.
 */
package ru.sollatro.tkoonline

import android.content.Context

import coil.ImageLoader
import coil.decode.SvgDecoder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json

import ru.sollatro.tkoonline.model.PermissionsModel
import ru.sollatro.tkoonline.model.datasource.PhotosToLoadDataSource
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.preferences.ApiPreferences
import ru.sollatro.tkoonline.model.preferences.UserPreferences
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository
import ru.sollatro.tkoonline.utils.ResourcesProvider
import ru.sollatro.tkoonline.utils.TrueTimeProvider

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * With SupervisorJob, a failing child coroutine does not cancel its siblings or the scope. App
     * collects authorization in this scope and cancels it in onTerminate.
     */
    @Provides
    @Singleton
    @AppCoroutineScope
    fun provideAppScope(): CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Provides
    @Singleton
    fun provideApiPreferences(@ApplicationContext context: Context): ApiPreferences {
        // The file name sets where settings are stored; renaming it would leave previously saved
        // values unread.
        val sharedPref = context.getSharedPreferences("ApiSettings", Context.MODE_PRIVATE)
        return ApiPreferences(sharedPref)
    }

    @Provides
    @Singleton
    fun provideUserPreferences(@ApplicationContext context: Context): UserPreferences {
        val sharedPref = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
        return UserPreferences(sharedPref)
    }

    @Provides
    @Singleton
    fun providePermissionsModel(): PermissionsModel {
        return PermissionsModel()
    }

    @Provides
    fun provideJsonConverter(): Json {
        // Unknown JSON keys are skipped, loosely formatted input is accepted, and properties equal
        // to their defaults are still written out.
        return Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true }
    }

    /**
     * TrueTimeProvider is a Kotlin object, so every injection gets the same instance even without
     * Singleton.
     */
    @Provides
    fun provideTrueTimeProvider(): TrueTimeProvider = TrueTimeProvider

    /**
     * Not scoped, so each injection site gets its own repository.
     */
    @Provides
    fun provideTaskPhotoRepository(
        taskPhotoDao: TaskPhotoDao,
        fieldDao: FieldDao,
        photoTypesRepository: PhotoTypesRepository,
        json: Json,
    ) : TaskPhotoRepository = TaskPhotoRepository(taskPhotoDao, fieldDao, photoTypesRepository, json)

    @Provides
    @Singleton
    fun providePhotosToLoadDataSource(
        taskPhotoDao: TaskPhotoDao
    ) = PhotosToLoadDataSource(taskPhotoDao)

    @Provides
    fun provideCoinImageLoader(@ApplicationContext context: Context): ImageLoader = ImageLoader.Builder(context)
        .components {
            add(SvgDecoder.Factory())
        }
        .build()
    @Provides
    @Singleton
    fun provideResourceProvider(@ApplicationContext context: Context): ResourcesProvider = ResourcesProvider(context)
}
