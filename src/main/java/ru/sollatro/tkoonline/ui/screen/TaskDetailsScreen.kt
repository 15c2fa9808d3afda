/*
 * Shows the details of one task and lets the user fill its fields, take photos, manage containers,
 * and complete or cancel it. The public TaskDetailsScreen turns view model and repository flows
 * into Compose State and builds the callbacks for navigation and status saving. It draws nothing
 * until a task has loaded, then hands plain values to a private stateless TaskDetailsScreen, which
 * keeps the dialog flags and lays out the toolbar, map, list and buttons. A photo request goes
 * through onSelectPhotoType, onSetDistanceInfo and onPhotoLocationReady before reaching the camera
 * route. Previews feed the private screen with static data and mock DAOs.
 */
package ru.sollatro.tkoonline.ui.screen

import ru.sollatro.tkoonline.utils.FieldFormulaResult
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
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
import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.PhotoTag
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.local.canCompleteWithEmptyContainers
import ru.sollatro.tkoonline.model.local.isTerminated
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField
import ru.sollatro.tkoonline.ui.saver.TaskPhotoIdSaver
import ru.sollatro.tkoonline.ui.screen.container.CreateContainerView
import ru.sollatro.tkoonline.ui.theme.DIALOG_SHADOW
import ru.sollatro.tkoonline.ui.view.verticalScrollbar
import ru.sollatro.tkoonline.viewmodel.CameraError
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.sollatro.tkoonline.model.local.getFieldModels
import androidx.compose.runtime.State
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.db.room.entity.ContainerTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.distanceMultiplier
import ru.sollatro.tkoonline.model.local.TaskContainerGroup
import ru.sollatro.tkoonline.model.local.location
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldPhotosModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskPhotoId

/**
 * Built once, on first read, from mock DAOs only; the previews use it to turn static tasks into
 * field models without a database.
 */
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
 * The task's type is looked up by id in LocalStaticData.taskTypes, so first throws
 * NoSuchElementException on the first read if no type has that id. Because of by lazy, all
 * previews share the same model instance.
 */
val mockTaskAllContainersModel: TaskAllContainersModel
    by lazy {
        val localTask = LocalTask(
            taskEntity = LocalStaticData.task,
            factEventEntities = emptyList(),
            taskTypeEntity = LocalStaticData.taskTypes.first { it.id == LocalStaticData.task.taskTypeId }
        )
        TaskAllContainersModel(localTask)
    }
