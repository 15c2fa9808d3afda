/*
 * A bound Android service that, once created, tracks network availability, schedules a forced
 * logout for when the auth token expires, and starts BLE scanning filtered by one manufacturer id.
 * A caller turns location work on and off through startListenLocations and stopListenLocations.
 * Starting moves the service to the foreground and binds the location providers if permissions
 * allow. It then launches periodic coroutines that record odometer values, purge data older than
 * 48 hours, refresh tasks and garbage sources, collect GPS points, and upload stored points and
 * BLE tags. Every location-session coroutine is kept in jobs so that stopping can cancel them
 * together.
 */
package ru.sollatro.tkoonline.service

import android.Manifest
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.GnssStatus
import android.location.Location
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.IBinder
import androidx.core.app.ActivityCompat
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import ru.sollatro.tkoonline.LOCATION_PERMISSIONS
import ru.sollatro.tkoonline.extensions.connectivityManager
import ru.sollatro.tkoonline.extensions.isAllPermissionsAllow
import ru.sollatro.tkoonline.extensions.locationManager
import ru.sollatro.tkoonline.extensions.yandexLocationManager
import ru.sollatro.tkoonline.log.logNetwork
import ru.sollatro.tkoonline.model.PermissionsModel
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel
import ru.sollatro.tkoonline.model.datasource.BleTagRepository
import ru.sollatro.tkoonline.model.datasource.LocationDataSource
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity
import ru.sollatro.tkoonline.model.db.room.entity.TrackRaceEntity
import ru.sollatro.tkoonline.model.gps.GPSLocationProvider
import ru.sollatro.tkoonline.model.gps.OdometerValue
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider
import ru.sollatro.tkoonline.model.gps.filterLocationExceptions
import ru.sollatro.tkoonline.model.gps.getGPSOdometer
import ru.sollatro.tkoonline.model.nextTokenExpireTime
import ru.sollatro.tkoonline.model.preferences.UserPreferences
import ru.sollatro.tkoonline.model.repository.GarbageSourceRepository
import ru.sollatro.tkoonline.model.repository.TasksRepository
import ru.sollatro.tkoonline.tiltscan.model.BLECompany
import ru.sollatro.tkoonline.tiltscan.model.BLEScanner
import ru.sollatro.tkoonline.tiltscan.model.createScanFilter
import ru.sollatro.tkoonline.utils.TrueTimeProvider

@AndroidEntryPoint
class ModelService : Hilt_ModelService() {

    companion object {
        /**
         * Notification id passed to startForeground; the same id is needed for the foreground
         * notification to stay one notification.
         */
        private const val ONGOING_NOTIFICATION_ID = 100
        /**
         * Upper bound per upload batch. For example, 250 stored points take three ten-second ticks
         * (100, 100, 50) when every send succeeds.
         */
        private const val MAX_LOCATIONS_COUNT = 100
        /**
         * 48 hours is 172,800,000 ms. It is used both by the hourly purge and by the per-point age
         * check before sending.
         */
        private val LOCATION_LIFE_TIME = TimeUnit.HOURS.toMillis(48)
    }

    @Inject
    lateinit var authInfoState: StateFlow<AuthInfoEntity?>

    @Inject
    lateinit var apiProtocol: IApiProtocol

    @Inject
    lateinit var tasksRepository: TasksRepository

    @Inject
    lateinit var gpsLocationProvider: GPSLocationProvider

    @Inject
    lateinit var yandexLocationProvider: YandexLocationProvider

    @Inject
    internal lateinit var locationDataSource: LocationDataSource

    @Inject
    lateinit var garbageSourceRepository: GarbageSourceRepository

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var notificationsGenerator: NotificationsGenerator

    @Inject
    lateinit var notificationChannelsKeeper: NotificationChannelsKeeper

    @Inject
    lateinit var permissionsViewModel: PermissionsModel

    @Inject
    lateinit var bleTagRepository: BleTagRepository

    @Inject
    lateinit var internetConnectionModel: InternetConnectionModel

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings. The scope is cancelled
     * only in onDestroy, which ends every coroutine launched here.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val binder = ModelServiceBinder(this)
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * Holds only the location-session coroutines. forceDelayJob and the BLE collector are launched
     * outside it, so stopListenLocations leaves them running.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * Assigned by startLocationListener. It stays null when location permissions are missing,
     * which turns the collection below into the logout branch.
     */
    private var gpsLocationFlow: Flow<Pair<Location?, GnssStatus?>>? = null
    private var gpsOdometer: Flow<OdometerValue>? = null
    var isListenLocations = false
    /**
     * Asks for any network with internet capability over Wi-Fi or cellular transport.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()

    /**
     * Forwards every network gain or loss to internetConnectionModel; onCreate registers it and
     * onDestroy unregisters it.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                internetConnectionModel.didTurnOn()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                internetConnectionModel.didTurnOff()
            }
        }

    private var forceDelayJob: Job? = null

    private var bleScanner: BLEScanner? = null

    /**
     * Manufacturer id and name used to build the BLE scan filter in startListenBle.
     */
    private val sollaTroCompany = BLECompany(0xa702, "IQSolutions")

