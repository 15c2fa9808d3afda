package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.NavigationApp
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.local.ClearedTaskStatus
import ru.sollatro.tkoonline.model.local.IClearedStatus
import ru.sollatro.tkoonline.model.local.ITaskStatus
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.NotClearedTaskStatus
import ru.sollatro.tkoonline.model.local.getTaskMaxDistance
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldModelFactory
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository
import ru.sollatro.tkoonline.model.repository.taskfield.free.FreeTaskFieldRepositoryFactory
import ru.sollatro.tkoonline.ui.NavRoutes
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockBoolTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockFloatTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockIntTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockSelectorTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockStringTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockTaskPhotoDao
import ru.sollatro.tkoonline.utils.yandex.runYandexMap
import ru.sollatro.tkoonline.utils.yandex.runYandexNavigator
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.LocationForTaskZonesViewModel
import ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

private val fieldModelFactory by lazy {
    TaskFieldModelFactory(
        FreeTaskFieldRepositoryFactory(
            MockTaskPhotoDao(),
            MockFieldDao(),
            MockBoolTaskFieldPhotoDao(),
            MockIntTaskFieldPhotoDao(),
            MockFloatTaskFieldPhotoDao(),
            MockStringTaskFieldPhotoDao(),
            MockSelectorTaskFieldPhotoDao()
        )
    )
}

/**
 * Built on first access. `first` throws NoSuchElementException if no entry in
 * `LocalStaticData.taskTypes` has the static task's `taskTypeId`. The task starts with no fact
 * events.
 */
val mockTaskAllContainersModel: TaskAllContainersModel
    by lazy {
        val localTask = LocalTask(
            task = LocalStaticData.task,
            factEvents = emptyList(),
            taskType = LocalStaticData.taskTypes.first { it.id == LocalStaticData.task.taskTypeId }
        )
        TaskAllContainersModel(localTask)
    }