/**
 * Collects the flows the task screen needs and derives the allowed photo distance from the task
 * and the authorization info. It also maps user actions to navigation routes or view model calls.
 * Flows read with collectAsState() and no argument are StateFlows, since only StateFlow has that
 * overload. The others pass an explicit initial value, which is shown until the first emission.
 * The private TaskDetailsScreen overload draws the result.
 */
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
    // The value becomes containersModel in the private screen, which collects the model's group
    // and volume flows again on its own.
    val containersState = taskDetailsViewModel.taskAllContainersFlow.collectAsState()
    // While a task is loaded, locations come from that task's own flow, keyed by task id; before
    // that, the shared locationFlow is used. When the task appears the flow object changes, and
    // collectAsState switches to collecting the new one.
    val locationsFlowForTask = currentTask(taskState)?.let { task ->
        locationForTaskZonesViewModel.getLocationsFlowForTask(task.id)
    } ?: locationFlow
    // Null until the chosen flow emits, so at first the buttons and the photo distance check see
    // no detected location.
    val locationsState = locationsFlowForTask.collectAsState(null)
    val authState = authViewModel.authorizationInfo.collectAsState()
    // The private screen searches this list for a CameraError on every composition.
    val errorsState = globalErrorRepository.errorsFlow.collectAsState()

    val photoTypesState =
        taskDetailsViewModel.photoTypesFlow.collectAsState()

    // Defaults to false, so a back press before the first emission is treated as having no unsaved
    // changes.
    val hasChangesState = taskDetailsViewModel.hasChangesFlow.collectAsState(false)

    // Both lists start empty. With an empty list every any check is false and every all check is
    // true, so the required-field checks pass until the real lists arrive.
    val completeFieldsState = taskDetailsViewModel.completeRequiredFields.collectAsState(emptyList())
    val cancelFieldsState = taskDetailsViewModel.cancelRequiredFields.collectAsState(emptyList())
    val taskIconsState = mapIconsViewModel.taskIconMap.collectAsState(emptyMap())

    // The task may still be null here, so getTaskMaxDistance is called on a nullable receiver; the
    // auth limit stays null until authorization info arrives.
    val taskMaxDistance =
        currentTask(taskState).getTaskMaxDistance(
            maxDistanceFromAuth = authInfoOf(authState)?.maxDistance
        )

    //endregion

    //region Actions
    val context = LocalContext.current
    // Jobs launched in this scope are cancelled when the screen leaves composition. The status
    // save is the exception, because it adds NonCancellable to its context.
    val scope = rememberCoroutineScope()

    // В этом блоке просто вычисляем и выставляем знаечния формулам
    run {
        // This block runs on every recomposition of the function. Each run launches a new
        // coroutine that writes every current formula result into its field model again; an empty
        // list launches a coroutine that does nothing.
        val computableResultsState = taskDetailsViewModel.modelsComputableFieldsFlow.collectAsState(emptyList())
        val computableResults = computableFieldResults(computableResultsState)
        scope.launch {
            computableResults.forEach { fieldResult ->
                fieldResult.taskFieldModel.setFormulaValue(fieldResult)
            }
        }
    }

    // Remembered without keys, so the lambda is created once. It receives authState and taskState
    // as State objects rather than values, so at the moment of the call it reads the current
    // values, not those of the first composition.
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
    // No initial value is given, so the value may be null; the call below falls back to an empty
    // list.
    val containerMaterialsState = taskDetailsViewModel.availableContainerMaterialsFlow.collectAsState()
    val photosState = taskDetailsViewModel.photosFlow.collectAsState(emptyList())
    //endregion

    //#region MANUAL LOCATION
    val manualLocationEnabledState = manualLocationViewModel.enableManualLocationFlow.collectAsState(false)
    val manualLocationState = manualLocationViewModel.manualLocationFlow.collectAsState()
    //#endregion

    //#region QR CODES
    val qrCodesState = taskDetailsViewModel.qrCodesMapFlow.collectAsState(emptyMap())
    // Starts false, so the complete and cancel buttons stay hidden until the view model emits
    // true.
    val showButtonsState = taskDetailsViewModel.showButtonsFlow.collectAsState(false)
    //#endregion

    //#region DATA COLLECT
    val lazyListTaskDetailsState = taskDetailsViewModel.lazyListTaskDetailsState
    // The tags reach the screen only while the debug setting is on; otherwise an empty list is
    // passed.
    val bleTagsState = taskDetailsViewModel.scannedBleTagsFlow.collectAsState(emptyList())
    val showBleDebugState = uiSettingsViewModel.showBleDebug.collectAsState(false)
    //#endregion
    //endregion

    if (currentTask(taskState) == null) return

    // The same State was read as non-null just above in this composition, so the assertion holds
    // here.
    val task = currentTask(taskState)!!
    // The photo route gets the tag's manual coordinates and a flag that is true only when both are
    // set. It also gets the tag's maxDistance, or Int.MAX_VALUE when that is null. onComplete and
    // onCancel pop the back stack right after starting the save and do not wait for it. hasChanges
    // reads its State only when called, so it sees the newest value.
    TaskDetailsScreen(
        task = task,
        fieldModels = taskFieldModelsOf(fieldModelsState),
        availableGarbageTypes = garbageTypesOf(garbageTypesState),
        availableContainersMaterials = containerMaterialsOf(containerMaterialsState) ?: emptyList(),
        onBackPressed = { navHostController.popBackStack() },
        hasChanges = { hasChangesOf(hasChangesState) },
        resetData = { launchOnIo(scope, taskDetailsViewModel) },
        photoRequest = { photoTag ->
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
        onClickPhoto = { taskPhoto -> navHostController.navigate(NavRoutes.ShowPhoto.route(taskPhoto.id)) },
        completeRequiredFields = completeFieldsOf(completeFieldsState),
        onComplete = { location ->
            onTaskStatus(ClearedTaskStatus, ClearedTaskStatus, location)
            navHostController.popBackStack()
        },
        onCancel = { location ->
            onTaskStatus(NotClearedTaskStatus, NotClearedTaskStatus, location)
            navHostController.popBackStack()
        },
        cancelRequiredFields = cancelFieldsOf(cancelFieldsState),
        locationForTask = currentLocation(locationsState),
        onNavigate = { app, location ->
            when (app) {
                // runYandexMap and runYandexNavigator are called without a try here; the private
                // screen wraps this lambda in the top-level onNavigate, which turns a thrown error
                // into a snackbar.
                NavigationApp.YandexMap -> runYandexMap(context, location)
                NavigationApp.YandexNavigator -> runYandexNavigator(context, location)
            }
        },
        taskIconMap = taskIconsOf(taskIconsState),
        maxDistance = taskMaxDistance,
        containersModel = containersOf(containersState),
        enableToSetManualLotion = manualLocationEnabledOf(manualLocationEnabledState),
        manualLocation = manualLocationOf(manualLocationState),
        setManualLocation = manualLocationViewModel::setLocation,
        mapPositionViewModel = mapPositionViewModel,
        cameraErrors = errorsOf(errorsState),
        resetCameraError = globalErrorRepository::reset,
        onShowGallery = { photos, startIndex ->
            navHostController.navigate(
                route = NavRoutes.ShowPhotoGallery.route(photos, startIndex)
            )
        },
        onShowQRScanner = { taskId, minScanningCode, containerNumber, material ->
            navHostController.navigate(
                route = NavRoutes.TaskQRScanner.route(
                    taskId = taskId,
                    containerType = minScanningCode,
                    volume = containerNumber,
                    materialId = material?.id
                )
            )
        },
        codesMap = qrCodesOf(qrCodesState),
        canShowButtons = showButtonsOf(showButtonsState),
        savedLazyListState = lazyListTaskDetailsState,
        tags = if (showBleDebugOf(showBleDebugState)) bleTagsOf(bleTagsState) else emptyList(),
    )
}

