package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import android.location.Location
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
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.NavigationApp
import ru.sollatro.tkoonline.model.PhotoTag
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.canCompleteWithEmptyContainers
import ru.sollatro.tkoonline.model.local.isTerminated
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField
import ru.sollatro.tkoonline.ui.saver.TaskPhotoIdSaver
import ru.sollatro.tkoonline.ui.screen.container.CreateContainerView
import ru.sollatro.tkoonline.ui.theme.DIALOG_SHADOW
import ru.sollatro.tkoonline.ui.view.verticalScrollbar
import ru.sollatro.tkoonline.viewmodel.CameraError
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

/**
 * Main screen of one task. The dialogs and overlays below are drawn after the main Box, so they
 * appear on top of it. The opt-in is needed for WindowInsets.isImeVisible.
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
    var showTaskWouldClose by remember { mutableStateOf(false) }
    var completeUnfinishedFields by remember { mutableStateOf(emptyList<RequiredTaskField>()) }
    var cancelUnfinishedFields by remember { mutableStateOf(emptyList<RequiredTaskField>()) }
    var showCancellationAlert by remember { mutableStateOf(false) }
    // Unlike the other flags, this value is kept through configuration changes by
    // TaskPhotoIdSaver.
    var onShowContainersInfoByPhoto by rememberSaveable(stateSaver = TaskPhotoIdSaver) { mutableStateOf(null) }
    var showLoveLocationAlert by remember { mutableStateOf(false) }
    var showCreateContainer by remember { mutableStateOf(false) }
    var showVipDescription by remember { mutableStateOf(false) }

    // A missing task type is treated as not allowing container changes, which hides the "+"
    // button.
    val canChangeContainers: Boolean = task.taskTypeEntity?.canChangeContainers ?: false

    val scope: CoroutineScope = rememberCoroutineScope()
    val stringYandexMapError: String = stringResource(R.string.can_not_started_yandex_map)
    val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }

    // Container groups of the task
    val containerGroups = containersModel?.containerGroupsFlow?.collectAsState(initial = emptyList())
    // This is null until the flow first emits or when there is no model. Null hides both the
    // volume view and the empty banner.
    val totalVolume: Double? = containersModel?.volumeFlow?.collectAsState(initial = null)?.value

    // Show dialog of long distance between driver and task
    val tooLargeDistance = cameraErrors.find { it is CameraError }
    if(tooLargeDistance != null) {
        if ((tooLargeDistance as CameraError).messageId == R.string.too_large_distance) {
            showLoveLocationAlert = true
        }

        resetCameraError()
    }

    // Restore the scroll position of the saved list state
    val lastPosition = remember { savedLazyListState.firstVisibleItemIndex }
    val lastOffset = remember { savedLazyListState.firstVisibleItemScrollOffset }
    // Keyed on the state object, so the scroll is restored once per LazyListState, not on every
    // recomposition.
    LaunchedEffect(savedLazyListState) {
        savedLazyListState.requestScrollToItem(lastPosition, lastOffset)
    }

    //region Back button
    val onBack: () -> Unit = {
        logUI("Back button pressed")
        when {
            // Unsaved changes take priority. A task that is not terminated asks for confirmation,
            // and a terminated task leaves directly.
            hasChanges() -> showWantLeaveAlert = true
            !task.status.isTerminated() -> showTaskWouldClose = true
            else -> onBackPressed()
        }
    }
    // With enabled = false the system back event is not intercepted here. onBack runs only from
    // the toolbar buttons.
    BackHandler(enabled = false, onBack = onBack)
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
                    locationForTask = locationForTask,
                    mapPositionViewModel = mapPositionViewModel
                )
            }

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

            }
            HorizontalDivider()

            // Volume and buttons are hidden while the keyboard is shown
            if (!WindowInsets.isImeVisible) {
                val terminated = task.status.isTerminated()

                if (totalVolume != null) {
                    // A volume of zero or below shows the no-containers banner instead of the
                    // volume.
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

                if (canShowButtons) {
                    // If any field is missing, the whole required list is stored, and that opens
                    // TaskCompleteProblemAlert below. Otherwise the manual location is preferred
                    // over the detected one. If both are null, the click does nothing.
                    val onCompleteClick: () -> Unit = {
                        if (completeRequiredFields.any { !it.hasValue }) {
                            completeUnfinishedFields = completeRequiredFields
                        } else {
                            (manualLocation ?: locationForTask)?.let(onComplete)
                        }
                    }
                    // Same as completion, but using the cancel fields and TaskCancelProblemAlert.
                    val onCancelClick: () -> Unit = {
                        if (cancelRequiredFields.any { !it.hasValue }) {
                            cancelUnfinishedFields = cancelRequiredFields
                        } else {
                            (manualLocation ?: locationForTask)?.let(onCancel)
                        }
                    }
                    // The third and fourth flags are true only for a task that is not terminated
                    // and whose cancel or complete fields all have values. The fifth is true when
                    // the volume is at least 1e-5 or the task cannot complete with empty
                    // containers. A null volume counts as 0.0, so for example 0.000001 counts as
                    // empty and 0.5 does not.
                    OperationButtons(
                        onCompleteClick,
                        onCancelClick,
                        !terminated && cancelRequiredFields.all { it.hasValue },
                        !terminated && completeRequiredFields.all { it.hasValue },
                        !((totalVolume ?: 0.0) < 1e-5) || !task.canCompleteWithEmptyContainers
                    )
                }

                Spacer(Modifier.size(8.dp))
            }

        }

        // Snackbar
        SnackbarHost(snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }

    // show alerts
    if (showWantLeaveAlert) {
        logUI("Show TaskWillLostDataDialog")
        // The dialog is drawn only while hasChanges() is still true at recomposition.
        if (hasChanges()) {
            // Remembered so the dismiss lambda keeps the same identity across recompositions.
            val dismiss = remember {{showWantLeaveAlert = false }}
            TaskWillLostDataDialog(
                onDismiss = dismiss,
                resetData = resetData,
                onBackPressed
            )
        }
    }

    if (showTaskWouldClose) {
        logUI("Show TaskWouldCloseDialog")
        val dismiss = remember {{showTaskWouldClose = false }}
        TaskWouldCloseDialog(dismiss, onBackPressed)
    }

    // The alert stays up only while some stored field still lacks a value. It closes by itself
    // once all of them are filled.
    if (completeUnfinishedFields.any { !it.hasValue }) {
        val dismiss = remember {{ completeUnfinishedFields = emptyList() }}
        TaskCompleteProblemAlert(
            completeUnfinishedFields = completeUnfinishedFields,
            onDismiss = dismiss
        )
    }

    if (cancelUnfinishedFields.any { !it.hasValue }) {
        logUI("Show TaskCancelProblemAlert")
        val dismiss = remember{{cancelUnfinishedFields = emptyList()}}
        TaskCancelProblemAlert(
            cancelUnfinishedFields = cancelUnfinishedFields,
            onDismiss = dismiss
        )
    }

    if (showCancellationAlert) {
        logUI("Show GetManualLocation")
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DIALOG_SHADOW),
            contentAlignment = BiasAlignment(-0.3f, -0.3f)
        ) {
            val taskLocation = task.location
            // Choosing a location also clears the photo whose container info was shown.
            val onSetLocation = { location: Location? ->
                setManualLocation(location)
                onShowContainersInfoByPhoto = null
            }
            val onDismiss = remember { { showCancellationAlert = false } }
            GetManualLocation(
                manualLocation = locationForTask,
                taskLocation = taskLocation,
                onSetLocation = onSetLocation,
                onDismiss = onDismiss,
                enableToSetManualLotion = enableToSetManualLotion
            )
        }
    }

    // Opened by the too-large-distance camera error above. maxDistance is passed so the screen can
    // show the allowed limit.
    if (showLoveLocationAlert) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DIALOG_SHADOW),
            contentAlignment = BiasAlignment(-0.3f, -0.3f)
        ) {
            val taskLocation = task.location
            val onSetLocation = { location: Location? ->
                setManualLocation(location)
                onShowContainersInfoByPhoto = null
            }
            val onDismiss = remember { { showLoveLocationAlert = false } }
            LocationIsFarScreen(
                manualLocation = locationForTask,
                taskLocation = taskLocation,
                maxDistance = maxDistance,
                onSetLocation = onSetLocation,
                onDismiss = onDismiss,
                enableToSetManualLotion = enableToSetManualLotion
            )
        }
    }

    if (showVipDescription) {
        // A null description is shown as an empty text.
        val vipDescription =  task.vipDescription ?: ""
        val dismiss = remember { { showVipDescription = false } }
            VipDescriptionView(
                vipDescription = vipDescription,
                dismiss = dismiss
            )
    }

    if (showCreateContainer){
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DIALOG_SHADOW),
            contentAlignment = BiasAlignment(-0.3f, -0.3f)
        ) {
            // The dialog closes at once, without waiting for createContainer. The launch is tied
            // to this composition's scope, so leaving the screen cancels it. With no containers
            // model, nothing is created.
            val onCreate = { garbageType: GarbageTypeEntity, volume: String, quantity: Long ->
                scope.launch {
                    containersModel?.createContainer(garbageType, volume, quantity)
                }
                showCreateContainer = false
            }
            val onDismiss = remember { { showCreateContainer = false } }
            CreateContainerView(
                availableGarbageTypes,
                availableContainersMaterials,
                onCreate = onCreate,
                onDismiss = onDismiss,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}
