/*
 * Runs ModelService under Robolectric with its dependencies wired by hand. ServiceTestApp acts as
 * the application component: asked for a component, it returns one object that builds itself and
 * injects ModelService through ModelService_MembersInjector. The injector wires repositories to a
 * Room database and to a proxied IApiProtocol that accepts no sends. Each test first calls logIn,
 * which opens the database and publishes a driver row, so it must run before the service is
 * created. The tests then feed locations and BLE scan results through Android shadows and poll
 * with waitFor until the service's background work has stored them.
 */
package ru.sollatro.tkoonline.service

import android.Manifest
import android.app.Application
import android.app.Service
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.yandex.mapkit.MapKitFactory
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.internal.Provider
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.PermissionsModel
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel
import ru.sollatro.tkoonline.model.datasource.BleTagRepository
import ru.sollatro.tkoonline.model.datasource.LocationDataSource
import ru.sollatro.tkoonline.model.db.room.AppDatabase
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider
import ru.sollatro.tkoonline.model.preferences.UserPreferences
import ru.sollatro.tkoonline.model.repository.*
import ru.sollatro.tkoonline.utils.TrueTimeProvider

/** The application's component as Hilt's would serve ModelService: the members injector fed by the modules' objects, offline (the app's own component binds it in MainActivityTest). */
class ServiceTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Opened by logIn in each test and read by inject, so it must be set before the service is
     * created.
     */
    lateinit var db: AppDatabase
    /**
     * Null until logIn; the service receives this same flow both directly and cast as a non-null
     * StateFlow.
     */
    val authState = MutableStateFlow<AuthInfoEntity?>(null)
    /**
     * Wall-clock times of each logout call on the API proxy; the expiry test waits for exactly
     * one.
     */
    val logouts = mutableListOf<Long>()
    /** The REST and broker side answers offline: nothing is accepted, a logout is counted. */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IApiProtocol::class.java)) { _, m, _ ->
        when (m.name) {
            "logout" -> logouts.add(System.currentTimeMillis())
            "sendLocation", "sendBleTags" -> false
            else -> throw IllegalStateException("offline")
        }
    } as IApiProtocol
    /**
     * Returns the single object below, which serves as entry point, builder, service component and
     * ModelService injector at once.
     */
    override fun generatedComponent(): Any = component
    private val component = object : ServiceComponentManager.ServiceComponentBuilderEntryPoint, ServiceComponentBuilder, ServiceComponent, dagger.hilt.internal.GeneratedComponent,
        ModelService_GeneratedInjector {
        // Each builder step returns the same object, so any chain of serviceComponentBuilder,
        // service and build ends at this component.
        override fun serviceComponentBuilder() = this
        override fun service(service: Service) = this
        override fun build() = this
        override fun injectModelService(modelService: ModelService) = inject(modelService)
    }
    /**
     * Builds fresh repositories on each injection, all sharing db and authState, so rows the
     * service writes are visible to the test through app.db.
     */
    private fun inject(modelService: ModelService) {
        val prefs = UserPreferences(getSharedPreferences("test", Context.MODE_PRIVATE))
            .apply { isFilerGpsStars = false; filerGpsAvailableSpeed = 1000 }
        val state = authState as StateFlow<AuthInfoEntity>
        val routes = SelectedRouteRepository(prefs, RouteRepository(db.routeDao(), api, authState), authState)
        val module = ServiceModule()
        // Providers are passed in the order of the generated injector's parameters.
        ModelService_MembersInjector.create(
            Provider { module.provideNotificationChannelsKeeper(this) }, Provider { module.provideNotificationsGenerator() },
            Provider { YandexLocationProvider() }, Provider { module.provideCoreILocationProvider() }, Provider { PermissionsModel() },
            Provider { api }, Provider { LocationDataSource(authState, db.locationDao(), db.trackRaceDao()) },
            Provider { module.provideInternetConnectionModel() },
            Provider { TasksRepository(routes, db.factEventDao(), db.taskDao(), api, TaskTypesRepository(db.taskTypeDao(), api)) },
            Provider { GarbageSourceRepository(GarbageSourceTypesRepository(db.garbageSourceTypeDao(), api), db.garbageSourceDao(), api, authState) },
            Provider { state }, Provider { prefs }, Provider { BleTagRepository(authState, db.bleTagDao(), TrueTimeProvider) },
        ).injectMembers(modelService)
    }
}

@RunWith(org.robolectric.RobolectricTestRunner::class)
@Config(application = ServiceTestApp::class)
class ModelServiceTest {
    private val app = RuntimeEnvironment.getApplication() as ServiceTestApp