    override fun onCreate() {
        super.onCreate()
        startListenForceLogout()
        startListenConnection()
        startListenBle()
    }

    /**
     * BLE scanning is stopped before the scope is cancelled, so the scanner is told to stop while
     * its coroutines still exist.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopListenBle()
        stopListenForceLogout()
        stopListenConnection()
        ioScope.cancel()
    }

    fun startListenLocations() {
        isListenLocations = true

        // refreshPermissions runs synchronously before the launches below, so gpsOdometer and
        // gpsLocationFlow are already assigned when those coroutines read them.
        registerForegroundNotification()
        refreshPermissions()

        jobs.add(ioScope.launch(Dispatchers.IO) {
            // Debounce emits a value only after one second with no newer value. collectLatest
            // cancels a running recordOdometer when a newer value arrives.
            gpsOdometer?.debounce(1.toDuration(DurationUnit.SECONDS))?.collectLatest { recordOdometer(it, this@ModelService) }
        })

        jobs.add(ioScope.launch(Dispatchers.IO) {
            // An initial delay of 0 makes the first purge run at once, then hourly. consume
            // cancels the ticker channel when the loop ends or the job is cancelled.
            ticker(TimeUnit.HOURS.toMillis(1), 0).consume {
                for (tick in this) {
                    // At now = T the cutoff is T − 48h, and every location and race older than
                    // that is removed.
                    val beforeTime = System.currentTimeMillis() - LOCATION_LIFE_TIME
                    // remove too old locations
                    locationDataSource.removeLocationsBefore(beforeTime)
                    // remove too old races
                    locationDataSource.removeRacesBefore(beforeTime)
                }
            }
        })

        jobs.add(ioScope.launch(Dispatchers.IO) {
            // Refreshes tasks and pulls garbage-source updates immediately, then every five
            // minutes.
            ticker(TimeUnit.MINUTES.toMillis(5), 0).consume {
                for (tick in this) {
                    tasksRepository.refresh()
                    garbageSourceRepository.downloadGarbageSourceUpdates()
                }
            }
        })

        jobs.add(ioScope.launch(Dispatchers.IO) {
            // collect returns Unit, so the elvis branch runs only when gpsLocationFlow is null. In
            // that case it logs out the current auth info, and runCatching discards any failure.
            gpsLocationFlow?.debounce(1.toDuration(DurationUnit.SECONDS))?.collect(LocationsCollector(this@ModelService))
                ?: kotlin.runCatching { authInfoState.value?.let { apiProtocol.logout(it) } }
        })

        startSendStoredLocations()
        startSendBleTags()
    }

    /**
     * Uses the ticker's default initial delay (equal to the period), so the first upload happens
     * ten seconds after start.
     */
    private fun startSendStoredLocations() {
        jobs.add(ioScope.launch {
            ticker(TimeUnit.SECONDS.toMillis(10)).consume {
                for (tick in this) {
                    val locations = locationDataSource.getLocations(MAX_LOCATIONS_COUNT)
                    for (location in locations) {
                        sendLocation(location)
                    }
                }
            }
        })
    }

    private fun startSendBleTags() {
        jobs.add(ioScope.launch {
            ticker(TimeUnit.SECONDS.toMillis(10)).consume {
                for (tick in this) {
                    // first() takes one snapshot of pending tags. Each tag accepted by the API is
                    // marked didSend before deleteSendMessages runs, so tags that fail stay for
                    // the next tick.
                    val tags = bleTagRepository.tagMessageFlow.first()
                    for (tag in tags) {
                        sendBleTag(tag)
                    }
                    bleTagRepository.deleteSendMessages()
                }
            }
        })
    }

    /**
     * Any failure, whether in the race lookup or in sending, is logged and swallowed. The point
     * stays stored, and the loop moves on to the next point.
     */
    internal suspend fun sendLocation(locationEntity: LocationEntity) {
        try {
            val race = locationDataSource.getRaceForLocation(locationEntity)
            sendLocationWithRace(locationEntity, race)
        } catch (e: Throwable) {
            logNetwork(e)
        }
    }

    private suspend fun sendLocationWithRace(locationEntity: LocationEntity, trackRaceEntity: TrackRaceEntity?) {
        // Example: a point recorded at time 0, checked at 49h, exceeds 48h and is deleted without
        // being sent.
        if (locationEntity.timeMillis + LOCATION_LIFE_TIME < System.currentTimeMillis()) {
            // вышли за лимит хранения точек. Удаляем старую точку
            locationDataSource.removeLocation(locationEntity)
            return
        }
        // The point is removed only when the API reports success; a false result keeps it for a
        // later tick.
        if (apiProtocol.sendLocation(locationEntity, trackRaceEntity)) {
            locationDataSource.removeLocation(locationEntity)
        }
    }

