/*
 * Shows and edits a task done without a route. The task's fields, photos, containers, landfill and
 * zone are edited here, and the task is then completed or cancelled. FreeTaskDetailsScreen
 * collects view-model and error flows into Compose state and turns UI events into navigation or IO
 * coroutines. It then hands everything to the stateless TaskFreeDetailsScreen, which holds only UI
 * flags, draws the list, bottom bar and overlays, and reports events back through callbacks. A
 * photo request goes through requestLocation; with no known location it opens a manual-location
 * overlay that issues the request itself. Complete or cancel first checks required fields, then
 * picks a location and runs updateStatus before popping the back stack.
 */
package ru.sollatro.tkoonline.ui.screen

import ru.sollatro.tkoonline.model.local.asRouteEntity
import android.location.Location
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.PhotoTag
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.distanceMultiplier
import ru.sollatro.tkoonline.model.local.ClearedTaskStatus
import ru.sollatro.tkoonline.model.local.IClearedStatus
import ru.sollatro.tkoonline.model.local.ITaskStatus
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.local.NotClearedTaskStatus
import ru.sollatro.tkoonline.model.local.TaskContainerGroup
import ru.sollatro.tkoonline.model.local.ZoneWithDistance
import ru.sollatro.tkoonline.model.local.canAddContainers
import ru.sollatro.tkoonline.model.local.canCompleteWithEmptyContainers
import ru.sollatro.tkoonline.model.local.canCompleteWithoutLandfill
import ru.sollatro.tkoonline.model.local.getFieldModels
import ru.sollatro.tkoonline.model.local.location
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldModelFactory
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldPhotosModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskPhotoId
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
import ru.sollatro.tkoonline.ui.saver.TaskPhotoIdSaver
import ru.sollatro.tkoonline.ui.screen.container.CreateContainerView
import ru.sollatro.tkoonline.ui.theme.DIALOG_SHADOW
import ru.sollatro.tkoonline.ui.view.verticalScrollbar
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.CameraError
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel
import ru.sollatro.tkoonline.viewmodel.RouteViewModel
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel

/**
 * Built once, on first read; only the previews read it. Every DAO behind it is a mock, so previews
 * build field models without a database.
 */
private val fieldModelFactory: TaskFieldModelFactory by lazy {
    TaskFieldModelFactory(
        FreeTaskFieldRepositoryFactory(
            MockTaskPhotoDao(),
            MockFieldDao(),
            MockBoolTaskFieldPhotoDao(),
            MockIntTaskFieldPhotoDao(),
            MockFloatTaskFieldPhotoDao(),
            MockStringTaskFieldPhotoDao(),
            MockSelectorTaskFieldPhotoDao(),
        )
    )
}

/**
 * Does nothing visible until taskTypeFlow yields a non-null type. Flows without an initial value
 * here are collected with the no-argument collectAsState, which exists only for StateFlow.
 */
