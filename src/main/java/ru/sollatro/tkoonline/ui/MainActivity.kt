/*
 * Single activity that hosts the whole Compose UI: it gets repositories through Hilt injection,
 * creates activity-scoped view models and passes all of them into the App composable together with
 * the kiosk, Bluetooth and location callbacks. Runtime permissions are requested as a chain: the
 * base list first, then the phone list, then background location. Each step's launcher callback
 * either moves on to the next step or sends the user to the "permissions" route through the
 * NavController that is captured during composition. onResume checks every permission again, along
 * with the install and battery-optimization settings. If any of them is missing, it logs out and
 * shows the permissions screen; otherwise it refreshes route and task data for an active session.
 * View-model flows are collected in lifecycleScope and handed to small handler classes, and
 * Bluetooth state is pushed to the status panel from a broadcast receiver, a request launcher and
 * onResume.
 */
package ru.sollatro.tkoonline.ui

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.work.WorkInfo
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.yandex.mapkit.MapKitFactory
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.PERMISSIONS
import ru.sollatro.tkoonline.PHONE_PERMISSIONS
import ru.sollatro.tkoonline.BACKGROUND_LOCATION_PERMISSIONS
import ru.sollatro.tkoonline.extensions.checkPermissions
import ru.sollatro.tkoonline.extensions.canRequestPackageInstalls
import ru.sollatro.tkoonline.extensions.isIgnoringBatteryOptimizations
import ru.sollatro.tkoonline.extensions.isAllPermissionsAllow
import ru.sollatro.tkoonline.extensions.isGranted
import ru.sollatro.tkoonline.extensions.requestIgnoringBatteryOptimizations
import ru.sollatro.tkoonline.extensions.requestInstallationPerms
import ru.sollatro.tkoonline.extensions.showDeviceSettings
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.migrations.MigrationManager
import ru.sollatro.tkoonline.model.datasource.CreateRouteKeeper
import ru.sollatro.tkoonline.model.datasource.UpdateAppDatasource
import ru.sollatro.tkoonline.model.gps.filterLocationExceptions
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider
import ru.sollatro.tkoonline.model.repository.DispatchersRepository
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository
import ru.sollatro.tkoonline.model.repository.RouteRepository
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository
import ru.sollatro.tkoonline.model.repository.TaskTypesRepository
import ru.sollatro.tkoonline.model.repository.TasksRepository
import ru.sollatro.tkoonline.service.UpdateWorker
import ru.sollatro.tkoonline.service.kiosk.KioskPreferences
import ru.sollatro.tkoonline.service.kiosk.KioskService
import ru.sollatro.tkoonline.ui.screen.App
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.BleTagsViewModel
import ru.sollatro.tkoonline.viewmodel.DispatchersViewModel
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel
import ru.sollatro.tkoonline.viewmodel.GPSSettingsViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel
import ru.sollatro.tkoonline.viewmodel.LocationForTaskZonesViewModel
import ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel
import ru.sollatro.tkoonline.viewmodel.isValidPhone
import ru.sollatro.tkoonline.viewmodel.PhotoViewModel
import ru.sollatro.tkoonline.viewmodel.RouteEndViewModel
import ru.sollatro.tkoonline.viewmodel.RouteStartViewModel
import ru.sollatro.tkoonline.viewmodel.RouteViewModel
import ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel
import ru.sollatro.tkoonline.viewmodel.SendLogViewModel
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel
import ru.sollatro.tkoonline.viewmodel.StatusPanelViewModel
import ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.TaskQRCodeViewModel
import ru.sollatro.tkoonline.viewmodel.TasksViewModel
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesSettingsViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel

@AndroidEntryPoint
class MainActivity
    : Hilt_MainActivity(){

    companion object {
        /**
         * Bundle keys used by onSaveInstanceState and read back in onCreate, so imageFilePath and
         * imageFileTag survive the activity being recreated.
         */
        private const val ARG_IMAGE_FILE_PATH = "image_file_path"
        private const val ARG_IMAGE_FILE_TAG = "image_file_tag"
        /**
         * Photo and event retention window of 3 days, which is 3 × 24 × 60 × 60 × 1000 =
         * 259,200,000 ms; deleteOldData subtracts it from the current NTP time to get the deletion
         * cutoff.
         */
        private val PHOTO_LIFE_TIME = TimeUnit.DAYS.toMillis(3)
    }

    @Inject
    lateinit var json: Json

    @Inject
    lateinit var migrationManager: MigrationManager

    @Inject
    lateinit var globalErrorRepository: GlobalErrorRepository

    @Inject
    lateinit var dispatchersRepository: DispatchersRepository

    @Inject
    lateinit var photoTypesRepository: PhotoTypesRepository

    @Inject
    lateinit var taskTypesRepository: TaskTypesRepository

    @Inject
    lateinit var routeRepository: RouteRepository

    @Inject
    lateinit var tasksRepository: TasksRepository

    @Inject
    lateinit var kioskService: KioskService

    @Inject
    lateinit var kioskPreferences: KioskPreferences

    @Inject
    lateinit var yandexLocationProvider: YandexLocationProvider

    @Inject
    lateinit var updateAppDatasource: UpdateAppDatasource

    @Inject
    lateinit var createRouteKeeper: CreateRouteKeeper

    @Inject
    lateinit var taskPhotoRepository: TaskPhotoRepository


    // Each viewModels() delegate creates its instance lazily on first access, scoped to this
    // activity, so the same instances survive configuration changes and are the ones handed to
    // App.
    private val permissionsViewModel: PermissionsViewModel by viewModels()
    private val permissionEventsViewModel: PermissionEventsViewModel by viewModels()
    private val serverUrlsViewModel: ServerUrlsViewModel by viewModels()
    private val authViewModel: AuthViewModel by viewModels()
    private val phoneNumberViewModel: PhoneNumberViewModel by viewModels()
    private val statusPanelViewModel: StatusPanelViewModel by viewModels()
    private val routesWithTypesViewModelImpl: RoutesWithTypesViewModel by viewModels()
    private val routeViewModel: RouteViewModel by viewModels()
    private val tasksViewModel: TasksViewModel by viewModels()
    private val garbageSourcesViewModel: GarbageSourcesViewModel by viewModels()
    private val garbageSourceDetailsViewModel: GarbageSourceDetailsViewModel by viewModels()
    private val locationForTaskZonesViewModel: LocationForTaskZonesViewModel by viewModels()
    private val dispatchersViewModel: DispatchersViewModel by viewModels()
    private val phoneEventsViewModel: PhoneEventsViewModel by viewModels()
    private val taskDetailsViewModel: TaskDetailsViewModel by viewModels()
    private val freeTaskViewModel: FreeTaskViewModel by viewModels()
    private val factEventViewModel: FactEventViewModel by viewModels()
    private val mapIconsViewModel: MapIconsViewModel by viewModels()
    private val sendLogViewModel: SendLogViewModel by viewModels()
    private val yandexMapPositionViewModel: YandexMapPositionViewModel by viewModels()
    private val uiSettingsViewModel: UISettingsViewModel by viewModels()
    private val photoViewModel: PhotoViewModel by viewModels()
    private val gpsSettingsViewModel: GPSSettingsViewModel by viewModels()
    private val zonesSettingsViewModel: ZonesSettingsViewModel by viewModels()
    private val manualLocationViewModel: ManualLocationViewModel by viewModels()
    private val taskQRCodeViewModel: TaskQRCodeViewModel by viewModels()
    private val routeStartViewModel: RouteStartViewModel by viewModels()
    private val routeEndViewModel: RouteEndViewModel by viewModels()
    private val bleTagsViewModel: BleTagsViewModel by viewModels()
    internal val takeCaptureViewModel: TakeCaptureViewModel by viewModels()

    private val zonesViewModel: ZonesViewModel by viewModels()


    // Kept in the saved-instance Bundle under the keys above; in this class they are only saved
    // and restored.
    private var imageFileTag: String? = null
    private var imageFilePath: String? = null

    // The jobs are kept so that every listen* method can cancel its previous collector before
    // starting a new one, and so that stopAllEvents can cancel them all.
    private var getPhoneFromGoogleServicesJob: Job? = null
    private var phoneEventsJob: Job? = null
    private var permissionEventsJob: Job? = null
    private var photoEventsJob: Job? = null

    private var updateAppJob: Job? = null

    // Set from inside setContent and null until the first composition, so every
    // storedNavController?.navigate call before that point is skipped silently.
    private var storedNavController: NavHostController? = null

    // Permission launchers are registered as field initializers, so they exist before the activity
    // reaches STARTED, which the Activity Result API requires.
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { resultMap ->
        permissionsViewModel.applyPermissions(resultMap)
        // A permission that is absent from resultMap or false in it is checked against the system
        // again; if it is granted it is marked allowed, otherwise the user is sent to the
        // permissions screen and the chain stops. Only when every base permission passes does the
        // phone step start.
        for (permission in PERMISSIONS) {
            if (resultMap[permission] == true) continue
            val isGranted = isGranted(permission)
            if (isGranted) permissionsViewModel.allowPermission(permission)
            else {
                storedNavController?.navigate("permissions")
                return@registerForActivityResult
            }
        }
        checkPhonePermissions()
    }
    private val requestPhonePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { resultMap ->
        permissionsViewModel.applyPermissions(resultMap)
        // Same rule as the base step; once every phone permission passes, the chain goes on to
        // background location.
        for (permission in PHONE_PERMISSIONS) {
            if (resultMap[permission] == true) continue
            val isGranted = isGranted(permission)
            if (isGranted) permissionsViewModel.allowPermission(permission)
            else {
                storedNavController?.navigate("permissions")
                return@registerForActivityResult
            }
        }
        checkLocationBackgroundPermissions()
    }
    private val requestLocationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { resultMap ->
        permissionsViewModel.applyPermissions(resultMap)
        // The background-location step does not check the system again: the first permission not
        // granted in resultMap opens the device settings screen and the loop returns, so settings
        // are opened at most once per result.
        for (permission in BACKGROUND_LOCATION_PERMISSIONS) {
            if (resultMap[permission] == true) continue
            showDeviceSettings()
            return@registerForActivityResult
        }
    }


    // Lazy, so the listener is built on the first onResume that calls enable().
    private val orientationEventListener by lazy {
        MainActivityOrientationListener(this)
    }
    // The hint request has no options, so it is built once and reused for every phone-number
    // prompt.
    private val phoneRequest: GetPhoneNumberHintIntentRequest =
        GetPhoneNumberHintIntentRequest.builder().build()
    // getPhoneNumberFromIntent throws when the user dismisses the picker or the result carries no
    // number; that case is only logged, and the stored phone number stays as it was.
    private val phoneNumberHintIntentResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            try {
                val phoneNumber = Identity.getSignInClient(this)
                    .getPhoneNumberFromIntent(result.data)
                phoneNumberViewModel.setPhoneNumber(phoneNumber)
            } catch (e: Exception) {
                logUI("Phone Number Hint failed")
                logUI(e)
            }
        }

    // Registered in onCreate and unregistered in onDestroy. On every adapter state change it
    // pushes the current state, which is null when the device has no adapter.
    private val mBleStatusReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            //применение изменений связанных с Bluetooth
            statusPanelViewModel.setBleStatus(isBLETurnOn())
        }
    }

    // The result code is only logged; the status panel is updated from the adapter's real state,
    // read again after the system dialog closes.
    private val requestBLETurn = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()){
            activityResult ->
            logModel("Turn BLE result: ${activityResult.resultCode}")
            statusPanelViewModel.setBleStatus(isBLETurnOn())
    }


    // In order: edge-to-edge, the Bluetooth receiver, migrations, kiosk setup and MapKit init all
    // happen before the first view-model refresh and before the UI is set.
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        //настройка BLE статуса
        registerReceiver(mBleStatusReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        migrationManager.applyMigrations(this)
        kioskService.onCreateActivity(this)
        MapKitFactory.initialize(this)

        // savedInstanceState is non-null only when the activity is being recreated; on a fresh
        // start both image fields stay null.
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString(ARG_IMAGE_FILE_PATH, null)
            imageFileTag = savedInstanceState.getString(ARG_IMAGE_FILE_TAG, null)
        }

        tasksViewModel.refresh()
        garbageSourcesViewModel.refresh()

        // The location flow is built once per onCreate, with filterLocationExceptions applied, and
        // shared with every screen through App.
        val locations =
            yandexLocationProvider.locationsFlow.filterLocationExceptions()

        setContent {
            RecycleDriverAppTheme {
                // rememberNavController returns the same controller on every recomposition, so
                // storedNavController is set to that one instance each time.
                val navController = rememberNavController().also {
                    storedNavController = it
                }
                // turOnKiosk saves the preference and then starts the lock. turOffKiosk stops the
                // lock only when turnOffKioskMode reports that the preference actually changed.
                // isBleOn maps a null adapter state to false.
                App(
                    navController,
                    permissionsViewModel,
                    permissionEventsViewModel,
                    serverUrlsViewModel,
                    authViewModel,
                    phoneNumberViewModel,
                    uiSettingsViewModel,
                    statusPanelViewModel,
                    routesWithTypesViewModelImpl,
                    routeViewModel,
                    tasksViewModel,
                    dispatchersViewModel,
                    phoneEventsViewModel,
                    taskDetailsViewModel,
                    locationForTaskZonesViewModel,
                    freeTaskViewModel,
                    taskPhotoRepository,
                    factEventViewModel,
                    locations,
                    mapIconsViewModel,
                    sendLogViewModel,
                    gpsSettingsViewModel,
                    zonesSettingsViewModel,
                    turOnKiosk = {
                        kioskPreferences.turnOnKioskMode(it)
                        kioskService.startLock(this)
                    },
                    turOffKiosk = {
                        val isChanged = kioskPreferences.turnOffKioskMode(it)
                        if (isChanged) kioskService.stopLock(this)
                    },
                    kioskPreferences = kioskPreferences,
                    mapPositionViewModel = yandexMapPositionViewModel,
                    manualLocationViewModel = manualLocationViewModel,
                    json = json,
                    updateAppDatasource = updateAppDatasource,
                    globalErrorRepository = globalErrorRepository,
                    photoViewModel = photoViewModel,
                    createRouteKeeper = createRouteKeeper,
                    taskQRCodeViewModel = taskQRCodeViewModel,
                    routeStartViewModel = routeStartViewModel,
                    routeEndViewModel = routeEndViewModel,
                    turnOnBle = TurnOnBleAction(this),
                    isBleOn = { isBLETurnOn() == true },
                    bleTagsViewModel = bleTagsViewModel,
                    garbageSourcesViewModel = garbageSourcesViewModel,
                    garbageSourceDetailsViewModel = garbageSourceDetailsViewModel,
                    takeCaptureViewModel = takeCaptureViewModel,
                    zonesViewModel = zonesViewModel
                )
            }
        }



        // The && chain short-circuits: the phone check runs only if the base check returned true,
        // and background location only if the phone check did. When a step returns false, its
        // launcher callback carries the chain on instead.
        if (checkPermissions() && checkPhonePermissions()
            && checkLocationBackgroundPermissions()) {
            logModel("All permission granted")
        }
        // These collectors start after setContent. Each listen* method cancels its earlier job
        // first, so calling one again does not create a second collector.
        listenGetPhoneFromGoogleServices()
        listenPermissionEvents()
        listenAuthEvents()
        listenPhoneEvents()
        listenPhotoRequests()



        bindToViewModels()
    }

    // Cancels the stored jobs and clears their references, then unregisters the Bluetooth receiver
    // that onCreate registered.
    override fun onDestroy() {
        super.onDestroy()
        stopAllEvents()

        unregisterReceiver(mBleStatusReceiver)
    }

    private fun stopAllEvents() {
        getPhoneFromGoogleServicesJob?.cancel()
        getPhoneFromGoogleServicesJob = null
        permissionEventsJob?.cancel()
        permissionEventsJob = null
        phoneEventsJob?.cancel()
        phoneEventsJob = null
        photoEventsJob?.cancel()
        photoEventsJob = null
    }

    // Null values are stored as null and read back as null by getString(key, null) in onCreate.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_IMAGE_FILE_PATH, imageFilePath)
        outState.putString(ARG_IMAGE_FILE_TAG, imageFileTag)
    }

    // MapKit's start and stop follow the activity's visibility, pairing onStart with onStop.
    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        super.onStop()
        MapKitFactory.getInstance().onStop()
    }

    // collectLatest cancels the handling of an earlier auth error that is still suspended when a
    // new error arrives.
    private fun bindToViewModels() {
        lifecycleScope.launch {
            authViewModel.error.collectLatest(BindToViewModelsErrorHandler(this@MainActivity)::handle)
        }
    }

    // The hint picker opens only when the stored phone number fails isValidPhone. A failure to get
    // or launch the PendingIntent is logged and not retried.
    internal fun requestPhoneNumberFromGoogleServices() {
        val phoneNumberStr = phoneNumberViewModel.phoneNumber.value
        val isValid = phoneNumberStr.isValidPhone()
        if (!isValid) {
            Identity.getSignInClient(this)
                .getPhoneNumberHintIntent(phoneRequest)
                .addOnSuccessListener { result: PendingIntent ->
                    try {
                        phoneNumberHintIntentResultLauncher.launch(
                            IntentSenderRequest.Builder(result).build()
                        )
                    } catch (e: Exception) {
                        logModel("Launching the PendingIntent failed")
                        logModel(e)
                    }
                }
                .addOnFailureListener {
                    logModel("Phone Number Hint failed")
                }
        }
    }

    // Runs on every return to the foreground, so permissions revoked in system settings while the
    // app was in the background are caught here.
    override fun onResume() {
        super.onResume()
        orientationEventListener.enable()
        statusPanelViewModel.setBleStatus(isBLETurnOn())
        bindGlobalError()
        deleteOldData()

        val allPermissions = ArrayList<String>()
        allPermissions.addAll(PERMISSIONS)
        allPermissions.addAll(PHONE_PERMISSIONS)
        allPermissions.addAll(BACKGROUND_LOCATION_PERMISSIONS)

        var allowStartApp = true

        // Every permission from all three lists is written into the view model as allowed or
        // denied; a single denial blocks startup.
        allPermissions.forEach {
            val isGranted = isGranted(it)
            if (isGranted) permissionsViewModel.allowPermission(it)
            else {
                permissionsViewModel.denyPermission(it)
                allowStartApp = false
            }
        }

        // The install check comes first, and && means the battery check, with its request screen,
        // runs only when installs are already allowed. For example, with every permission granted
        // but installs not allowed, the install settings screen opens, the battery check is
        // skipped and startup is blocked; the next onResume checks again.
        if (isAllPermissionsAllow(allPermissions)) {
            allowStartApp = allowStartApp && checkInstallationSetting() && checkIgnoreBatteryOptimization()
        }

        // The flag is cleared first and set back to true only on the blocked path, so a successful
        // resume always clears it.
        permissionsViewModel.showOnlyPermissionsScreen = false
        if (!allowStartApp) {
            authViewModel.logout()
            // popUpTo("login") without inclusive removes everything above the login destination,
            // so pressing back from the permissions screen returns to login.
            storedNavController?.navigate("permissions") {
                popUpTo("login")
            }
            permissionsViewModel.showOnlyPermissionsScreen = true
        } else {
            // Only an active authorization triggers a data refresh: the route repository first,
            // then tasks, one after the other in the same coroutine.
            val auth = authViewModel.authorizationInfo.value
            if(auth != null && auth.isActive) {
                lifecycleScope.launch {
                    routeRepository.refresh()
                    tasksViewModel.refresh()
                }
            }
        }

    }

    // Mirrors onResume, so orientation tracking and global error binding are live only while the
    // activity is resumed.
    override fun onPause() {
        super.onPause()
        orientationEventListener.disable()
        unbindGlobalError()
    }

    // Five repositories are attached to the global error repository; unbindGlobalError detaches
    // them all and clears its state in onPause.
    private fun bindGlobalError() {
        globalErrorRepository.bind(dispatchersRepository)
        globalErrorRepository.bind(photoTypesRepository)
        globalErrorRepository.bind(routeRepository)
        globalErrorRepository.bind(tasksRepository)
        globalErrorRepository.bind(taskTypesRepository)
    }

    private fun unbindGlobalError() {
        globalErrorRepository.unbindAll()
        globalErrorRepository.reset()
    }

    // Each wrapper pairs one permission list with the launcher whose callback continues the chain
    // from that step.
    private fun checkPermissions(): Boolean {
        return checkPermissions(
            PERMISSIONS,
            permissionsViewModel,
            requestPermissionLauncher
        )
    }

    private fun checkPhonePermissions(): Boolean {
        return checkPermissions(
            PHONE_PERMISSIONS,
            permissionsViewModel,
            requestPhonePermissionLauncher
        )
    }

    private fun checkLocationBackgroundPermissions(): Boolean {
        return checkPermissions(
            BACKGROUND_LOCATION_PERMISSIONS,
            permissionsViewModel,
            requestLocationPermissionLauncher
        )
    }

    // The returned value is the status from before the user acts on the request screen, so a pass
    // that opens the request still counts as not allowed until a later onResume checks again.
    private fun checkIgnoreBatteryOptimization(): Boolean {
        val isIgnoringBatteryOptimizations = isIgnoringBatteryOptimizations
        permissionsViewModel.setIgnoreBatteryOptimization(isIgnoringBatteryOptimizations)
        if (!isIgnoringBatteryOptimizations) requestIgnoringBatteryOptimizations()
        return isIgnoringBatteryOptimizations
    }

    // Works like the battery check: it records the current value, opens the install-permission
    // request if it is not allowed and returns the value read beforehand.
    private fun checkInstallationSetting(): Boolean {
        val allowInstallationSetting = canRequestPackageInstalls
        permissionsViewModel.setAllowInstallationSetting(allowInstallationSetting)
        if (!allowInstallationSetting) requestInstallationPerms()
        return allowInstallationSetting
    }

    private fun listenGetPhoneFromGoogleServices() {
        getPhoneFromGoogleServicesJob?.cancel()
        getPhoneFromGoogleServicesJob = lifecycleScope.launch {
            phoneNumberViewModel.showRequestPhoneFromGoogleServices
                .collectLatest(GetPhoneFromGoogleServicesHandler(this@MainActivity)::handle)
        }
    }

    // With flowWithLifecycle at CREATED, events are collected from creation until the activity is
    // destroyed, including while it is stopped.
    private fun listenPermissionEvents() {
        permissionEventsJob?.cancel()
        permissionEventsJob = lifecycleScope.launch {
            permissionEventsViewModel.viewEvents
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(PermissionEventCollector(this@MainActivity))
        }
    }

    private fun listenPhotoRequests() {
        photoEventsJob?.cancel()
    }

    // debounce delivers only the last event of a burst: with events at 0 ms and 400 ms, only the
    // second is collected, at about 1400 ms.
    private fun listenPhoneEvents() {
        phoneEventsJob?.cancel()
        phoneEventsJob = lifecycleScope.launch {
            phoneEventsViewModel.viewEvents
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .debounce(TimeUnit.SECONDS.toMillis(1))
                .collect(PhoneEventCollector(this@MainActivity))
        }
    }

    // This job is not stored, so it runs until lifecycleScope is cancelled when the activity is
    // destroyed.
    private fun listenAuthEvents() {
        lifecycleScope.launch {
            authViewModel.authorizationInfo.collectLatest(AuthEventHandler(this@MainActivity)::handle)
        }
    }

    // The worker downloads and installs the apk itself; its states are only logged here.
    private val updateAppHandler: suspend (WorkInfo) -> Unit = { logModel("Update app: ${it.state}") }

    // Cancelling updateAppJob stops only the previous collection of work states before
    // UpdateWorker.launch is called again for the new URL.
    internal fun updateApp(newApkUrl: String) {
        logModel("Has new app version")

        updateAppJob?.cancel()
        updateAppJob = lifecycleScope.launch {
            UpdateWorker.launch(this@MainActivity, newApkUrl)
                .collectLatest(updateAppHandler)
        }
    }

    // Both service methods cast the Application to this app's App class; with any other
    // Application type the cast throws ClassCastException.
    internal fun startModelService() {
        (application as ru.sollatro.tkoonline.App).startLocationService()
    }

    internal fun stopModelService() {
        (application as ru.sollatro.tkoonline.App).stopLocationService()
    }

    // ACTION_CALL places the call directly instead of opening the dialer, so it throws
    // SecurityException if the CALL_PHONE permission is not granted. The number is put into the
    // tel: URI as given.
    internal fun callPhone(phoneNumber: String) {
        startActivity(Intent(Intent.ACTION_CALL).also {
            it.data = Uri.parse("tel:$phoneNumber")
        })
    }

    // The cutoff uses NTP time rather than the device clock: for an NTP time T, anything older
    // than T − 259,200,000 ms is deleted. Photos and events are deleted in separate IO coroutines.
    private fun deleteOldData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val boundTime = TrueTimeProvider.ntpTimeMillis() - PHOTO_LIFE_TIME
            deleteOldPhotos(boundTime)
            deleteOldEvents(boundTime)
        }
    }

    private fun deleteOldPhotos(expiredTime: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            taskPhotoRepository.deleteOldPhotos(expiredTime)
        }
    }

    private fun deleteOldEvents(expiredTime: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            tasksRepository.deleteOldEvents(expiredTime)
        }
    }

    // Returns null when there is no BluetoothManager or no adapter, and otherwise the adapter's
    // isEnabled value.
    private fun isBLETurnOn(): Boolean? {
        val bluetoothAdapter: BluetoothAdapter? =
            getSystemService(BluetoothManager::class.java)?.adapter

        return bluetoothAdapter?.isEnabled
    }

    // Asks the system to enable Bluetooth only when an adapter exists and is off; with no adapter,
    // or with Bluetooth already on, nothing happens. requestBLETurn handles the outcome.
    internal fun turnOnBLE(){
        val bluetoothAdapter: BluetoothAdapter? =
            getSystemService(BluetoothManager::class.java)?.adapter

        if (bluetoothAdapter?.isEnabled == false) {
            val enableBTIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            requestBLETurn.launch(enableBTIntent)
        }

    }




}