/**
 * Draws the task from plain values and callbacks only, so previews can call it with static data.
 * Dialog flags live in local state. The no-location and too-far flags and the selected photo id
 * are kept as MutableState objects, so the top-level helpers below can set them from plain
 * lambdas. The layout is a column of toolbar, map, scrollable list and bottom area; each dialog is
 * emitted after the main Box while its flag is set.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TaskDetailsScreen(
    task: LocalTask,
    fieldModels: List<ITaskFieldModel>,
    availableGarbageTypes: List<GarbageTypeEntity>,
    availableContainersMaterials: List<ContainerMaterialEntity>,
    onBackPressed: () -> Unit,
    hasChanges: () -> Boolean,
    resetData: () -> Unit,
    photoRequest: (PhotoTag) -> Unit,
    photos: List<LocalPhoto>,
    photoTypes: List<PhotoTypeEntity>,
    onClickPhoto: (TaskPhotoEntity) -> Unit,
    completeRequiredFields: List<RequiredTaskField>,
    onComplete: (Location) -> Unit,
    cancelRequiredFields: List<RequiredTaskField>,
    onCancel: (Location) -> Unit,
    locationForTask: Location?,
    onNavigate: (NavigationApp, Location) -> Unit,
    taskIconMap: Map<Long, Bitmap>,
    maxDistance: Int,
    containersModel: TaskAllContainersModel?,
    enableToSetManualLotion: Boolean,
    manualLocation: Location?,
    setManualLocation: (Location?) -> Unit,
    mapPositionViewModel: YandexMapPositionViewModel,
    cameraErrors: List<Throwable>,
    resetCameraError: () -> Unit,
    onShowGallery: (List<String>, Int) -> Unit,
    onShowQRScanner: (Long, Int, String?, ContainerMaterialEntity?) -> Unit,
    codesMap: Map<String, List<ContainerQREntity>>,
    canShowButtons: Boolean,
    savedLazyListState: LazyListState,
    tags: Collection<String>
) {
    // States
    var showWantLeaveAlert by remember { mutableStateOf(false) }
    // Set by onBack when the task is not terminated and has no unsaved changes; it opens
    // TaskWouldCloseDialog.
    var showTaskWouldClose by remember { mutableStateOf(false) }
    // These hold the required list from the last failed complete or cancel click. While a stored
    // list has a field without a value, the matching problem alert is shown; dismissing empties
    // the list.
    var completeUnfinishedFields by remember { mutableStateOf(emptyList<RequiredTaskField>()) }
    var cancelUnfinishedFields by remember { mutableStateOf(emptyList<RequiredTaskField>()) }
    // showCancellationAlert delegates to this MutableState, so the button clicks and
    // onSetDistanceInfo both open the same GetManualLocation dialog.
    val noLocationDialogState = remember { mutableStateOf(false) }
    var showCancellationAlert by noLocationDialogState
    // The photo asked for. Unlike the other flags, this value is kept through configuration
    // changes and the camera's visit by TaskPhotoIdSaver.
    val selectedPhotoIdState = rememberSaveable(stateSaver = TaskPhotoIdSaver) { mutableStateOf<TaskPhotoId?>(null) }
    var onShowContainersInfoByPhoto by selectedPhotoIdState
    // Same pattern: showLoveLocationAlert and onSetDistanceInfo share this state to open
    // LocationIsFarScreen.
    val tooLargeDistanceDialogState = remember { mutableStateOf(false) }
    var showLoveLocationAlert by tooLargeDistanceDialogState
    var showCreateContainer by remember { mutableStateOf(false) }
    var showVipDescription by remember { mutableStateOf(false) }

    // A missing task type counts as not allowing container changes, which hides the "+" item.
    val canChangeContainers: Boolean = task.taskTypeEntity?.canChangeContainers ?: false

    val scope: CoroutineScope = rememberCoroutineScope()
    val stringYandexMapError: String = stringResource(R.string.can_not_started_yandex_map)
    val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }

    // Container groups of the task
    val containerGroups = containersModel?.containerGroupsFlow?.collectAsState(initial = emptyList())
    val totalVolume: Double? = containersModel?.volumeFlow?.collectAsState(initial = null)?.value

    // Show dialog of long distance between driver and task
    val tooLargeDistance = cameraErrors.find { it is CameraError }
    if(tooLargeDistance != null) {
        if ((tooLargeDistance as CameraError).messageId == R.string.too_large_distance) {
            showLoveLocationAlert = true
        }

        // resetCameraError is called for any CameraError found, including those whose message is
        // not too_large_distance; those are cleared without a dialog.
        resetCameraError()
    }

    // Restore the scroll position of the saved list state
    val lastPosition = remember { savedLazyListState.firstVisibleItemIndex }
    val lastOffset = remember { savedLazyListState.firstVisibleItemScrollOffset }
    LaunchedEffect(savedLazyListState) {
        savedLazyListState.requestScrollToItem(lastPosition, lastOffset)
    }

    //region Back button
    val onBack: () -> Unit = {
        logUI("Back button pressed")
        when {
            hasChanges() -> showWantLeaveAlert = true
            !task.status.isTerminated -> showTaskWouldClose = true
            else -> onBackPressed()
        }
    }
    // The system back event is intercepted here, so it runs onBack just like the toolbar
    // buttons.
    BackHandler(enabled = true, onBack = onBack)
    //endregion

    // UI
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // VIP tasks get a toolbar with a warning icon that opens the VIP description dialog.
            // Both toolbars run the same onBack.
            if (task.isVip) {
                VipTopMenu(
                    title = task.address,
                    onBackClick = onBack,
                    onWarningIconClick = { showVipDescription = true }
                )
            } else {
                // Toolbar
                TopMenu(
                    title = task.address,
                    onBackClick = onBack)
            }

            // Yandex map with control elements
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(mapHeight()),
                contentAlignment = Alignment.TopStart
            ) {
                TaskDetailsMapWithControlElements(
                    task = task,
                    taskIconMap = taskIconMap,
                    location = locationForTask,
                    mapPositionViewModel = mapPositionViewModel
                )
            }

            // weight(1f) gives the list all the height left after the toolbar, the fixed-height
            // map and the bottom area, so the buttons are not pushed off screen.
            LazyColumn(
                Modifier.weight(1f).verticalScrollbar(savedLazyListState),
                state = savedLazyListState
            ) {
                if (canChangeContainers) {
                    // Opens the dialog for adding a container
                    item {
                        TextButton(onClick = { showCreateContainer = true }) {
                            Text("+")
                        }
                    }
                }
                // Fields, photos and containers of the task; a photo is requested for maxDistance
                // times its type's multiplier, or at the position set by hand, or opens the no-location
                // or too-far dialog.
                taskDetails(
                    task = task,
                    codesMap = codesMap,
                    fieldModels = fieldModels,
                    onAddPhotoClick = onSelectPhotoType(
                        photoTypes,
                        onSetDistanceInfo(locationForTask, manualLocation, task, noLocationDialogState, maxDistance, tooLargeDistanceDialogState),
                        selectedPhotoIdState, photoRequest, task, maxDistance
                    ),
                    onClickPhoto = onClickPhoto,
                    onNavigate = ru.sollatro.tkoonline.ui.screen.onNavigate(
                        onNavigate, scope, snackbarHostState, stringYandexMapError
                    ),
                    containerGroups = containerGroups?.value ?: emptyList(),
                    garbageTypes = availableGarbageTypes,
                    containerMaterials = availableContainersMaterials,
                    onClickAddContainer = null, // the "+" item above adds containers
                    onShowGallery = onShowGallery,
                    onShowQRScanner = onShowQRScanner,
                    onChangeCount = { group, count ->
                        scope.launch(Dispatchers.IO) { containersModel?.changeContainersSize(group, count) }
                    },
                    bleTags = tags
                )

            }
            HorizontalDivider()

            // Volume and buttons are hidden while the keyboard is shown
            if (!WindowInsets.isImeVisible) {
                // Read once per composition and used only for the button flags below.
                val terminated = task.status.isTerminated

                // Null means no volume has been emitted yet, or there is no containers model, and
                // then nothing is shown. A value of 0.0 or less shows the no-containers banner
                // instead of the volume.
                if (totalVolume != null) {
                    if (totalVolume > 0.0) {
                        TaskVolumeView(
                            totalVolume,
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .fillMaxWidth()
                        )
                    } else {
                        ErrorBannerView(stringResource(R.string.no_containers_message), Modifier.fillMaxWidth())
                    }
                }

                // When the view model does not allow buttons, neither the buttons nor their click
                // handlers are created.
                if (canShowButtons) {
                    // If any field is missing, the whole required list is stored, and that opens
                    // TaskCompleteProblemAlert below. Otherwise the manual location is preferred
                    // over the detected one. If both are null, GetManualLocation opens.
                    val onCompleteClick: () -> Unit = {
                        if (completeRequiredFields.any { !it.hasValue }) {
                            completeUnfinishedFields = completeRequiredFields
                        } else {
                            (manualLocation ?: locationForTask)?.let(onComplete) ?: run { showCancellationAlert = true }
                        }
                    }
                    val onCancelClick: () -> Unit = {
                        if (cancelRequiredFields.any { !it.hasValue }) {
                            cancelUnfinishedFields = cancelRequiredFields
                        } else {
                            (manualLocation ?: locationForTask)?.let(onCancel) ?: run { showCancellationAlert = true }
                        }
                    }
                    // The third and fourth flags are true only for a task that is not terminated
                    // and whose cancel or complete fields all have values. The fifth is true when
                    // the volume is at least 1e-5 or the task can complete with empty
                    // containers. A null volume counts as 0.0, so for example 0.000001 counts as
                    // empty and 0.5 does not.
                    OperationButtons(
                        onCompleteClick,
                        onCancelClick,
                        !terminated && cancelRequiredFields.all { it.hasValue },
                        !terminated && completeRequiredFields.all { it.hasValue },
                        !((totalVolume ?: 0.0) < 1e-5) || task.canCompleteWithEmptyContainers
                    )
                }

                // Keeps 8 dp between the buttons and the bottom edge; it hides together with them
                // while the keyboard is open.
                Spacer(Modifier.size(8.dp))
            }

        }

        // Snackbar
        SnackbarHost(snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }

    // show alerts
    if (showWantLeaveAlert) {
        // This log line runs on every recomposition while the flag is set, not once per opening.
        logUI("Show TaskWillLostDataDialog")
        // hasChanges is asked again here. If the changes disappear while the flag is set, for
        // example after resetData, the dialog is no longer drawn, though showWantLeaveAlert stays
        // true.
        if (hasChanges()) {
            // remember keeps one dismiss lambda across recompositions instead of creating a new
            // one each time.
            val dismiss = remember {{showWantLeaveAlert = false }}
            TaskWillLostDataDialog(
                onDismiss = dismiss,
                onResetData = resetData,
                onConfirm = onBackPressed
            )
        }
    }

    if (showTaskWouldClose) {
        logUI("Show TaskWouldCloseDialog")
        val dismiss = remember {{showTaskWouldClose = false }}
        TaskWouldCloseDialog(dismiss, onBackPressed)
    }

    // The condition is checked against the stored list on each composition. The alert closes when
    // the list is emptied, or when every stored field reports a value.
    if (completeUnfinishedFields.any { !it.hasValue }) {
        val dismiss = remember {{ completeUnfinishedFields = emptyList() }}
        TaskCompleteProblemAlert(
            requiredTaskFields = completeUnfinishedFields,
            onDismiss = dismiss
        )
    }

    if (cancelUnfinishedFields.any { !it.hasValue }) {
        logUI("Show TaskCancelProblemAlert")
        val dismiss = remember{{cancelUnfinishedFields = emptyList()}}
        TaskCancelProblemAlert(
            requiredTaskFields = cancelUnfinishedFields,
            onDismiss = dismiss
        )
    }

    // Opened by a complete or cancel click with no location at all, or by onSetDistanceInfo when
    // neither a detected nor a manual location exists.
    if (showCancellationAlert) {
        logUI("Show GetManualLocation")
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DIALOG_SHADOW),
            contentAlignment = BiasAlignment(-0.3f, -0.3f)
        ) {
            // The picker map centres on the task's own location, while location passes the
            // detected one, which may be null.
            val taskLocation = task.location
            // Choosing a location stores it and, while a photo is asked for, asks for that photo
            // with it; either way the photo asked for is cleared.
            val onSetLocation = { location: Location ->
                if (onShowContainersInfoByPhoto == null) setManualLocation(location)
                else onLocationPickedAsTaskLocation(setManualLocation, photoRequest, task, selectedPhotoIdState)(location)
                onShowContainersInfoByPhoto = null
            }
            val onDismiss = remember { { showCancellationAlert = false } }
            GetManualLocation(
                location = locationForTask,
                mapCenterLocation = taskLocation,
                setLocation = onSetLocation,
                dismiss = onDismiss,
                enableToSetManualLotion = enableToSetManualLotion
            )
        }
    }

    // Opened by the distance check of a photo asked for, or by the too-large-distance camera error
    // above. maxDistance is passed so the screen can show the allowed limit.
    if (showLoveLocationAlert) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DIALOG_SHADOW),
            contentAlignment = BiasAlignment(-0.3f, -0.3f)
        ) {
            val taskLocation = task.location
            // The location set here is stored and the photo asked for is taken with it.
            val onSetLocation = onLocationPickedAsTempTaskLocation(setManualLocation, photoRequest, task, selectedPhotoIdState)
            val onDismiss = remember { { showLoveLocationAlert = false } }
            LocationIsFarScreen(
                location = locationForTask,
                taskLocation = taskLocation,
                maxDistance = maxDistance,
                setLocation = onSetLocation,
                dismiss = onDismiss,
                enableToSetManualLotion = enableToSetManualLotion
            )
        }
    }

    // A null description is replaced before it reaches VipDescriptionView.
    if (showVipDescription) {
        val vipDescription =  task.vipDescription ?: ""
        val dismiss = remember { { showVipDescription = false } }
            VipDescriptionView(
                description = vipDescription,
                onDismissRequest = dismiss
            )
    }

    if (showCreateContainer){
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DIALOG_SHADOW),
            contentAlignment = BiasAlignment(-0.3f, -0.3f)
        ) {
            // addContainer runs in the screen's scope without Dispatchers.IO, unlike
            // onChangeCount. The dialog closes at once without waiting for it, and a null
            // containersModel makes the call do nothing.
            val onCreate = { garbageType: GarbageTypeEntity, volume: String, materialId: Long? ->
                scope.launch {
                    containersModel?.addContainer(garbageType.id, volume, materialId)
                }
                showCreateContainer = false
            }
            val onDismiss = remember { { showCreateContainer = false } }
            CreateContainerView(
                availableGarbageTypes,
                availableContainersMaterials,
                onCreateContainer = onCreate,
                dismiss = onDismiss,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}

// Preview of the details screen for an inventory task, filled with static sample data
@MainViewModelPreview
@Composable
private fun TaskInventDetailsScreenPreview() {
    val task = LocalStaticData.inventLocalTask
    val state = rememberLazyListState()
    // getFieldModels may return null, and then this preview shows no fields.
    TaskDetailsScreen(
        task = task,
        fieldModels = task.getFieldModels(
            factory = fieldModelFactory,
            allowedPhotoTypes = LocalStaticData.photoTypes,
        ) ?: emptyList(),
        availableGarbageTypes = LocalStaticData.garbageTypes,
        availableContainersMaterials = LocalStaticData.containerMaterials,
        onBackPressed = {},
        hasChanges = { false },
        resetData = {},
        photoRequest = {},
        photos = emptyList(),
        photoTypes = LocalStaticData.photoTypes,
        onClickPhoto = {},
        completeRequiredFields = emptyList(),
        onComplete = {},
        cancelRequiredFields = emptyList(),
        onCancel = {},
        locationForTask = null,
        onNavigate = { _, _ -> },
        taskIconMap = emptyMap(),
        maxDistance = 99000,
        containersModel = mockTaskAllContainersModel,
        enableToSetManualLotion = true,
        manualLocation = null,
        setManualLocation = {},
        mapPositionViewModel = viewModel(),
        cameraErrors = emptyList(),
        resetCameraError = {},
        onShowGallery = { _, _ -> },
        onShowQRScanner = { _, _, _, _ -> },
        codesMap = emptyMap(),
        canShowButtons = false,
        savedLazyListState = state,
        tags = listOf("23:33:32:82:90", "23:33:32:82:00", "23:33:66:32:82:90"),
    )
}

// Runs the task status change on the IO dispatcher.
private fun saveTaskStatus(
    scope: CoroutineScope,
    taskDetailsViewModel: TaskDetailsViewModel,
    factEventViewModel: FactEventViewModel,
    authState: State<AuthInfoEntity?>,
    taskState: State<LocalTask?>,
    status: ITaskStatus,
    clearedStatus: IClearedStatus,
    location: Location,
): Job = scope.launch(Dispatchers.IO + NonCancellable) {

    // The arguments here follow changeTaskStatus's own order, not this function's parameter order.
    // clearedStatus goes second.
    changeTaskStatus(
        taskDetailsViewModel,
        clearedStatus,
        factEventViewModel,
        status,
        location,
        authState,
        taskState
    )
}

/**
 * Launches removal of the stored changes of the task on the IO dispatcher. The Job is not
 * returned, so it ends only when it finishes or when scope is cancelled.
 */