@Composable
fun FreeTaskDetailsScreen(
    navHostController: NavHostController,
    freeTaskViewModel: FreeTaskViewModel,
    factEventViewModel: FactEventViewModel,
    zonesViewModel: ZonesViewModel,
    locationFlow: Flow<Location?>,
    authViewModel: AuthViewModel,
    routeViewModel: RouteViewModel,
    json: Json,
    globalErrorRepository: GlobalErrorRepository,
    uiSettingsViewModel: UISettingsViewModel,
) {
    // While this is null, the early return further down leaves the screen empty.
    val taskType: TaskTypeEntity? by freeTaskViewModel.taskTypeFlow.collectAsState()
    val containersModel: TaskAllContainersModel? by freeTaskViewModel.taskAllContainersFlow.collectAsState()
    // Starts as null and stays null until locationFlow emits; photo and status callbacks then fall
    // back to the manual location or a photo's location.
    val location: Location? by locationFlow.collectAsState(null)
    val authInfo: AuthInfoEntity? by authViewModel.authorizationInfo.collectAsState()
    val errors: List<Throwable> by globalErrorRepository.errorsFlow.collectAsState()
    val photoTypes: List<PhotoTypeEntity>? by freeTaskViewModel.photoTypesFlow.collectAsState()
    val hasChanges: Boolean by freeTaskViewModel.hasChangesFlow.collectAsState(false)
    // Always collected, but passed to the view only when showBleDebug is true; otherwise an empty
    // list goes down.
    val bleTags by freeTaskViewModel.scannedBleTagsFlow.collectAsState(listOf())
    val showBleDebug: Boolean by uiSettingsViewModel.showBleDebug.collectAsState(false)
    val selectedLandfillId: Long? by freeTaskViewModel.selectedLandfillIdFlow.collectAsState(null)
    val selectedGarbageSourceId: Long? by freeTaskViewModel.selectedGarbageSourceIdFlow.collectAsState(null)
    val isNeedShowZones: Boolean by zonesViewModel.isNeedShowZonesFlow.collectAsState(false)
    val selectedZone by freeTaskViewModel.selectedZoneFlow.collectAsState(null)
    val zonesWithDistance by freeTaskViewModel.filteredZonesWithDistanceFlow.collectAsState(listOf())
    // Each emitted route is converted with asRouteEntity before collection; only its title and
    // number reach the list.
    val selectedRoute: RouteEntity? by routeViewModel.selectedRoute.map { it.asRouteEntity() }.collectAsState(null)
    // The initial empty list means nothing is required until the flow emits, because all() on an
    // empty list is true and the Complete button counts as allowed.
    val canCompleteSuccess: List<RequiredTaskField> by freeTaskViewModel.canCompleteSuccess.collectAsState(
        listOf()
    )
    val canCompleteFail: List<RequiredTaskField> by freeTaskViewModel.canCompleteFail.collectAsState(
        listOf()
    )
    // Passed unchanged to the list as codesMap.
    val qrCodesMap: Map<String, List<ContainerQREntity>> by freeTaskViewModel.qrCodesMapFlow.collectAsState(
        mapOf()
    )
    // Coroutines in this scope are cancelled when the screen leaves composition; the status update
    // below adds NonCancellable for that reason.
    val scope = rememberCoroutineScope()
    val formulaFieldsWithResults by freeTaskViewModel.modelsComputableFieldsFlow.collectAsState(
        listOf()
    )
    // This block runs on every recomposition of this function. Each run launches a coroutine that
    // writes every computed formula result back into its own field model.
    formulaFieldsWithResults.let {
        scope.launch {
            it.forEach { result ->
                result.taskFieldModel.setFormulaValue(result)
            }
        }
    }
    // Remembered without keys, so one lambda lives for the whole composition. taskType,
    // containersModel, authInfo and selectedGarbageSourceId are delegated locals, so their State
    // values are read when the lambda runs, not when it was made.
    val changeStatusMethod = remember {
        { status: ITaskStatus, clearedStatus: IClearedStatus, eventLocation: Location ->
            scope.launch(Dispatchers.IO + NonCancellable) {
                // Runs on Dispatchers.IO with NonCancellable, so it keeps going after onComplete
                // or onCancel pops the back stack and this scope is cancelled. The task type is
                // looked up again by id, with 0 when taskType is null. Containers are the current
                // value of containersFlow, or an empty list when there is no model.
                freeTaskViewModel.updateStatus(
                    clearedStatus, factEventViewModel = factEventViewModel,
                    status, eventLocation, authInfo,
                    freeTaskViewModel.getTaskTypeById(taskType?.id ?: 0),
                    containers = containersModel?.containersFlow?.value.orEmpty(),
                    selectedGarbageSourceId
                )
            }
        }
    }

    // Collected before the early return so the same collectors exist whether or not a task type
    // has arrived yet.
    val fieldModels by freeTaskViewModel.fieldModelsFlow.collectAsState()
    val availableGarbageTypes by freeTaskViewModel.availableGarbageTypesFlow.collectAsState(listOf())
    val availableContainerMaterials by freeTaskViewModel.availableContainerMaterialsFlow.collectAsState()
    val availableLandfills by freeTaskViewModel.availableLandfillsFlow.collectAsState(listOf())
    // Returning here skips the photo collection below and the whole UI. The non-null assertion on
    // taskType in the call below depends on this check.
    if (taskType == null) return
    val photos by freeTaskViewModel.photosFlow.collectAsState(listOf())
    // Null lists from the view model become empty lists. maxDistance is Int.MAX_VALUE, so photos
    // taken with the device location carry no practical distance limit.
    TaskFreeDetailsScreen(
        currentLocation = location,
        taskType = taskType!!,
        route = selectedRoute,
        fieldModels = fieldModels,
        availableGarbageTypes = availableGarbageTypes ?: listOf(),
        availableContainerMaterials = availableContainerMaterials ?: listOf(),
        availableLandfills = availableLandfills ?: listOf(),
        onBackPressed = { navHostController.popBackStack() },
        hasChanges = { hasChanges },
        resetData = {
            scope.launch(Dispatchers.IO) {
                // Reached only from the lost-data dialog's reset action; the change flag then
                // comes back through hasChangesFlow.
                freeTaskViewModel.removeChanges()
            }
        },
        photoRequest = { photoTag ->
            logUI("Click AddPhoto [photoTag=$photoTag]")
            navHostController.navigate(NavRoutes.TakePhoto.route(
                json.encodeToString(PhotoTag.serializer(), photoTag),
                photoTag.manualLatitude,
                photoTag.manualLongitude,
                isManualLocation = photoTag.manualLatitude != null && photoTag.manualLongitude != null,
                maxDistance = photoTag.maxDistance ?: Int.MAX_VALUE,
                isForTaskWithId = false,
            ))
        },
        photos = photos,
        photoTypes = photoTypes ?: listOf(),
        onClickPhoto = {
            navHostController.navigate(NavRoutes.ShowPhoto.route(it.id))
        },
        completeRequiredFields = canCompleteSuccess,
        onComplete = { eventLocation ->
            changeStatusMethod(ClearedTaskStatus, ClearedTaskStatus, eventLocation)
            navHostController.popBackStack()
        },
        cancelRequiredFields = canCompleteFail,
        onCancel = { eventLocation ->
            changeStatusMethod(NotClearedTaskStatus, NotClearedTaskStatus, eventLocation)
            navHostController.popBackStack()
        },
        location = location,
        maxDistance = Int.MAX_VALUE,
        containersModel = containersModel,
        enableToSetManualLotion = authInfo?.enableToSetManualLotion ?: false,
        cameraErrors = errors,
        resetCameraError = { globalErrorRepository.reset() },
        codesMap = qrCodesMap,
        onShowQRScanner = { volume: Int, volumeString: String, containerMaterial: ContainerMaterialEntity? ->
            navHostController.navigate(
                NavRoutes.TaskQRScanner.route(null, volume, volumeString, containerMaterial?.id)
            )
        },
        savedLazyListState = freeTaskViewModel.lazyListTaskDetailsState,
        onLandfillSelect = {
            scope.launch(Dispatchers.IO) {
                // The chosen id returns through selectedLandfillIdFlow. That value marks the
                // selection in the list and feeds the landfill part of the completion flag.
                freeTaskViewModel.setSelectedLandfillId(it.id)
            }
        },
        selectedLandfillId = selectedLandfillId,
        bleTags = if (showBleDebug) bleTags else listOf(),
        isNeedShowZones = isNeedShowZones,
        onSelectZone = {
            freeTaskViewModel.setSelectedZoneId(it?.zoneEntity?.id)
        },
        onChangeZoneSearchQuery = {
            freeTaskViewModel.setZoneSearchQuery(it)
        },
        filteredZonesWithDistance = zonesWithDistance,
        selectedZone = selectedZone,
    )
}