    private suspend fun sendBleTag(bleTagEntity: BleTagEntity) {
        // When the send fails, the tag is left unmarked and is retried on the next tick.
        if (!apiProtocol.sendBleTags(bleTagEntity)) return
        bleTagRepository.update(bleTagEntity.copy(didSend = true))
    }

    fun stopListenLocations() {
        isListenLocations = false
        stopLocationListener()

        // STOP_FOREGROUND_REMOVE also removes the ongoing notification posted by
        // registerForegroundNotification.
        stopForeground(STOP_FOREGROUND_REMOVE)
        jobs.forEach { it.cancel() }
        jobs.clear()

        gpsLocationFlow = null
    }

    private fun refreshPermissions() {
        startLocationProviderIfHasPermissions()
    }

    private fun registerForegroundNotification() {
        notificationChannelsKeeper.registerChannel(AppNotificationChannel.Foreground, Color.BLUE, NotificationManager.IMPORTANCE_DEFAULT)
        startForeground(ONGOING_NOTIFICATION_ID, notificationsGenerator.createForegroundNotification(AppNotificationChannel.Foreground.id, this))
    }

    private fun startLocationListener() {
        // The GPS provider is unbound before rebinding so that a repeat call starts from an
        // unbound state.
        gpsLocationProvider.unbind()
        // When locationManager is null, nothing is bound and the flow fields keep their previous
        // values.
        locationManager?.let {
            yandexLocationProvider.bindTo(
                locationManager = yandexLocationManager,
                newIsFilterGpsStars = userPreferences.isFilerGpsStars,
                newFilterGpsStarsDistance = userPreferences.filterGpsStarsDistance,
                newFilterGpsStarsMinSpeed = userPreferences.filerGpsStarsMinSpeed,
                newFilterMaxAvailableSpeed = userPreferences.filerGpsAvailableSpeed
            )
            // The GPS flow is built over the Yandex provider's non-null locations after
            // filterLocationExceptions, so both providers are bound at once.
            gpsLocationFlow = gpsLocationProvider.bindTo(it, yandexLocationProvider.locationsFlow.filterNotNull().filterLocationExceptions())
            // The odometer is derived from the same Yandex locations, starting from 0.0f.
            gpsOdometer = yandexLocationProvider.locationsFlow.filterNotNull().getGPSOdometer(0.0f)
        }
    }

    private fun stopLocationListener() {
        gpsLocationProvider.unbind()
        yandexLocationProvider.unbind()
    }

    private fun startLocationProviderIfHasPermissions() {
        // Every permission in LOCATION_PERMISSIONS must be granted. Otherwise the providers are
        // unbound and the flow fields keep their previous values.
        if (isAllPermissionsAllow(LOCATION_PERMISSIONS.toList())) {
            startLocationListener()
        } else {
            stopLocationListener()
        }
    }

    private fun startListenConnection() {
        connectivityManager.requestNetwork(networkRequest, networkCallback)
    }

    private fun stopListenConnection() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun startListenForceLogout() {
        // Any earlier logout timer is cancelled first, so only one forceDelayJob exists at a time.
        stopListenForceLogout()
        val authInfo = authInfoState.value
        // Missing auth info is treated as a creation time of 0 with no clear-token time.
        val expireTime = nextTokenExpireTime(authInfo?.creationTime ?: 0L, authInfo?.clearTokenTime)
        // The delay is clamped at zero. For example, expireTime 1000 and NTP time 1500 give 0, so
        // forceLogout gets no remaining wait.
        val delayExpireTime = max(0L, expireTime - TrueTimeProvider.ntpTimeMillis())
        forceDelayJob = ioScope.launch(Dispatchers.IO) { forceLogout(expireTime, authInfo, delayExpireTime, this@ModelService) }
    }

    private fun stopListenForceLogout() {
        forceDelayJob?.cancel()
        forceDelayJob = null
    }

    private fun getBluetoothManager(): BluetoothManager {
        // The !! throws if the platform returns no BluetoothManager.
        return getSystemService(BluetoothManager::class.java)!!
    }

    private fun getBluetoothAdapter(): BluetoothAdapter? {
        return getBluetoothManager().adapter
    }

    private fun startListenBle() {
        // A missing adapter or LE scanner leaves bleScanner null, so stopListenBle has nothing to
        // stop.
        bleScanner = getBluetoothAdapter()?.bluetoothLeScanner?.let { leScanner ->
            val scanner = BLEScanner(leScanner, ioScope)
            // Because let is inline, return exits startListenBle itself and skips the assignment.
            // Android S and later needs BLUETOOTH_SCAN; older versions here check BLUETOOTH_ADMIN
            // and READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                return
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                return
            }
            // The collector is launched before scanning starts and runs in ioScope, so onDestroy
            // cancels it.
            ioScope.launch { collectBleMessages(scanner, this@ModelService) }
            scanner.startListen(listOf(sollaTroCompany).createScanFilter())
            scanner
        }
    }

    private fun stopListenBle() {
        bleScanner?.stopListen()
        bleScanner = null
    }
}