private fun launchOnIo(
    scope: CoroutineScope,
    model: TaskDetailsViewModel
) {
    scope.launch(Dispatchers.IO) {
        removeChanges(model)
    }
}

/**
 * Calls the private screen with positional arguments, so each value fills the parameter at its
 * position whatever the local's name. For example, bitmapPhotos fills taskIconMap,
 * missingTaskFields fills completeRequiredFields and missingRequiredPhotoTypes fills
 * cancelRequiredFields. Likewise actionLoading fills cameraErrors, activeTimerMessage fills
 * codesMap and ips fills tags. Any change to the parameter order of TaskDetailsScreen must be
 * matched here.
 */
@Preview
@Composable
private fun TaskDetailsScreenPreview() {
    val localTask = LocalStaticData.localTask
    val listState = rememberLazyListState()
    val taskFields = localTask.getFieldModels(fieldModelFactory, LocalStaticData.photoTypes) ?: emptyList()
    val garbageTypes = LocalStaticData.garbageTypes
    val containerMaterials = LocalStaticData.containerMaterials
    val taskPhotos = emptyList<LocalPhoto>()
    val photoTypes = LocalStaticData.photoTypes
    val missingTaskFields = emptyList<RequiredTaskField>()
    val missingRequiredPhotoTypes = emptyList<RequiredTaskField>()
    val bitmapPhotos = emptyMap<Long, Bitmap>()

    val taskAllContainersModel = mockTaskAllContainersModel

    val positionViewModel = viewModel<YandexMapPositionViewModel>()


    val actionLoading = emptyList<Throwable>()
    val activeTimerMessage = emptyMap<String, List<ContainerQREntity>>()

    val ips = listOf("23:33:32:82:90", "23:33:32:82:00", "23:33:66:32:82:90")

    TaskDetailsScreen(
        localTask,
        taskFields,
        garbageTypes,
        containerMaterials,
        {},
        { false },
        {},
        {},
        taskPhotos,
        photoTypes,
        {},
        missingTaskFields,
        {},
        missingRequiredPhotoTypes,
        {},
        null,
        { _, _ -> },
        bitmapPhotos,
        99000,
        taskAllContainersModel,
        true,
        null,
        {},
        positionViewModel,
        actionLoading,
        {},
        { _, _ -> },
        { _, _, _, _ -> },
        activeTimerMessage,
        true,
        listState,
        ips,
    )
}