/**
 * Renders the screen with static data, field models from the mock factory, a fixed location,
 * maxDistance 99000 and sample BLE tags. Every callback does nothing.
 */
@Composable
@Preview
private fun TaskTypeDetailsScreenPreview() {
    val taskType = LocalStaticData.taskType
    val lazyListState = rememberLazyListState()
    val route: RouteEntity = LocalStaticData.route
    // Field models are built for task id 0 through the mock-backed factory, limited to the static
    // photo types.
    val fieldModels = taskType.getFieldModels(
        taskId = 0L, factory = fieldModelFactory,
        allowedPhotoTypes = LocalStaticData.photoTypes
    )
    TaskFreeDetailsScreen(
        Locations.moscowKremlin,
        taskType,
        route,
        fieldModels = fieldModels,
        availableGarbageTypes = LocalStaticData.garbageTypes,
        availableContainerMaterials = LocalStaticData.containerMaterials,
        availableLandfills = LocalStaticData.landfills,
        onBackPressed = { },
        hasChanges = { false },
        resetData = { },
        photoRequest = {},
        photos = listOf(),
        photoTypes = LocalStaticData.photoTypes,
        onClickPhoto = {},
        completeRequiredFields = listOf(),
        onComplete = {},
        cancelRequiredFields = listOf(),
        onCancel = {},
        location = null,
        maxDistance = 99000,
        containersModel = TaskAllContainersModel(null),
        enableToSetManualLotion = true,
        cameraErrors = listOf(),
        resetCameraError = {},
        codesMap = mapOf(),
        onShowQRScanner = { _, _, _ -> },
        savedLazyListState = lazyListState,
        onLandfillSelect = {},
        selectedLandfillId = null,
        bleTags = listOf("23:33:32:82:90", "23:33:32:82:00", "23:33:66:32:82:90"),
        isNeedShowZones = false,
        onSelectZone = {},
        onChangeZoneSearchQuery = {},
        filteredZonesWithDistance = listOf(),
        selectedZone = null,
    )
}

