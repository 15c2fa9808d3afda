/*
 * Application entry point that sets up file and debug logging, the map library, NTP time sync and
 * a forced light theme, and supplies the Coil image loader and the WorkManager configuration. It
 * watches the injected authorization flow and, on each value, starts or stops location listening
 * on the bound ModelService, clearing stored dispatcher data when the user is not authorized. The
 * binder is shared state set only on service connection, and the current authorization is
 * re-applied at that moment. Because of this, location listening ends up matching the login state
 * whether binding or authorization comes first.
 */
package ru.sollatro.tkoonline

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache

import com.yandex.mapkit.MapKitFactory

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import kotlin.io.resolve

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.log.systemInfoString
import ru.sollatro.tkoonline.log.TimberFileTree
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.isAuthorized
import ru.sollatro.tkoonline.model.repository.DispatchersRepository
import ru.sollatro.tkoonline.service.ModelService
import ru.sollatro.tkoonline.service.ModelServiceBinder
import ru.sollatro.tkoonline.utils.DirectoryUtil
import ru.sollatro.tkoonline.utils.TrueTimeProvider

import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App(), ImageLoaderFactory, Configuration.Provider {

    /**
     * Read in two places: the collector started in onCreate reacts to changes, and
     * onServiceConnected reads its current value.
     */
    @Inject lateinit var authorizedInfo: StateFlow<AuthInfoEntity?>
    @Inject lateinit var dispatchersRepository: DispatchersRepository
    @AppCoroutineScope
    @Inject lateinit var appScope: CoroutineScope

    @Inject
    lateinit var workerFactory: HiltWorkerFactory
    @Inject
    lateinit var timeProvider: TrueTimeProvider

    /**
     * Used only to find the data directory for the logging property in onCreate.
     */
    private val directoryUtil = DirectoryUtil()
    /**
     * Null until onServiceConnected runs, and again after onServiceDisconnected; calls made while
     * it is null do nothing to location.
     */
    private var modelServiceBinder: ModelServiceBinder? = null
    /**
     * Guards bind and unbind so that repeated start or stop calls do not bind twice or unbind a
     * connection that is not bound.
     */
    private var didStartLocationService = false

    override fun onCreate() {
        super.onCreate()

        // Set before the file tree is created and the first line is logged, so the property
        // already holds the data directory path when file logging begins.
        System.setProperty("tinylog.directory", directoryUtil.getDataDirectory(this).absolutePath)
        //Logger
        val loggingTree = TimberFileTree()
        Timber.plant(Timber.DebugTree(), loggingTree)

        logModel("Application did start")
        logModel(systemInfoString(this))

        // MAPS
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY")
        // ModelService uses MapKit too, so it is initialized here rather than only in MainActivity.
        MapKitFactory.initialize(this)

        // Time sync starts early, at launch, with the host list from the companion object.
        startNtpSync()

        // The app always uses the light theme, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Запускаем или останавливаем слушателя в зависимости от авторизации
        appScope.launch {
            // The first value is handled too, so a null or unauthorized start also clears user
            // data.
            authorizedInfo.collectLatest {
                updateAuthorization(it.isAuthorized)
            }
        }
    }

    /**
     * Switches to the main thread for the binder calls. When the user is logged out, data is
     * cleared even if no service is bound yet.
     */
    private fun updateAuthorization(isAuthorized: Boolean) {
        appScope.launch(Dispatchers.Main) {
            if (isAuthorized) {
                modelServiceBinder?.startListenLocation()
            } else {
                clearUserData()
                modelServiceBinder?.stopListenLocation()
            }
        }
    }

    /**
     * Runs on IO and deletes every dispatcher record. Nothing waits for it, so location stopping
     * does not depend on it finishing.
     */
    private fun clearUserData() {
        appScope.launch(Dispatchers.IO) {
            dispatchersRepository.deleteAll()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        timeProvider.stop()
        appScope.cancel()
    }

    /**
     * The flag is set before bindService, so a second call made before the connection callback
     * arrives is ignored.
     */
    fun startLocationService() {
        if (!didStartLocationService) {
            didStartLocationService = true
            val intent = Intent(this, ModelService::class.java)
            bindService(intent, locationServiceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Leaves modelServiceBinder as it is; only onServiceDisconnected clears it.
     */
    fun stopLocationService() {
        if (didStartLocationService) {
            didStartLocationService = false
            unbindService(locationServiceConnection)
        }
    }

    private val locationServiceConnection = object : ServiceConnection {

        // Binders of any other type are ignored. A matching binder is stored and immediately given
        // the current authorization state.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            (service as? ModelServiceBinder)?.let {
                modelServiceBinder = it
                val isAuthorized = authorizedInfo.value.isAuthorized
                updateAuthorization(isAuthorized)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            modelServiceBinder = null
        }
    }

    private fun startNtpSync() {
       timeProvider.start(*NTP_HOSTS)
    }

    /**
     * Memory cache is capped at 25% of the memory Coil allows, and the disk cache at 2% of disk
     * space in an image_cache folder under cacheDir. The SVG decoder lets vector images load.
     */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .crossfade(true)
        .memoryCache {
            MemoryCache.Builder(this)
                .maxSizePercent(0.25)
                .build()
        }
        .diskCache {
            DiskCache.Builder()
                .directory(cacheDir.resolve("image_cache"))
                .maxSizePercent(0.02)
                .build()
        }
        .components {
            add(SvgDecoder.Factory())
        }
        .build()

    /**
     * The Hilt worker factory lets workers receive injected dependencies. WorkManager logs only at
     * INFO level and above.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .setWorkerFactory(workerFactory)
            .build()

    companion object {

        // Spread as varargs into timeProvider.start.
        private val NTP_HOSTS = arrayOf(
            "3.ru.pool.ntp.org",
            "2.europe.pool.ntp.org",
            "ntp4.stratum2.ru",
            // Global
            "time.google.com"
        )
    }
}