// Preview of the task screen for a VIP task. It gathers the task data and the
// placeholder callbacks, then shows TaskDetailsScreen with them.
@Preview
@Composable
private fun TaskVipDetailsScreenPreview() {
    val task = LocalStaticData.localVipTask
    val state = rememberLazyListState()
    // orEmpty gives the same empty-list fallback the other previews write with the elvis operator.
    val fieldModels = task.getFieldModels(fieldModelFactory, LocalStaticData.photoTypes).orEmpty()
    TaskDetailsScreen(
        task = task,
        fieldModels = fieldModels,
        availableGarbageTypes = LocalStaticData.garbageTypes,
        availableContainersMaterials = LocalStaticData.containerMaterials,
        hasChanges = { false },
        resetData = { },
        onBackPressed = { },
        photoRequest = { _ -> },
        photos = emptyList(),
        photoTypes = LocalStaticData.photoTypes,
        onClickPhoto = { _ -> },
        completeRequiredFields = emptyList(),
        onComplete = { _ -> },
        cancelRequiredFields = emptyList(),
        onCancel = { _ -> },
        locationForTask = null,
        onNavigate = { _, _ -> },
        taskIconMap = emptyMap(),
        maxDistance = 99000,
        containersModel = mockTaskAllContainersModel,
        enableToSetManualLotion = true,
        manualLocation = null,
        setManualLocation = { _ -> },
        mapPositionViewModel = viewModel(),
        cameraErrors = emptyList(),
        resetCameraError = { },
        onShowGallery = { _, _ -> },
        onShowQRScanner = { _, _, _, _ -> },
        codesMap = emptyMap(),
        canShowButtons = true,
        savedLazyListState = state,
        tags = listOf(
            "23:33:32:82:90",
            "23:33:32:82:00",
            "23:33:66:32:82:90"
        ),
    )
}