/**
 * Same as the other preview but with the inventory task type, held in remembered state.
 */
@Composable
@Preview
private fun TaskTypeInventDetailsScreenPreview() {
    val route: RouteEntity = LocalStaticData.route
    val taskType by remember { mutableStateOf(LocalStaticData.taskTypeInvent) }
    val lazyListState = rememberLazyListState()
    val fieldModels = taskType.getFieldModels(
        taskId = 0L, factory = fieldModelFactory,
        allowedPhotoTypes = LocalStaticData.photoTypes
    )
    TaskFreeDetailsScreen(
        Locations.moscowKremlin,
        taskType,
        route,
        fieldModels = fieldModels,
        availableGarbageTypes = LocalStaticData.garbageTypes,
        availableContainerMaterials = LocalStaticData.containerMaterials,
        availableLandfills = LocalStaticData.landfills,
        onBackPressed = { },
        hasChanges = { false },
        resetData = { },
        photoRequest = {},
        photos = listOf(),
        photoTypes = LocalStaticData.photoTypes,
        onClickPhoto = {},
        completeRequiredFields = listOf(),
        onComplete = {},
        cancelRequiredFields = listOf(),
        onCancel = {},
        location = null,
        maxDistance = 99000,
        containersModel = TaskAllContainersModel(null),
        enableToSetManualLotion = true,
        cameraErrors = listOf(),
        resetCameraError = {},
        codesMap = mapOf(),
        onShowQRScanner = { _, _, _ -> },
        savedLazyListState = lazyListState,
        onLandfillSelect = {},
        selectedLandfillId = null,
        bleTags = listOf("23:33:32:82:90", "23:33:32:82:00", "23:33:66:32:82:90"),
        isNeedShowZones = false,
        onSelectZone = {},
        onChangeZoneSearchQuery = {},
        filteredZonesWithDistance = listOf(),
        selectedZone = null,
    )
}