    /**
     * creationTime is the token's creation stamp; the expiry test passes one three days in the
     * past.
     */
    private fun logIn(creationTime: Long) = runBlocking {
        app.db = RoomModule().providerAppDatabase(app)
        val auth = AuthInfoEntity(
            "driver", "http://127.0.0.1:8080/", "amqp://127.0.0.1", "token", 1_000L, false, "q", "tq",
            true, "+70000000000", null, 300, listOf(1), listOf(2), creationTime, true, null, null, null, true, false, null
        )
        app.authState.value = auth.copy(id = app.db.authInfoDao().insert(auth))
    }

    /**
     * Polls what on the IO dispatcher up to tries times and returns the first non-null result.
     * Between misses it idles the main looper and sleeps 100 ms, so the default 100 tries allow
     * about 10 seconds before error.
     */
    private fun <T> waitFor(tries: Int = 100, what: suspend () -> T?): T {
        repeat(tries) { runBlocking(Dispatchers.IO) { what() }?.let { return it }; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        error("timed out")
    }

    /** Bound and started, the service stores a GPS fix, the odometer race up to it and a scanned tilt tag, all unsent while offline; its send tick deletes old tags. */
    @Test
    fun boundServiceStoresLocationRaceAndBleTagAndDeletesOldTags() {
        logIn(System.currentTimeMillis())
        MapKitFactory.initialize(app)
        // Granted before the service is created and bound, so its start-up already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val controller = Robolectric.buildService(ModelService::class.java).create()
        (controller.get().onBind(Intent()) as ModelServiceBinder).startListenLocation()

        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        // The two latitudes are 0.0001° apart, about 11 m, which is the race asserted below.
        for (lat in listOf(55.7500, 55.7501)) {
            locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = 37.62; accuracy = 5f })
            shadowOf(Looper.getMainLooper()).idle()
            // Leaves more than a second between locations, unlike the 700 ms gap in
            // GPSLocationProviderTest.
            Thread.sleep(1200)
        }
        val service = controller.get()
        val stored = waitFor { service.locationDataSource.getLocations(10).takeIf { it.size == 2 } }
        assertEquals(listOf(55.7500, 55.7501), stored.map { it.latitude }.sorted())
        // Looked up for the earlier of the two stored rows.
        val race = waitFor { service.locationDataSource.getRaceForLocation(stored.minBy { it.timeMillis }) }
        assertEquals(11L, race.raceMeters)

        // Manufacturer data of company 0xa702: status 1, end of motion 255, 3 motions, lsb 500.
        val advertisement = byteArrayOf(12, 0xff.toByte(), 0x02, 0xa7.toByte(), 1, 0xff.toByte(), 0, 0, 0, 3, 0, 0xf4.toByte(), 0x01)
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, advertisement) as ScanRecord
        val result = ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"), record, -60, 0L)
        // A tag advertises over and over, and each report that reaches the service's collector is stored as a row of its own.
        val scanCallback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        // Each try delivers one more scan report before reading, so the loop both repeats the
        // advertisement and waits until the collector has stored at least one row.
        val tags = waitFor { scanCallback.onScanResult(0, result); service.bleTagRepository.tagMessageFlow.first().ifEmpty { null } }
        assertEquals(listOf("AA:BB:CC:DD:EE:FF"), tags.map { it.tagId }.distinct())
        // the send tick deletes a tag older than 20 minutes and keeps the new ones
        val old = runBlocking { app.db.bleTagDao().upsert(tags[0].copy(eventTimeMillis = System.currentTimeMillis() - 1_800_000L, didSend = true, id = 0)) }
        // Up to 250 tries, about 25 seconds, for the service's send tick to delete that row.
        val kept = waitFor(250) { app.db.bleTagDao().getAll().takeIf { rows -> rows.none { it.id == old } } }
        assertTrue(kept.map { it.id }.containsAll(tags.map { it.id }))
        assertEquals(emptyList<Long>(), app.logouts)
        controller.destroy()
        app.db.close()
    }

    /** A token whose expiry time has passed is logged out as soon as the service starts. */
    @Test
    fun forcedLogoutFiresAtExpiry() {
        // A creation time three days back, old enough for the service to treat the token as
        // expired as soon as it starts.
        logIn(System.currentTimeMillis() - 3 * 24 * 3600_000L)
        val controller = Robolectric.buildService(ModelService::class.java).create()
        // singleOrNull stays null for zero or several logouts, so this waits for exactly one.
        waitFor { app.logouts.singleOrNull() }
        controller.destroy()
        app.db.close()
    }
}