/**
 * Each of these returns the current value of a State. Read during composition, as it is here, this
 * subscribes the calling composable, so a new emission recomposes it.
 */
private fun currentTask(state: State<LocalTask?>) = state.value

private fun authInfoOf(state: State<AuthInfoEntity?>) = state.value

private fun computableFieldResults(state: State<List<FieldFormulaResult>>) = state.value

private fun taskFieldModelsOf(state: State<List<ITaskFieldModel>>) = state.value

private fun garbageTypesOf(state: State<List<GarbageTypeEntity>>) = state.value

private fun containerMaterialsOf(state: State<List<ContainerMaterialEntity>?>) = state.value

private fun hasChangesOf(state: State<Boolean>) = state.value

private fun photosOf(state: State<List<LocalPhoto>>) = state.value

private fun photoTypesOf(state: State<List<PhotoTypeEntity>?>) = state.value

private fun completeFieldsOf(state: State<List<RequiredTaskField>>) = state.value

private fun cancelFieldsOf(state: State<List<RequiredTaskField>>) = state.value

private fun currentLocation(state: State<Location?>) = state.value

private fun taskIconsOf(state: State<Map<Long, Bitmap>>) = state.value

private fun containersOf(state: State<TaskAllContainersModel>) = state.value

private fun manualLocationEnabledOf(state: State<Boolean>) = state.value

private fun manualLocationOf(state: State<Location?>) = state.value

private fun errorsOf(state: State<List<Throwable>>) = state.value

private fun qrCodesOf(state: State<Map<String, List<ContainerQREntity>>>) = state.value

private fun showButtonsOf(state: State<Boolean>) = state.value

private fun showBleDebugOf(state: State<Boolean>) = state.value

private fun bleTagsOf(state: State<Collection<String>>) = state.value