@Composable
fun TaskDetailsScreen(
    navHostController: NavHostController,
    taskDetailsViewModel: TaskDetailsViewModel,
    factEventViewModel: FactEventViewModel,
    locationForTaskZonesViewModel: LocationForTaskZonesViewModel,
    locationFlow: Flow<Location>,
    mapIconsViewModel: MapIconsViewModel,
    authViewModel: AuthViewModel,
    mapPositionViewModel: YandexMapPositionViewModel,
    manualLocationViewModel: ManualLocationViewModel,
    json: Json,
    globalErrorRepository: GlobalErrorRepository,
    uiSettingsViewModel: UISettingsViewModel
    ) {
    //region Get States
    val taskState = taskDetailsViewModel.taskFlow.collectAsState()
    val containersState = taskDetailsViewModel.taskAllContainersFlow.collectAsState()
    // While no task is loaded, the plain device `locationFlow` is used. Once the task has an id,
    // its own locations flow from `locationForTaskZonesViewModel` replaces it.
    val locationsFlowForTask = currentTask(taskState)?.let { task ->
        locationForTaskZonesViewModel.getLocationsFlowForTask(task.id)
    } ?: locationFlow
    // Stays null until the chosen flow emits its first location.
    val locationsState = locationsFlowForTask.collectAsState(null)
    val authState = authViewModel.authorizationInfo.collectAsState()
    val errorsState = globalErrorRepository.errorsFlow.collectAsState()

    val photoTypesState =
        taskDetailsViewModel.photoTypesFlow.collectAsState()

    // Reports no changes until the flow first emits.
    val hasChangesState = taskDetailsViewModel.hasChangesFlow.collectAsState(false)

    // Both required-field lists start empty, so no fields are required until the view model emits.
    val completeFieldsState = taskDetailsViewModel.completeRequiredFields.collectAsState(emptyList())
    val cancelFieldsState = taskDetailsViewModel.cancelRequiredFields.collectAsState(emptyList())
    val taskIconsState = mapIconsViewModel.taskIconMap.collectAsState(emptyMap())

    // Taken from the current task and the device's `maxDistance` from auth info. Either may be
    // null before loading finishes.
    val taskMaxDistance =
        getTaskMaxDistance(
            task = currentTask(taskState),
            deviceSettings = authInfoOf(authState)?.maxDistance
        )

    //endregion

    //region Actions
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // В этом блоке просто вычисляем и выставляем знаечния формулам
    run {
        // Starts as an empty list, so no formula values are set until the view model emits.
        val computableResultsState = taskDetailsViewModel.modelsComputableFieldsFlow.collectAsState(emptyList())
        val computableResults = computableFieldResults(computableResultsState)
        // This launch runs on every recomposition of the screen, so `setFormulaValue` may be
        // called again with a result it has already received.
        scope.launch {
            computableResults.forEach { fieldResult ->
                fieldResult.taskFieldModel.setFormulaValue(fieldResult)
            }
        }
    }

    // The remembered lambda is created once. It gets the `State` holders rather than their values,
    // so `saveTaskStatus` reads the auth and task current at call time. The screen passes the same
    // object as both the status and the cleared status.
    val onTaskStatus = remember {
        { status: ITaskStatus, clearedStatus: IClearedStatus, location: Location ->
            saveTaskStatus(
                scope = scope,
                taskDetailsViewModel = taskDetailsViewModel,
                factEventViewModel = factEventViewModel,
                authState = authState,
                taskState = taskState,
                status = status,
                clearedStatus = clearedStatus,
                location = location
            )
        }
    }
    //endregion

    //region UI States Uses

    //region Fields States
    val fieldModelsState = taskDetailsViewModel.fieldModelsFlow.collectAsState(
        initial = emptyList()
    )

    val garbageTypesState = taskDetailsViewModel.availableGarbageTypesFlow.collectAsState(emptyList())
    val containerMaterialsState = taskDetailsViewModel.availableContainerMaterialsFlow.collectAsState()
    val photosState = taskDetailsViewModel.photosFlow.collectAsState(emptyList())
    //endregion

    //#region MANUAL LOCATION
    val manualLocationEnabledState = manualLocationViewModel.enableManualLocationFlow.collectAsState(false)
    val manualLocationState = manualLocationViewModel.manualLocationFlow.collectAsState()
    //#endregion

    //#region QR CODES
    val qrCodesState = taskDetailsViewModel.qrCodesMapFlow.collectAsState(emptyMap())
    // Buttons stay hidden until the flow emits true.
    val showButtonsState = taskDetailsViewModel.showButtonsFlow.collectAsState(false)
    //#endregion

    //#region DATA COLLECT
    val lazyListTaskDetailsState = taskDetailsViewModel.lazyListTaskDetailsState
    // Tags are always collected. They reach the UI only while `showBleDebug` is true; otherwise an
    // empty list is passed.
    val bleTagsState = taskDetailsViewModel.scannedBleTagsFlow.collectAsState(emptyList())
    val showBleDebugState = uiSettingsViewModel.showBleDebug.collectAsState(false)
    //#endregion
    //endregion

    if (currentTask(taskState) == null) return

    // Within one composition the snapshot value does not change between the check above and this
    // read, so `!!` holds.
    val task = currentTask(taskState)!!
    // Null lists from the view model become empty lists. For a photo, manual coordinates count
    // only when both latitude and longitude are set. A missing `maxDistance` is sent as
    // `Int.MAX_VALUE`. Cleared and not-cleared actions save the status and then pop back.
    TaskDetailsScreen(
        task = task,
        fieldModels = taskFieldModelsOf(fieldModelsState),
        garbageTypes = garbageTypesOf(garbageTypesState) ?: emptyList(),
        containerMaterials = containerMaterialsOf(containerMaterialsState) ?: emptyList(),
        onBack = { navHostController.popBackStack() },
        hasChanges = { hasChangesOf(hasChangesState) },
        onSend = { sendTaskChanges(scope, taskDetailsViewModel) },
        onAddPhoto = { photoTag ->
            logUI("Click AddPhoto [photoTag=$photoTag]")
            navHostController.navigate(
                route = NavRoutes.TakePhoto.route(
                    json.encodeToString(photoTag),
                    photoTag.manualLatitude,
                    photoTag.manualLongitude,
                    photoTag.manualLatitude != null && photoTag.manualLongitude != null,
                    photoTag.maxDistance ?: Int.MAX_VALUE,
                    true,
                )
            )
        },
        photos = photosOf(photosState),
        photoTypes = photoTypesOf(photoTypesState) ?: emptyList(),
        onPhotoClick = { taskPhoto -> navHostController.navigate(NavRoutes.ShowPhoto.route(taskPhoto.id)) },
        completeFields = completeFieldsOf(completeFieldsState),
        onTaskCleared = { location ->
            onTaskStatus(ClearedTaskStatus, ClearedTaskStatus, location)
            navHostController.popBackStack()
        },
        onTaskNotCleared = { location ->
            onTaskStatus(NotClearedTaskStatus, NotClearedTaskStatus, location)
            navHostController.popBackStack()
        },
        cancelFields = cancelFieldsOf(cancelFieldsState),
        location = currentLocation(locationsState),
        onNavigate = { app, location ->
            when (app) {
                // Opens the external map or navigator app with the chosen location, using the
                // screen's context.
                NavigationApp.YandexMap -> runYandexMap(context, location)
                NavigationApp.YandexNavigator -> runYandexNavigator(context, location)
            }
        },
        taskIcons = taskIconsOf(taskIconsState),
        taskMaxDistance = taskMaxDistance,
        containers = containersOf(containersState),
        hasManualLocation = manualLocationEnabledOf(manualLocationEnabledState),
        manualLocation = manualLocationOf(manualLocationState),
        setManualLocation = manualLocationViewModel::setLocation,
        mapPositionViewModel = mapPositionViewModel,
        errors = errorsOf(errorsState),
        resetErrors = globalErrorRepository::reset,
        onShowGallery = { photos, startIndex ->
            navHostController.navigate(
                route = NavRoutes.ShowPhotoGallery.route(photos, startIndex)
            )
        },
        onQrScan = { taskId, minScanningCode, containerNumber, material ->
            navHostController.navigate(
                route = NavRoutes.TaskQRScanner.route(
                    taskId = taskId,
                    minScanningCode = minScanningCode,
                    containerNumber = containerNumber,
                    materialId = material?.id
                )
            )
        },
        qrCodes = qrCodesOf(qrCodesState),
        showButtons = showButtonsOf(showButtonsState),
        lazyListTaskDetailsState = lazyListTaskDetailsState,
        bleTags = if (showBleDebugOf(showBleDebugState)) bleTagsOf(bleTagsState) else emptyList(),
    )
}