/**
 * Holds only UI flags; data comes in through parameters and every action goes out through
 * callbacks. currentLocation goes only to the list. location drives photo requests and the
 * location used for complete and cancel.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TaskFreeDetailsScreen(
    currentLocation: Location?,
    taskType: TaskTypeEntity,
    route: RouteEntity?,
    fieldModels: List<ITaskFieldModel>,
    availableGarbageTypes: List<GarbageTypeEntity>,
    availableContainerMaterials: List<ContainerMaterialEntity>,
    availableLandfills: List<LandfillEntity>,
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
    location: Location?,
    maxDistance: Int,
    containersModel: TaskAllContainersModel?,
    enableToSetManualLotion: Boolean,
    cameraErrors: List<Throwable>,
    resetCameraError: () -> Unit,
    codesMap: Map<String, List<ContainerQREntity>>,
    onShowQRScanner: (volume: Int, volumeString: String, containerMaterial: ContainerMaterialEntity?) -> Unit,
    savedLazyListState: LazyListState,
    onLandfillSelect: (LandfillEntity) -> Unit,
    selectedLandfillId: Long?,
    bleTags: Collection<String>,
    isNeedShowZones: Boolean,
    onSelectZone: (ZoneWithDistance?) -> Unit,
    onChangeZoneSearchQuery: (String) -> Unit,
    filteredZonesWithDistance: List<ZoneWithDistance>,
    selectedZone: ZoneWithDistance?,
) {
    // Set by a back press while hasChanges() is true.
    var showLostDataDialog by remember { mutableStateOf(false) }
    var showWouldCloseDialog by remember { mutableStateOf(false) }
    // A snapshot of the complete-required fields taken at a failed Complete click. The alert below
    // shows while any of them lacks a value, and dismissing it empties the list.
    var completeProblems: List<RequiredTaskField> by remember { mutableStateOf(listOf()) }
    var cancelProblems: List<RequiredTaskField> by remember { mutableStateOf(listOf()) }
    // Raised by requestLocation when neither a device nor a manual location is known.
    var showManualLocationScreen by remember { mutableStateOf(false) }
    var showCreateContainer by remember { mutableStateOf(false) }
    // Saved with TaskPhotoIdSaver so the photo slot being filled survives activity recreation. The
    // manual-location overlay reads it with a non-null assertion, so it must be set before
    // requestLocation runs.
    var photoId: TaskPhotoId? by rememberSaveable(stateSaver = TaskPhotoIdSaver) {
        mutableStateOf(null)
    }
    var showDistanceError by remember { mutableStateOf(false) }
    // Once set in the overlay, it takes priority over the device location for later photos and for
    // complete and cancel. It uses plain remember, so recreation clears it.
    var manualLocation by remember { mutableStateOf<Location?>(null) }

    // Passes the manual or current location to onSuccess; asks for a manual one when none is known
    val requestLocation: (Int, (Location, Boolean) -> Unit) -> Unit = remember(location) {
        { _, onSuccess ->
            if (location == null && manualLocation == null) {
                // onSuccess is not called in this branch; the overlay's setLocation sends the
                // photo request itself.
                showManualLocationScreen = true
            } else {
                (manualLocation ?: location)?.let {
                    // The flag is true when the manual location was used. Because manualLocation
                    // is read through its delegate, a value chosen after this lambda was built is
                    // still seen.
                    onSuccess(it, manualLocation != null)
                }
            }
        }
    }

    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Null when there is no containers model; otherwise an empty list until containerGroupsFlow
    // emits.
    val containerGroups = containersModel?.containerGroupsFlow?.collectAsState(listOf())
    // Shared by the system back gesture and the top menu, so both go through the same
    // unsaved-changes check.
    val onBackClick: () -> Unit = {
        if (hasChanges()) {
            showLostDataDialog = true
        } else {
            onBackPressed()
        }
    }

    // Null when there is no containers model, and null until volumeFlow emits; the bottom bar
    // treats null as no volume.
    val volumeState = containersModel?.volumeFlow?.collectAsState(null)
    // Runs during composition. Only the first CameraError is handled, and other throwables are
    // ignored here. resetCameraError is called for any camera error, not only the
    // too-large-distance one.
    cameraErrors.firstOrNull { it is CameraError }
        ?.also {
            val cameraError = (it as CameraError)
            if (cameraError.messageId == R.string.too_large_distance) {
                showDistanceError = true
            }
            resetCameraError()
        }
    // Captured once, on first composition, from the view model's list state, which outlives this
    // screen. For example, a saved index 12 with offset 40 leads the effect below to call
    // requestScrollToItem(12, 40).
    val savedLastScrollPosition = remember { savedLazyListState.firstVisibleItemIndex }
    val savedLastScrollOffset = remember { savedLazyListState.firstVisibleItemScrollOffset }
    LaunchedEffect(savedLazyListState) {
        savedLazyListState.requestScrollToItem(savedLastScrollPosition, savedLastScrollOffset)
    }
    // Routes system back through the same check as the top menu's back button.
    BackHandler(onBack = onBackClick)
    // imePadding keeps content above the keyboard; BottomCenter places the snackbar host at the
    // bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            TopMenu(
                title = stringResource(id = R.string.work_without_route),
                onBackClick = onBackClick,
            )
            // weight(1f) gives the list all height left between the top menu and the bottom bar.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                LazyColumn(modifier = Modifier
                    .fillMaxSize()
                    .verticalScrollbar(savedLazyListState), state = savedLazyListState) {
                    // Arguments are positional, so their order must match taskFreeDetails. The
                    // lambda below turns a photo-slot click into a TaskPhotoId and a PhotoTag.
                    taskFreeDetails(
                        currentLocation, taskType, null, selectedLandfillId,
                        route?.routeTitle, route?.routeNumber,
                        codesMap,
                        fieldModels,
                        { taskFieldPhotosModel: TaskFieldPhotosModel, photoTypeEntity: PhotoTypeEntity ->
                            val taskPhotoId = TaskPhotoId(photoTypeEntity.id, taskFieldPhotosModel.taskFieldId)
                            // Stored before asking for a location so the manual-location overlay
                            // can build the same tag later.
                            photoId = taskPhotoId
                            val photoType = photoTypes.firstOrNull { it.id == taskPhotoId.photoTypeId }
                            // The photo type's distance multiplier is passed, or 1 when the type
                            // is not found. With a manual location the tag gets no max distance
                            // and the manual coordinates. Otherwise it gets maxDistance and the
                            // device coordinates, falling back to the given location.
                            requestLocation(photoType?.distanceMultiplier ?: 1) { photoLocation, isManual ->
                                photoRequest(
                                    PhotoTag(
                                        null,
                                        null,
                                        null,
                                        taskType.id,
                                        taskPhotoId,
                                        if (isManual) null else maxDistance,
                                        if (isManual) photoLocation.latitude
                                        else location?.latitude ?: photoLocation.latitude,
                                        if (isManual) photoLocation.longitude
                                        else location?.longitude ?: photoLocation.longitude,
                                    )
                                )
                            }
                        },
                        onClickPhoto,
                        onLandfillSelect,
                        containerGroups?.value ?: listOf(),
                        availableGarbageTypes,
                        availableContainerMaterials,
                        availableLandfills,
                        if (taskType.objectType.canAddContainers) {
                            {
                                // This callback is passed only when the object type has
                                // canAddContainers; otherwise null is passed.
                                showCreateContainer = true
                            }
                        } else null,
                        onShowQRScanner,
                        { group: TaskContainerGroup, count: Int ->
                            scope.launch(Dispatchers.IO) {
                                // Runs on IO and does nothing when there is no containers model.
                                containersModel?.changeContainersSize(group, count)
                            }
                        },
                        bleTags,
                        isNeedShowZones,
                        onSelectZone,
                        onChangeZoneSearchQuery,
                        filteredZonesWithDistance,
                        selectedZone,
                    )
                }
            }
            HorizontalDivider()
            // Read from the state each time the bottom bar is composed.
            val volume = volumeState?.value
            // The whole bottom bar, buttons included, is hidden while the keyboard is open.
            if (!WindowInsets.isImeVisible) {
                // For example, a volume of 0.0 shows no volume view; the banner appears instead
                // when containers can be added.
                if (volume != null && volume > 0.0) {
                    TaskVolumeView(
                        volume,
                        Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth()
                    )
                } else if (taskType.objectType.canAddContainers) {
                    ErrorBannerView(
                        stringResource(R.string.no_containers_message),
                        Modifier.fillMaxWidth()
                    )
                }
                // Cancel and Complete are enabled only when all their required fields have values.
                // The third flag needs a volume of at least 0.1 (null counts as 0.0) or a task
                // type whose canCompleteWithEmptyContainers is true. It also needs a selected
                // landfill unless canCompleteWithoutLandfill is true.
                OperationButtons(
                    onCompletedClick@{
                        logUI("Click Complete button")
                        // The whole list is stored, not only the missing fields, and the alert
                        // filters nothing; the click then stops.
                        if (!completeRequiredFields.all { it.hasValue }) {
                            completeProblems = completeRequiredFields
                            return@onCompletedClick
                        }
                        (manualLocation ?: location ?: photos.firstOrNull()?.location)?.let {
                            // The location is chosen in this order: manual location, then device
                            // location, then the first photo's location. If all three are null,
                            // the click does nothing.
                            onComplete(it)
                        }
                    },
                    onCancelClick@{
                        logUI("Click Cancel button")
                        // Mirrors the Complete branch but uses the cancel-required fields and the
                        // cancel alert.
                        if (!cancelRequiredFields.all { it.hasValue }) {
                            cancelProblems = cancelRequiredFields
                            return@onCancelClick
                        }
                        (manualLocation ?: location ?: photos.firstOrNull()?.location)?.let {
                            // Uses the same location order as Complete and likewise does nothing
                            // when no location is available.
                            onCancel(it)
                        }
                    },
                    cancelRequiredFields.all { it.hasValue },
                    completeRequiredFields.all { it.hasValue },
                    (!((volume ?: 0.0) < 0.1) || taskType.canCompleteWithEmptyContainers)
                            && (taskType.canCompleteWithoutLandfill || selectedLandfillId != null)
                )
                Spacer(Modifier.size(8.dp))
            }
        }
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
    // hasChanges() is checked again here, so if the changes are gone the dialog is not drawn even
    // though the flag stays true. The dialog receives dismiss, reset and back actions, in that
    // order.
    if (showLostDataDialog) {
        logUI("Show TaskWillLostDataDialog")
        if (hasChanges()) {
            TaskWillLostDataDialog(
                {
                    showLostDataDialog = false
                },
                resetData,
                onBackPressed
            )
        }
    }
    if (showWouldCloseDialog) {
        logUI("Show TaskWouldCloseDialog")
        TaskWouldCloseDialog(
            onDismiss = { showWouldCloseDialog = false },
            onConfirm = onBackPressed
        )
    }
    // Cleared by dismiss. The alert also stops drawing if every stored field gains a value while
    // it is shown.
    if (!completeProblems.all { it.hasValue }) {
        TaskCompleteProblemAlert(
            requiredTaskFields = completeProblems,
            onDismiss = {
                completeProblems = listOf()
            }
        )
    }
    // Same rule as the complete alert, for the cancel-required fields.
    if (!cancelProblems.all { it.hasValue }) {
        logUI("Show TaskCancelProblemAlert")
        TaskCancelProblemAlert(
            requiredTaskFields = cancelProblems,
            onDismiss = {
                cancelProblems = listOf()
            }
        )
    }
    // A dimmed full-screen overlay. A bias of -0.3 on both axes places the dialog a little left of
    // and above center, where -1 would be the edge. The map is centered on Locations.moscow when
    // there is no location.
    if (showManualLocationScreen) {
        logUI("Show GetManualLocation")
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DIALOG_SHADOW),
            contentAlignment = BiasAlignment(horizontalBias = -0.3F, verticalBias = -0.3F)
        ) {
            // setLocation stores the manual location and immediately sends a photo request with
            // maxDistance Int.MAX_VALUE and the chosen coordinates. It does not close the overlay;
            // only dismiss does.
            GetManualLocation(
                location = location,
                mapCenterLocation = location ?: Locations.moscow,
                setLocation = { newLocation: Location ->
                    manualLocation = newLocation
                    photoRequest(
                        PhotoTag(
                            null,
                            null,
                            null,
                            taskType.id,
                            photoId!!,
                            Int.MAX_VALUE,
                            newLocation.latitude,
                            newLocation.longitude,
                        )
                    )
                },
                dismiss = { showManualLocationScreen = false },
                enableToSetManualLotion = enableToSetManualLotion,
            )
        }
    }
    // Opened by the add-container callback passed to the list.
    if (showCreateContainer) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DIALOG_SHADOW),
            contentAlignment = BiasAlignment(horizontalBias = -0.3F, verticalBias = -0.3F)
        ) {
            CreateContainerView(
                availableGarbageTypes = availableGarbageTypes,
                availableContainerMaterials = availableContainerMaterials,
                onCreateContainer = { garbageType, volume, containerMaterialId ->
                    scope.launch(Dispatchers.IO) {
                        // The insert runs on IO, and the overlay closes right away without waiting
                        // for it; new groups then arrive through containerGroupsFlow.
                        containersModel?.addContainer(
                            garbageType.id,
                            volume,
                            containerMaterialId,
                        )
                    }
                    showCreateContainer = false
                },
                dismiss = { showCreateContainer = false },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