/**
 * These read or write the value of a MutableState, so plain lambdas outside composition, such as
 * those built below, can change what the screen shows. A write recomposes every composable that
 * read that state.
 */
private fun showTerminatedExitDialog(state: MutableState<Boolean>) = state.value

private fun setShowTerminatedExitDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun showExitDialog(state: MutableState<Boolean>) = state.value

private fun setShowExitDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun requiredFields(state: MutableState<List<RequiredTaskField>>) = state.value

private fun requiredFieldsForCancel(state: MutableState<List<RequiredTaskField>>) = state.value

private fun setShowRequiredFields(state: MutableState<List<RequiredTaskField>>, fields: List<RequiredTaskField>) {
    state.value = fields
}

private fun setShowRequiredFieldsForCancel(state: MutableState<List<RequiredTaskField>>, fields: List<RequiredTaskField>) {
    state.value = fields
}

private fun showNoLocationDialog(state: MutableState<Boolean>) = state.value

/**
 * Called by onSetDistanceInfo with the state behind showCancellationAlert.
 */
private fun setShowNoLocationDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

/**
 * The getter is read by onLocationPickedAsTaskLocation and onLocationPickedAsTempTaskLocation; the
 * setter below is called by onSelectPhotoType before the distance check.
 */
private fun selectedPhotoId(state: MutableState<TaskPhotoId?>) = state.value

private fun setSelectedPhotoId(state: MutableState<TaskPhotoId?>, id: TaskPhotoId?) {
    state.value = id
}

private fun showTooLargeDistanceDialog(state: MutableState<Boolean>) = state.value

/**
 * Called by onSetDistanceInfo with the state behind showLoveLocationAlert.
 */
private fun setShowTooLargeDistanceDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun showVolumeDialog(state: MutableState<Boolean>) = state.value

private fun setShowVolumeDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun showLocationPickerDialog(state: MutableState<Boolean>) = state.value

private fun setShowLocationPickerDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

/**
 * Returns the check that runs before each photo request. It takes the photo type's distance
 * multiplier and the action to run with the chosen location plus a flag telling whether that
 * location was picked by hand. A picked location wins and skips the distance check. A detected one
 * must be closer than maxDistance times the multiplier. With no location at all, or a detected one
 * too far, a dialog opens and onSuccess is not called.
 */
private fun onSetDistanceInfo(
    userLocation: Location?,
    pickedLocation: Location?,
    task: LocalTask,
    noLocationDialogState: MutableState<Boolean>,
    maxDistance: Int,
    tooLargeDistanceDialogState: MutableState<Boolean>,
): (Int, (Location, Boolean) -> Unit) -> Unit = { distanceMultiplier, onSuccess ->
    if (userLocation == null && pickedLocation == null) {
        // Both locations are missing, so the manual location dialog opens instead of the camera.
        setShowNoLocationDialog(noLocationDialogState, true)
    } else {
        var resultLocation: Location? = userLocation
        if (pickedLocation == null) {
            if (userLocation != null) {
                // distanceTo gives the distance in metres. With maxDistance 100 and multiplier 3
                // the limit is 300, so 250 m passes and 300 m opens the too-far dialog, since the
                // test is strictly less than. A NaN distance also fails the test.
                val distance = userLocation.distanceTo(task.location)
                // the allowed distance is scaled by the photo type multiplier
                if (!(distance < (maxDistance * distanceMultiplier).coerceIn(0, Int.MAX_VALUE))) {
                    logUI(
                        "Show tooLargeDistanceMessage. TaskLocation[${task.location.latitude}, " +
                            "${task.location.longitude}, ${task.location.time}], " +
                            "UserLocation[${userLocation.latitude}, ${userLocation.longitude}, " +
                            "${userLocation.time}], Distance=$distance"
                    )
                    // LocationIsFarScreen then lets the user choose a location, which finishes the
                    // request through onLocationPickedAsTempTaskLocation with the photo id stored
                    // before this check.
                    setShowTooLargeDistanceDialog(tooLargeDistanceDialogState, true)
                    resultLocation = null
                }
            } else {
                resultLocation = null
            }
        } else {
            // With a picked location the detected one is ignored, however far it is.
            resultLocation = pickedLocation
        }
        if (resultLocation != null) {
            // the flag tells whether a picked location was used
            onSuccess(resultLocation, pickedLocation != null)
        }
    }
}

/**
 * Builds a back handler from MutableState flags. An open task with changes sets exitDialogState, a
 * terminated task with changes sets terminatedExitDialogState, and a task without changes calls
 * onClose. hasChanges is asked once per branch test, so a terminated task with changes calls it
 * twice before its dialog opens.
 */
private fun onBack(
    task: LocalTask,
    hasChanges: () -> Boolean,
    onClose: () -> Unit,
    exitDialogState: MutableState<Boolean>,
    terminatedExitDialogState: MutableState<Boolean>,
): () -> Unit = {
    if (!task.status.isTerminated && hasChanges()) {
        setShowExitDialog(exitDialogState, true)
    } else if (hasChanges()) {
        setShowTerminatedExitDialog(terminatedExitDialogState, true)
    } else {
        onClose()
    }
}

/**
 * Returns the handler for an add-photo click on a field. The photo's id combines the photo type id
 * with the field's id. It is stored first, because the no-location and too-far dialogs opened by
 * the distance check read it later to finish the request. A photo type missing from photoTypes
 * gets multiplier 1, so the plain maxDistance applies.
 */
private fun onSelectPhotoType(
    photoTypes: List<PhotoTypeEntity>,
    setDistanceInfo: (Int, (Location, Boolean) -> Unit) -> Unit,
    selectedPhotoIdState: MutableState<TaskPhotoId?>,
    onAddPhoto: (PhotoTag) -> Unit,
    task: LocalTask,
    maxDistance: Int,
): (TaskFieldPhotosModel, PhotoTypeEntity) -> Unit = { taskFieldPhotosModel, photoTypeEntity ->
    val id = TaskPhotoId(photoTypeEntity.id, taskFieldPhotosModel.taskFieldId)
    setSelectedPhotoId(selectedPhotoIdState, id)
    val entity = photoTypes.firstOrNull { it.id == id.photoTypeId }
    setDistanceInfo(
        entity?.distanceMultiplier ?: 1,
        onPhotoLocationReady(onAddPhoto, task, id, maxDistance)
    )
}

/**
 * Builds the PhotoTag for the camera route. A picked location gives the largest Int as distance
 * and carries its coordinates, so the photoRequest lambda passes true as its manual flag. A
 * detected location carries maxDistance, not scaled by the multiplier, and null coordinates. For
 * example, with maxDistance 100 and multiplier 3, a detected location passes the 300 m check, but
 * the tag still carries 100.
 */
private fun onPhotoLocationReady(
    onAddPhoto: (PhotoTag) -> Unit,
    task: LocalTask,
    photoId: TaskPhotoId,
    maxDistance: Int,
): (Location, Boolean) -> Unit = { photoLocation, isPicked ->
    onAddPhoto(
        PhotoTag(
            task.id,
            null,
            null,
            task.taskTypeId,
            photoId,
            if (isPicked) Int.MAX_VALUE else maxDistance,
            if (isPicked) photoLocation.latitude else null,
            if (isPicked) photoLocation.longitude else null
        )
    )
}

/**
 * Wraps the navigation app launcher. Any Throwable it throws is logged and shown as a snackbar
 * with errorMessage; the snackbar is launched in scope because showSnackbar suspends. The screen
 * calls this with its full package name, because its own onNavigate parameter hides this function.
 */
private fun onNavigate(
    openNavigationApp: (NavigationApp, Location) -> Unit,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    errorMessage: String,
): (NavigationApp, Location) -> Unit = { navigationApp, location ->
    try {
        openNavigationApp(navigationApp, location)
    } catch (e: Throwable) {
        logModel(e)
        scope.launch {
            snackbarHostState.showSnackbar(errorMessage)
        }
    }
}

/**
 * Builds a complete handler. When a required field has no value, it stores the whole list to open
 * the alert. Otherwise it uses the first non-null of the detected location, the picked one and the
 * location of the first photo; later photos are not looked at. If all of these are null, nothing
 * happens and no dialog opens.
 */
private fun onComplete(
    requiredFields: List<RequiredTaskField>,
    userLocation: Location?,
    pickedLocation: Location?,
    photos: List<LocalPhoto>,
    onComplete: (Location) -> Unit,
    requiredFieldsState: MutableState<List<RequiredTaskField>>,
): () -> Unit = {
    logUI("Click Complete button")
    if (requiredFields.any { !it.hasValue }) {
        // show the fields that still have no value
        setShowRequiredFields(requiredFieldsState, requiredFields)
    } else {
        val location = userLocation ?: pickedLocation ?: photos.firstOrNull()?.location
        if (location != null) {
            onComplete(location)
        }
    }
}

/**
 * Same steps as onComplete, but with the cancel list state and onCancel.
 */
private fun onCancel(
    requiredFields: List<RequiredTaskField>,
    userLocation: Location?,
    pickedLocation: Location?,
    photos: List<LocalPhoto>,
    onCancel: (Location) -> Unit,
    requiredFieldsState: MutableState<List<RequiredTaskField>>,
): () -> Unit = {
    logUI("Click Cancel button")
    if (requiredFields.any { !it.hasValue }) {
        // show the fields that still have no value
        setShowRequiredFieldsForCancel(requiredFieldsState, requiredFields)
    } else {
        val location = userLocation ?: pickedLocation ?: photos.firstOrNull()?.location
        if (location != null) {
            onCancel(location)
        }
    }
}

/**
 * Stores the picked location, then requests the stored photo at that location with the largest Int
 * as distance. The stored photo id must be set before this runs, or the !! throws;
 * GetManualLocation calls it only while a photo id is stored.
 */
private fun onLocationPickedAsTaskLocation(
    onLocationPicked: (Location) -> Unit,
    onAddPhoto: (PhotoTag) -> Unit,
    task: LocalTask,
    selectedPhotoIdState: MutableState<TaskPhotoId?>,
): (Location) -> Unit = { newLocation ->
    onLocationPicked(newLocation)
    val photoId = selectedPhotoId(selectedPhotoIdState)
    onAddPhoto(
        PhotoTag(
            task.id,
            null,
            null,
            task.taskTypeId,
            photoId!!,
            Int.MAX_VALUE,
            newLocation.latitude,
            newLocation.longitude
        )
    )
}

/**
 * Same steps as onLocationPickedAsTaskLocation. LocationIsFarScreen uses it, so the location
 * chosen there replaces the detected one that failed the distance check.
 */
private fun onLocationPickedAsTempTaskLocation(
    onLocationPicked: (Location) -> Unit,
    onAddPhoto: (PhotoTag) -> Unit,
    task: LocalTask,
    selectedPhotoIdState: MutableState<TaskPhotoId?>,
): (Location) -> Unit = { newLocation ->
    onLocationPicked(newLocation)
    val photoId = selectedPhotoId(selectedPhotoIdState)
    onAddPhoto(
        PhotoTag(
            task.id,
            null,
            null,
            task.taskTypeId,
            photoId!!,
            Int.MAX_VALUE,
            newLocation.latitude,
            newLocation.longitude
        )
    )
}

