package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import android.location.Location
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.local.LocalGarbageSourceType
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.ui.NavRoutes
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.TaskSortType
import ru.sollatro.tkoonline.viewmodel.TasksViewModel
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import ru.sollatro.tkoonline.model.api.ApiProtocolError
import ru.sollatro.tkoonline.model.local.isCompleted
import ru.sollatro.tkoonline.ui.uiMessage
import ru.sollatro.tkoonline.ui.theme.DIALOG_BUTTON_GREY
import ru.sollatro.tkoonline.ui.theme.DIALOG_SHADOW
import ru.sollatro.tkoonline.ui.theme.TAB_TEXT_GREY
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import android.graphics.PointF
import android.util.TypedValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.ClusterListener
import com.yandex.mapkit.map.ClusterTapListener
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkCreatedCallback
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider
import ru.sollatro.tkoonline.model.gps.GpsLatLng
import ru.sollatro.tkoonline.model.local.isTerminated
import ru.sollatro.tkoonline.ui.icon.mapPoint
import ru.sollatro.tkoonline.ui.view.ClusterView
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import androidx.compose.foundation.layout.Row
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.sollatro.tkoonline.ui.theme.APP_GREEN
import ru.sollatro.tkoonline.ui.theme.WHITE
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import ru.sollatro.tkoonline.ui.theme.PHONE_GREEN
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.user_location.UserLocationLayer
import ru.sollatro.tkoonline.ui.BleDebugButton
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

/*
 * Turns the tasks screen's view models, navigation controller and State holders into handlers and
 * plain values for the stateless TasksScreen. Each handler either navigates by route, delegates to
 * a view model, or shows a snackbar in the given coroutine scope. Reading every State's value
 * during composition means any change to one of them recomposes this function and rebuilds all the
 * lambdas.
 */

// Content of the tasks screen: reads the screen state, creates the click handlers
// and passes everything on to TasksScreen.
@Composable
private fun TasksScreenContent(
    paddingValues: PaddingValues,
    viewModel: TasksViewModel,
    taskDetailsViewModel: TaskDetailsViewModel,
    navController: NavHostController,
    authState: State<AuthInfoEntity?>,
    scope: CoroutineScope,
    title: String,
    subtitle: String,
    garbageSourcesViewModel: GarbageSourcesViewModel,
    factEventViewModel: FactEventViewModel,
    hasBonusState: State<Boolean>,
    zonesViewModel: ZonesViewModel,
    yandexMapPositionViewModel: YandexMapPositionViewModel,
    onGarbageSourceTypeSelected: (Int, Boolean) -> Unit,
    onGarbageSourceTypeClick: (Boolean) -> Unit,
    onShowOnMapGarbageSource: (GarbageSourceEntity) -> Unit,
    isRefreshingState: State<Boolean>,
    tasksState: State<List<LocalTask>>,
    currentLocationState: State<Location?>,
    sortTypeState: State<TaskSortType>,
    showEndOfDayState: State<Boolean>,
    loadingBitmapsState: State<Map<Long, Bitmap>>,
    errorState: State<Throwable?>,
    isRefreshingBonusState: State<Boolean>,
    showRouteWithoutWorkBtnState: State<Boolean>,
    canSendStatusWorkingState: State<Boolean>,
    garbageSourceTypesState: State<List<LocalGarbageSourceType>>,
    loadingGarbageTypeBitmapsState: State<Map<Long, Bitmap>>,
    garbageSourcesState: State<List<GarbageSourceEntity>>,
    currentLocationGarbageSourceState: State<Location?>,
    loadingGarbageSourceBitmapsState: State<Map<Long, Bitmap>>,
    zonesState: State<List<ZoneWithoutRouteEntity>>,
    snackbarHostState: SnackbarHostState,
) {
    // Bound method reference on this viewModel instance, so a sort change goes straight to the
    // view model, which is expected to update sortTypeState.
    val onSortTypeChanged = viewModel::setSortType
    // The route carries only the task id, while the full LocalTask is handed to the shared
    // TaskDetailsViewModel before navigating.
    val onShowTask = { localTask: LocalTask ->
        logUI("Click ShowTask [task=$localTask]")
        taskDetailsViewModel.setTask(localTask)
        navController.navigate(NavRoutes.TaskDetails.routeWithTask(localTask.id))
    }
    // Plain string route; the Navigation library throws if no destination with this route exists
    // in the graph.
    val onDispatchers = {
        navController.navigate("dispatchers")
    }
    // The lambda captures the State object itself, so authState.value is read at click time and
    // uses the latest auth info. A null auth falls into the snackbar branch.
    val onNext: () -> Unit = {
        // Free task selection opens only when no KP photo is needed, otherwise a message is shown
        val authInfo = authState.value
        if (authInfo != null && authInfo.noKpPhoto) {
            navController.navigate("TaskFreeTypeSelection")
        } else {
            // showSnackbar is a suspend function that suspends until the snackbar is dismissed, so
            // it needs the coroutine scope.
            scope.launch {
                // Title and subtitle are joined by a newline into one message.
                snackbarHostState.showSnackbar("$title\n$subtitle")
            }
        }
    }
    // The three refresh calls run one after another on each pull.
    val onRefresh = {
        garbageSourcesViewModel.refresh()
        viewModel.refresh()
        factEventViewModel.sendAllEvents()
        if (hasBonusState.value) {
            // hasBonusState is read at refresh time, so zones reload only while the bonus flag is
            // currently true.
            zonesViewModel.refreshZones()
        }
    }
    // Same string-route rule as the dispatchers handler.
    val onRouteEnd = {
        navController.navigate("routeEND")
    }
    val onOpenBleDebug = {
        navController.navigate("bleDebug")
    }
    // Only the first zone's id goes into the route. The list must not be empty, since first()
    // throws NoSuchElementException on an empty list.
    val onZoneSelected = { zones: List<ZoneWithoutRouteEntity> ->
        logUI("Click on zones [zone=$zones]")
        navController.navigate(
            NavRoutes.TaskFreeTypeSelection.routeWithZone(zones.first().id.toString())
        )
    }
    // Arguments are positional, so their order must match the TasksScreen parameter list.
    // yandexMapPositionViewModel is passed whole rather than as a value.
    TasksScreen(
        paddingValues,
        onShowTask,
        onDispatchers,
        onNext,
        isRefreshingState.value,
        tasksState.value,
        currentLocationState.value,
        onRefresh,
        sortTypeState.value,
        onSortTypeChanged,
        showEndOfDayState.value,
        onRouteEnd,
        loadingBitmapsState.value,
        yandexMapPositionViewModel,
        errorState.value,
        isRefreshingBonusState.value,
        showRouteWithoutWorkBtnState.value,
        onOpenBleDebug,
        canSendStatusWorkingState.value,
        garbageSourceTypesState.value,
        onGarbageSourceTypeSelected,
        onGarbageSourceTypeClick,
        loadingGarbageTypeBitmapsState.value,
        garbageSourcesState.value,
        onShowOnMapGarbageSource,
        currentLocationGarbageSourceState.value,
        loadingGarbageSourceBitmapsState.value,
        zonesState.value,
        hasBonusState.value,
        onZoneSelected,
    )
}

/*
 * Builds the tasks screen inside a scaffold that hosts a snackbar. All view-model flows are
 * collected once at the top of the function and passed, with the garbage-source callbacks, to
 * TasksScreenContent.
 */

private const val CLUSTER_MIN_ZOOM = 30
private const val CLUSTER_RADIUS = 0.0001

/**
 * Takes every view model it reads from as a parameter and creates none of them itself. The caller
 * owns their lifetimes, and this function only collects their flows and forwards callbacks to
 * them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TasksScreen(navHostController: NavHostController,
                taskDetailsViewModel: TaskDetailsViewModel,
                authViewModel: AuthViewModel,
                tasksViewModel: TasksViewModel,
                garbageSourcesViewModel: GarbageSourcesViewModel,
                factEventViewModel: FactEventViewModel,
                mapIconsViewModel: MapIconsViewModel,
                mapPositionViewModel: YandexMapPositionViewModel,
                uiSettingsViewModel: UISettingsViewModel,
                garbageSourceDetailsViewModel: GarbageSourceDetailsViewModel,
                zonesViewModel: ZonesViewModel) {

    // Flows collected without an initial value take their current value as the first state. The
    // flows given a default show that default (ByDistance, false, an empty map or list, or null)
    // until their first emission.
    val locationState = tasksViewModel.location.collectAsState()
    val sortTypeState = tasksViewModel.sortType.collectAsState(TaskSortType.ByDistance)
    val showSortPanelState = tasksViewModel.showSortPanel.collectAsState(false)
    val sortedTasksState = tasksViewModel.sortedTasks.collectAsState()
    val tasksInProgressState = tasksViewModel.inProgress.collectAsState(false)
    val zonesInProgressState = zonesViewModel.inProgress.collectAsState(false)
    // The busy flag shown on page 1 is true while either tasks or zones are loading. It is
    // computed from the two states, and the derived state is created once in the first
    // composition, so readers recompose only when the combined result flips.
    val inProgressState = remember { derivedStateOf { tasksInProgressState.value || zonesInProgressState.value } }
    val factEventsInProgressState = tasksViewModel.inProgress.collectAsState(false)
    val taskIconMapState = mapIconsViewModel.taskIconMap.collectAsState(emptyMap())
    val errorState = tasksViewModel.error.collectAsState()
    val longTapToChangeSizeState = uiSettingsViewModel.longTapToChangeSize.collectAsState(false)
    val showBleDebugState = uiSettingsViewModel.showBleDebug.collectAsState(false)
    val authorizationInfoState = authViewModel.authorizationInfo.collectAsState()
    val isNeedShowZonesState = zonesViewModel.isNeedShowZonesFlow.collectAsState(false)
    val zonesForMapState = zonesViewModel.zonesForMapFlow.collectAsState(emptyList())
    val zonesMarkersIconMapState = zonesViewModel.zonesMarkersIconMap.collectAsState(emptyMap())
    val centerMapLocationState = zonesViewModel.centerMapLocationFlow.collectAsState(null)
    val garbageSourcesIconMapState = garbageSourcesViewModel.garbageSourcesIconMap.collectAsState(emptyMap())
    val isEnabledGarbageSourcesState = garbageSourcesViewModel.isEnabledGarbageSourcesFlow.collectAsState(false)
    val garbageSourceTypesState = garbageSourcesViewModel.garbageSourceTypesFlow.collectAsState(emptyList())

    // Remembered against the view model, so the same lambda instance is passed to the filter panel
    // on every recomposition until the view model changes. A selected id is added to the view
    // model's selection, and a deselected id is removed from it.
    val onGarbageTypeSelected: (Int, Boolean) -> Unit = remember(garbageSourcesViewModel) {
        { id, isSelected ->
            if (isSelected) {
                garbageSourcesViewModel.addSelectedGarbageType(id)
            } else {
                garbageSourcesViewModel.removeSelectedGarbageType(id)
            }
        }
    }

    // Like the per-type callback, this lambda is kept stable per view model and forwards the
    // "select all" or "select none" switch unchanged.
    val onSelectionAllChanged: (Boolean) -> Unit = remember(garbageSourcesViewModel) {
        { isAll ->
            garbageSourcesViewModel.setSelectionAllGarbageTypes(isAll)
        }
    }

    val filteredGarbageSourcesState = garbageSourcesViewModel.filteredGarbageSourcesFlow.collectAsState(emptyList())

    // The source is stored in the details view model before navigating. This order means the
    // details screen finds its data already set when it opens, and the route also carries the
    // source id.
    val onGarbageSourceClick: (GarbageSourceEntity) -> Unit = remember(garbageSourceDetailsViewModel, navHostController) {
        { garbageSource ->
            logUI("Click ShowGarbageSource [GarbageSource=${garbageSource}]")
            garbageSourceDetailsViewModel.setGarbageSource(garbageSource)
            navHostController.navigate(NavRoutes.GarbageSourceDetails.route(garbageSource.id))
        }
    }

    // The scope is cancelled when this composable leaves the composition, which also cancels any
    // pending snackbar or the reload launched from the bottom control.
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // Resolved here because stringResource can only be called during composition, while these
    // texts are used later inside click callbacks.
    val freeTasksDeniedText = stringResource(R.string.free_tasks_are_denied_alert)
    val okText = stringResource(R.string.button_ok)

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        // The one tasks screen: TasksScreenContent builds the handlers (open a task, dispatchers,
        // free tasks, route end, BLE debug, refresh) and hands the states to the stateless screen.
        TasksScreenContent(
            paddingValues = innerPadding,
            viewModel = tasksViewModel,
            taskDetailsViewModel = taskDetailsViewModel,
            navController = navHostController,
            authState = authorizationInfoState,
            scope = scope,
            title = freeTasksDeniedText,
            subtitle = okText,
            garbageSourcesViewModel = garbageSourcesViewModel,
            factEventViewModel = factEventViewModel,
            hasBonusState = isNeedShowZonesState,
            zonesViewModel = zonesViewModel,
            yandexMapPositionViewModel = mapPositionViewModel,
            onGarbageSourceTypeSelected = onGarbageTypeSelected,
            onGarbageSourceTypeClick = onSelectionAllChanged,
            onShowOnMapGarbageSource = onGarbageSourceClick,
            isRefreshingState = showSortPanelState,
            tasksState = sortedTasksState,
            currentLocationState = locationState,
            sortTypeState = sortTypeState,
            showEndOfDayState = inProgressState,
            loadingBitmapsState = taskIconMapState,
            errorState = errorState,
            isRefreshingBonusState = longTapToChangeSizeState,
            showRouteWithoutWorkBtnState = showBleDebugState,
            canSendStatusWorkingState = isEnabledGarbageSourcesState,
            garbageSourceTypesState = garbageSourceTypesState,
            loadingGarbageTypeBitmapsState = garbageSourcesIconMapState,
            garbageSourcesState = filteredGarbageSourcesState,
            currentLocationGarbageSourceState = centerMapLocationState,
            loadingGarbageSourceBitmapsState = zonesMarkersIconMapState,
            zonesState = zonesForMapState,
            snackbarHostState = snackbarHostState,
        )
    }
}

/*
 * Builds the task screen: a map area of adjustable height at the top, then the task tabs, a
 * tappable progress counter and the bottom buttons, all inside one padded Box. The map shows
 * garbage sources, zones without route or task markers, checked in that order. The map height is
 * kept in offsetY in dp units and bounded by the measured heights of the column and the button
 * block. A drag handle laid over the map's lower edge changes offsetY. The task card, the error
 * snackbar and the garbage-source type dialog are drawn after the column, so they appear above it.
 */

/**
 * All data and callbacks come from the caller; only UI state is kept here: the selection, map
 * height, dialog and card visibility, and the counter mode. A null tasks list counts as empty for
 * the tabs and counters.
 */
@Composable
private fun TasksScreen(
    paddingValues: PaddingValues = PaddingValues.Zero,
    onClickTask: (LocalTask) -> Unit,
    onShowDispatchers: () -> Unit,
    onShowWorkWithoutRoute: () -> Unit,
    showSortPanel: Boolean,
    tasks: List<LocalTask>?,
    location: Location?,
    onRefresh: () -> Unit,
    sortType: TaskSortType,
    setSortType: (TaskSortType) -> Unit,
    inProgress: Boolean,
    onLogout: () -> Unit,
    taskIconMap: Map<Long, Bitmap>,
    mapPositionViewModel: YandexMapPositionViewModel,
    error: Throwable?,
    isLongTapToChangeSize: Boolean,
    showBleDebug: Boolean,
    onShowBleDebugPanel: () -> Unit,
    isEnabledGarbageSources: Boolean,
    garbageSourceTypes: List<LocalGarbageSourceType>,
    onSelectedGarbageSourceType: (Int, Boolean) -> Unit,
    onSelectionGarbageSourceTypeForAll: (Boolean) -> Unit,
    garbageSourcesIconMap: Map<Long, Bitmap>,
    filteredGarbageSources: List<GarbageSourceEntity>,
    onClickGarbageSource: (GarbageSourceEntity) -> Unit,
    centerZoneMapLocation: Location?,
    zonesWithoutRouteIconMap: Map<Long, Bitmap>,
    zonesWithoutRoute: List<ZoneWithoutRouteEntity>,
    isNeedShowZones: Boolean,
    onClickZone: (List<ZoneWithoutRouteEntity>) -> Unit,
) {

    // Показывать счётчик заданий (true) или контейнеров (false)
    var isShowTasksProgress by remember { mutableStateOf(true) }

    // Показывать или нет ошибку в snackbar
    val (isShowError, setShowError) = remember { mutableStateOf(false) }
    // Holds the last error that was handled, so an error changes the snackbar state only once:
    // later recompositions with the same error fail the != check.
    val lastError = remember { mutableStateOf<Throwable?>(null) }
    // This runs on every recomposition. lastError is not cleared when error turns null, so if the
    // same error instance comes back after a null, it fails the != check and does not show the
    // snackbar again.
    if (error == null) {
        setShowError(false)
    } else if (error != lastError.value) {

        // Сохраняем ошибку, чтобы в snackbar ее показать
        lastError.value = error
        // Only ApiProtocolError opens the snackbar; any other error is stored in lastError but
        // stays hidden.
        if (error is ApiProtocolError) {
            lastError.value = error
            setShowError(true)
        }
    }

    // Выделенное задание
    val selectedTaskMap = remember { mutableStateOf<LocalTask?>(null) }

    // Выделенные мусорные баки
    var selectedGarbageSourcesMap by rememberSaveable { mutableStateOf(emptyList<GarbageSourceEntity>()) }

    // Высота карты
    val mapHeightDp = mapHeight()

    // Высота колонки и блока кнопок
    var columnHeightPx by remember { mutableFloatStateOf(0f) }
    // columnHeightPx and buttonsHeightPx hold the measured pixel heights divided by density. That
    // puts them in dp, the same units as offsetY, so the drag bounds can compare them directly.
    var buttonsHeightPx by remember { mutableFloatStateOf(0f) }
    // offsetY is the map height in dp, starting from mapHeight(). rememberSaveable keeps a resized
    // map across configuration changes.
    var offsetY by rememberSaveable { mutableFloatStateOf(mapHeightDp.value) }

    // Плотность экрана
    val density = LocalDensity.current.density

    // Видимость диалога выбора типов мусорок и карточек выбранных мусорок
    var isGarbageSourceTypeDialogVisible by remember { mutableStateOf(false) }
    // Saveable, so open garbage-source cards survive recreation, while the type dialog flag above
    // resets to hidden.
    var isGarbageSourceItemsVisible by rememberSaveable { mutableStateOf(false) }

    // UI + обработчики
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The column height is updated after each layout. Before the first layout it is 0, which
        // makes the drag's upper bound negative, so the outer max holds the map at verticalDelta.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { coordinates ->
                    columnHeightPx = coordinates.size.height / density
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Карта с таск-кружочками
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(offsetY.dp),
                contentAlignment = Alignment.TopStart
            ) {

                // Маркеры и кнопки на карте
                if (isEnabledGarbageSources) {
                    // A marker tap stores the tapped list of sources and opens the cards below the
                    // map; the trailing lambda opens the type selection dialog.
                    GarbageSourcesMapWithButtons(
                        filteredGarbageSources,
                        garbageSourcesIconMap,
                        location,
                        { garbageSources ->
                            selectedGarbageSourcesMap = garbageSources
                            isGarbageSourceItemsVisible = true
                        },
                        mapPositionViewModel
                    ) { isGarbageSourceTypeDialogVisible = true }
                } else if (isNeedShowZones) {
                    // Zone taps go straight to the caller's onClickZone; no local selection is
                    // kept for zones.
                    ZonesMapWithButtons(
                        zonesWithoutRoute,
                        zonesWithoutRouteIconMap,
                        location,
                        onClickZone,
                        mapPositionViewModel,
                        centerZoneMapLocation
                    )
                } else {

                    // A tapped task is stored in selectedTaskMap, which opens TaskCardDialog
                    // further down.
                    TasksMapWithButtons(tasks ?: emptyList(), taskIconMap, location, { localTask ->
                        selectedTaskMap.value = localTask
                    }, mapPositionViewModel)
                }
            }

            // Карточки выбранных мусорок
            if (isGarbageSourceItemsVisible) {
                // Dismissing the cards only hides them; selectedGarbageSourcesMap keeps the last
                // list until the next marker tap replaces it.
                GarbageSourcesMapItems(
                    selectedGarbageSourcesMap,
                    { onClickGarbageSource(it) },
                    location,
                ) {
                    isGarbageSourceItemsVisible = false
                }
            }

            // Вкладки с заданиями
            Box(modifier = Modifier.weight(1F)) {

                // weight(1F) gives the tabs the height left after the fixed-height map, the cards,
                // the counter, the spacers and the buttons, so dragging the handle trades height
                // between the map and the tabs.
                TaskTabs(showSortPanel, tasks ?: emptyList(),
                    location, onRefresh, sortType, setSortType,
                    inProgress, onClickTask,
                    showBleDebug, onShowBleDebugPanel)
            }

            // Tapping the counter switches between counting tasks and counting containers; the
            // choice lives in plain remember, so it resets on recreation.
            if (isShowTasksProgress) {
                // Counts tasks whose status is completed; for example, 5 tasks with 2 completed
                // give 2 of 5.
                val tasksCompleted = tasks?.filter { task ->
                    task.status.isCompleted
                }?.size ?: 0
                val tasksTotal = tasks?.size ?: 0

                TaskCountProgress(tasksCompleted, tasksTotal, R.plurals.d_d_tasks) {
                    isShowTasksProgress = !isShowTasksProgress
                }
            } else {
                // A task's containers count only when the whole task is completed; for example,
                // tasks with 4, 2 and 3 containers, with the first two completed, give 6 of 9.
                val containersCompleted = tasks?.filter { task ->
                    task.status.isCompleted
                }?.sumOf { task -> task.containers.size } ?: 0
                val containersTotal = tasks?.sumOf { task -> task.containers.size } ?: 0

                TaskCountProgress(containersCompleted, containersTotal, R.plurals.d_d_containers) {
                    isShowTasksProgress = !isShowTasksProgress
                }
            }

            Spacer(modifier = Modifier.size(16.dp))

            // Нижние кнопки
            Box(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        buttonsHeightPx = coordinates.size.height / density
                    },
                contentAlignment = Alignment.TopStart
            ) {
                TasksBottomButtons(
                    onLogout,
                    onShowWorkWithoutRoute,
                    onShowDispatchers
                )
            }
            Spacer(modifier = Modifier.size(16.dp))

        }

        // Ручка изменения высоты карты
        val verticalDelta = remember { 32.dp.value }
        // 64 is both the handle's size in dp and the amount taken off in the offset formula, so
        // changing one without the other moves the handle off the map edge.
        val buttonSize = remember { 64 }
        val boxSize = remember { buttonSize.dp }
        var isChangingSize by remember { mutableStateOf(false) }

        // While a drag is under way the handle fills the width, so the grey bar drawn inside it
        // spans the screen.
        val boxModifier = (if (isChangingSize) Modifier.fillMaxWidth() else Modifier)
            .offset {
                // The top of the handle is at offsetY + 32 - 64, i.e. 32 dp above the map's lower
                // edge, so the 64 dp box is centred on that edge. For example, offsetY 300 and
                // density 2 give y = (300 + 32 - 64) * 2 = 536 px.
                IntOffset(0, ((offsetY + verticalDelta - buttonSize) * density).roundToInt())
            }
            .let { modifier ->
                if (isLongTapToChangeSize) {
                    // With the key Unit the gesture detector is never restarted. It still sees
                    // fresh values because offsetY and both heights are read through state on
                    // every event.
                    modifier.pointerInput(Unit) {
                        // Resizing starts only after a long press. The drag amount in pixels is
                        // divided by density to get dp, then clamped between 32 and column -
                        // buttons - 64 - 32. For example, with a 700 dp column and 56 dp of
                        // buttons the map can grow to 548 dp.
                        detectDragGesturesAfterLongPress(
                            onDragStart = { isChangingSize = true },
                            onDragEnd = { isChangingSize = false },
                            onDragCancel = { isChangingSize = false },
                        ) { _, dragAmount ->
                            // Высота карты не меньше verticalDelta и не больше свободного места над кнопками
                            offsetY = max(
                                verticalDelta,
                                min(
                                    columnHeightPx - buttonsHeightPx - 64.dp.value - verticalDelta,
                                    offsetY + dragAmount.y / density
                                )
                            )
                        }
                    }
                } else {
                    // Without long press, a plain vertical drag applies the same clamp to each
                    // pixel delta converted to dp.
                    modifier.draggable(
                        state = rememberDraggableState { delta ->
                            offsetY = max(
                                verticalDelta,
                                min(
                                    columnHeightPx - buttonsHeightPx - 64.dp.value - verticalDelta,
                                    offsetY + delta / density
                                )
                            )
                        },
                        orientation = Orientation.Vertical,
                        onDragStarted = { isChangingSize = true },
                        onDragStopped = { isChangingSize = false },
                    )
                }
            }
            .size(boxSize, boxSize)
            .align(Alignment.TopCenter)

        // Placed after the column in the outer Box, so the handle is drawn above the map and the
        // tabs.
        Box(boxModifier, contentAlignment = Alignment.TopStart) {

            Icon(
                painter = painterResource(R.drawable.outline_commit_24),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp, 48.dp)
                    .align(Alignment.Center),
                tint = TAB_TEXT_GREY
            )
            // The 4 dp bar marks the edge being dragged and is shown only while isChangingSize is
            // true.
            if (isChangingSize) {
                Box(
                    modifier = Modifier
                        .height(4.dp)
                        .fillMaxWidth()
                        .background(DIALOG_BUTTON_GREY)
                        .align(Alignment.Center),
                )
            }
        }

        // The card stays open while a task is selected; its dismiss callback clears the selection,
        // which removes it.
        selectedTaskMap.value?.let { task ->
            TaskCardDialog(task, location, onClickTask) {
                selectedTaskMap.value = null
            }
        }

        // Если возникает ошибка, показываем ее в Snackbar
        if (isShowError) {
            // If uiMessage() returns null, no snackbar is drawn even though isShowError stays
            // true.
            val errorMessage = (lastError.value as? ApiProtocolError)?.uiMessage()
            errorMessage?.let { errorText ->
                Snackbar(
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.BottomCenter),
                    action = {
                        Button(
                            onClick = {
                                setShowError(false)
                            },
                        ) {
                            Text(stringResource(R.string.button_ok))
                        }
                    }
                ) { Text(errorText) }
            }
        }

        // A full-size shaded Box covers the screen behind the dialog, and BiasAlignment places the
        // dialog up and to the left of centre. Type selections go straight to the caller, and the
        // last lambda only hides the dialog.
        if (isGarbageSourceTypeDialogVisible) {
            // Logged on every recomposition while the dialog is visible, not once per opening.
            logUI("Show GarbageSourceTypesDialog")
            // Затемнение области вне диалога
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(DIALOG_SHADOW),
                contentAlignment = BiasAlignment(-0.3F, -0.3F)
            ) {
                // Выбор типов мусорок
                GarbageSourceTypeSelectionDialog(
                    garbageSourceTypes,
                    onSelectedGarbageSourceType,
                    onSelectionGarbageSourceTypeForAll,
                    { isGarbageSourceTypeDialogVisible = false },
                )
            }
        }
    }
}

/*
 * Builds the task map area by stacking the map and its control elements in one Box. Both receive
 * the same two remembered state holders, so a change made through one is seen by the other on
 * recomposition. In preview tools the map is swapped for a black placeholder while the controls
 * still render.
 */

/**
 * Passes no tasks, icons or location, so only the placeholder and the controls appear.
 */
@Preview
@Composable
private fun TasksMapWithButtonsPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(mapHeight()),
        contentAlignment = Alignment.TopStart
    ) {

        // Scoped to the current ViewModelStoreOwner, so recompositions reuse one instance.
        val model = viewModel<YandexMapPositionViewModel>()

        TasksMapWithButtons(emptyList(), emptyMap(), null, {}, model)
    }
}


@Composable
private fun TasksMapWithButtons(
    tasks: List<LocalTask>,
    taskIconMap: Map<Long, Bitmap>,
    location: Location?,
    showTaskInfo: (LocalTask) -> Unit,
    mapPositionViewModel: YandexMapPositionViewModel
) {
    // The map view TasksMap creates; remember keeps this holder across recompositions.
    val selectedGarbageSource = remember { mutableStateOf<MapView?>(null) }
    // Passed as a mutable holder rather than a value, so either side can write it.
    val isCenterEnabled = remember { mutableStateOf(false) }
    Box {
        if (LocalInspectionMode.current) {
            // Упрощение для preview
            Box(Modifier.fillMaxSize().background(Color.Black))
        } else {
            TasksMap(
                tasks,
                taskIconMap,
                location,
                selectedGarbageSource,
                isCenterEnabled,
                showTaskInfo,
                mapPositionViewModel
            )
        }
        // Declared after the map, so it is drawn on top of it within the Box.
        MapControlElements(
            selectedGarbageSource,
            isCenterEnabled
        )
    }
}

/*
 * Shows tasks on a Yandex map inside Compose, with one bitmap placemark per task in a clustered
 * collection, and passes taps on placemarks or clusters to addTask. The MapView is created once
 * through TasksMapDidCreate and held in the shared mapView state, which every later pass reads. On
 * each recomposition the map either follows the device location while self-tracking is on, or
 * otherwise rebuilds all placemarks. A user gesture on the camera turns self-tracking off. The
 * first rebuild also places the camera, using a position saved in the view model or fitting the
 * tasks and the current location.
 */

/**
 * Map work starts only once mapView holds a view, so passes before AndroidView's factory runs just
 * set up listeners. A null list gives no placemarks, and tasks with no bitmap in map are skipped.
 */
@Composable
private fun TasksMap(
    list: List<LocalTask>?,
    map: Map<Long, Bitmap>,
    location: Location?,
    mapView: MutableState<MapView?>,
    isTrackSelf: MutableState<Boolean>,
    addTask: (LocalTask) -> Unit,
    model: YandexMapPositionViewModel
) {
    val calculatedMap = remember { mutableStateOf<Map<Long, Bitmap>>(emptyMap()) }
    val allPlaceMarks = remember { mutableStateOf<Map<Long, Bitmap>>(emptyMap()) }
    // Starts true and is cleared on the first rebuild, so the initial camera placement runs once
    // while this state is remembered.
    val isMove = remember { mutableStateOf(true) }

    // holds the placemark tap listeners so they stay strongly referenced
    val listListeners by remember {
        derivedStateOf {
            arrayListOf<Any>()
        }
    }

    // derivedStateOf reads no state here, so one listener instance is kept. It clears isTrackSelf
    // only for GESTURES, so the smooth moves made while tracking do not cancel tracking.
    val cameraListener = remember {
        derivedStateOf {
            CameraListener { _, _, cameraUpdateReason, _ ->
                if (cameraUpdateReason == CameraUpdateReason.GESTURES) isTrackSelf.value =
                    false
            }
        }
    }

    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // When the composable leaves composition or the owner changes, the hosted map view is stopped.
    DisposableEffect(owner) {
        onDispose {
            mapView.value?.onStop()
        }
    }

    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { TasksMapDidCreate(mapView, model, cameraListener, it) })

    // Picks the first task in the cluster that is not terminated, or else the first task. For
    // statuses [terminated, active], addTask gets the active one. Returning true marks the tap as
    // handled.
    val clusterTapListener = remember {
        ClusterTapListener {
            val task = it.placemarks.map { (it.userData as LocalTask) }
            (task.firstOrNull { !it.status.isTerminated } ?: task.firstOrNull())?.let(addTask)
            return@ClusterTapListener true
        }
    }

    // Replaces each cluster's look with a ClusterView at least 42dp square that colours its tasks
    // by status. zIndex 100 draws the cluster above other objects.
    val clusterListener = remember {
        ClusterListener {
            val list = it.placemarks.map { (it.userData as LocalTask) }

            it.appearance.setView(
                ViewProvider(
                    ClusterView<LocalTask>(context).run {
                        val minimum =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                42f,
                                resources.displayMetrics
                            ).toInt()
                        minimumHeight = minimum
                        minimumWidth = minimum
                        updateData(list) { status.mapColor.toArgb() }
                        this
                    }, false)
            )
            it.appearance.zIndex = 100f
            it.addClusterTapListener(clusterTapListener)
        }
    }

    mapView.value ?: return

    // Tracking wins. While it is on and a fix exists, only the camera moves to the location,
    // keeping the current zoom, azimuth and tilt, and no placemarks are rebuilt in that pass.
    if (isTrackSelf.value && location != null) {
        val cameraPosition = mapView.value!!.mapWindow.map.cameraPosition
        mapView.value!!.mapWindow.map.move(
            CameraPosition(
                Point(location.latitude, location.longitude),
                cameraPosition.zoom,
                cameraPosition.azimuth,
                cameraPosition.tilt
            ), Animation(Animation.Type.SMOOTH, 0.2f), null
        )
    } else if (calculatedMap.value != map) {//если изменилось значение иконок проверяем что изменлось
        // All listeners and map objects are dropped before re-adding, so placemarks from earlier
        // passes do not pile up.
        listListeners.clear()
        mapView.value!!.mapWindow.map.mapObjects.clear()
        val clusterCollection =
            mapView.value!!.mapWindow.map.mapObjects.addCollection()
        val clusterCollectionPlace =
            clusterCollection.addClusterizedPlacemarkCollection(clusterListener)
        val iconStyle: IconStyle = IconStyle().setAnchor(PointF(0.5f, 0.5f))

        // One listener is shared by every placemark. It reads the task back from the userData that
        // the creation callback stores.
        val placeListener = remember(addTask) {
            MapObjectTapListener { mapObject, _ ->
                (mapObject.userData as LocalTask).also(addTask)
                return@MapObjectTapListener true
            }
        }
        listListeners.add(placeListener)
        list?.forEach {
            map[it.id]?.run {
                // Each placemark gets its task's point, its bitmap anchored at the centre, the
                // task as userData, and the shared tap listener.
                val callback = remember(it, this, iconStyle, placeListener) {
                    PlacemarkCreatedCallback { placeMark ->
                        placeMark.geometry = it.mapPoint
                        placeMark.setIcon(ImageProvider.fromBitmap(this), iconStyle)
                        placeMark.userData = it
                        placeMark.addTapListener(placeListener)
                    }
                }
                clusterCollectionPlace.addPlacemark(callback)
            }
        }

        // Runs after every placemark is added, so clustering covers the full set. The arguments
        // are MapKit's cluster radius and minimum zoom.
        clusterCollectionPlace.clusterPlacemarks(0.0001, 30)
        if (isMove.value) {
            isMove.value = false
            // A saved camera position takes priority. Without one, CenterMapCamera gets every task
            // point plus the current location, so two tasks and a fix give three points.
            model.cameraPostion?.let(mapView.value!!.mapWindow.map::move)
                ?: CenterMapCamera(
                    buildList {
                        list?.mapTo(this) {
                            GpsLatLng(
                                it.latitude,
                                it.longitude
                            )
                        }
                        location?.run { add(GpsLatLng(latitude, longitude)) }
                    },
                    mapView.value!!
                )
        }
    }
}

/*
 * Renders TaskTabs in four design-time previews that share the static task list and empty
 * callbacks, each changing one input so its effect can be seen alone. None of the previews hold
 * state, so the sort, refresh, click and back actions do nothing when tapped.
 */

/**
 * Baseline state: tabs and sort panel shown, distance sort, a fixed location, not loading.
 */
@Preview
@Composable
private fun TaskTabsPreview() {
    TaskTabs(
        tasks = LocalStaticData.localTasks,
        location = Locations.moscow,
        onRefresh = {},
        selectedSort = TaskSortType.ByDistance,
        setSortType = {},
        inProgress = false,
        onClickTask = {},
        showBleDebug = true,
        onShowBleDebugPanel = {},
        showSortPanel = true
    )
}

/**
 * Same as the baseline except showSortPanel is false, isolating how the layout looks without the
 * sort panel.
 */
@Preview
@Composable
private fun TaskTabsWithoutSortPanelPreview() {
    TaskTabs(
        tasks = LocalStaticData.localTasks,
        location = Locations.moscow,
        onRefresh = {},
        selectedSort = TaskSortType.ByDistance,
        setSortType = {},
        inProgress = false,
        onClickTask = {},
        showBleDebug = true,
        onShowBleDebugPanel = {},
        showSortPanel = false
    )
}

/**
 * Passes a null location with priority sort, showing how tasks render when no position is known.
 */
@Preview
@Composable
private fun TaskTabsNoLocationPreview() {
    TaskTabs(
        tasks = LocalStaticData.localTasks,
        location = null,
        onRefresh = {},
        selectedSort = TaskSortType.ByPriority,
        setSortType = {},
        inProgress = false,
        onClickTask = {},
        showBleDebug = true,
        onShowBleDebugPanel = {},
        showSortPanel = true
    )
}

/**
 * Baseline inputs with inProgress true, showing the loading state over the same task list.
 */
@Preview
@Composable
private fun TaskTabsInProgressPreview() {
    TaskTabs(
        tasks = LocalStaticData.localTasks,
        location = Locations.moscow,
        onRefresh = {},
        selectedSort = TaskSortType.ByDistance,
        setSortType = {},
        inProgress = true,
        onClickTask = {},
        showBleDebug = true,
        onShowBleDebugPanel = {},
        showSortPanel = true
    )
}

/*
 * Draws the task screen's tab area: an optional row of two sort tabs, then a pull-to-refresh box
 * that holds the task list. The caller owns all state: the selected sort, the in-progress flag and
 * the tasks arrive as parameters. User actions leave only through the callbacks setSortType,
 * onRefresh, onClickTask and onShowBleDebugPanel. The one inProgress flag drives both the pull
 * gesture and the spinner, so the spinner stays visible for as long as the caller keeps it true.
 */

/**
 * Optional sort tabs (by priority / by distance) above a pull-to-refresh task list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TaskTabs(
    showSortPanel: Boolean,
    tasks: List<LocalTask>,
    location: Location?,
    onRefresh: () -> Unit,
    selectedSort: TaskSortType,
    setSortType: (TaskSortType) -> Unit,
    inProgress: Boolean,
    onClickTask: (LocalTask) -> Unit,
    showBleDebug: Boolean,
    onShowBleDebugPanel: () -> Unit
) {
    // Children stack from the top, so the sort row and divider take only their own height and the
    // list box gets the rest.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When false, both the tabs and the divider are skipped, and the list box fills the whole
        // column.
        if (showSortPanel) {
            // Both tabs use weight 1, so they split the row width equally whatever their label
            // lengths.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The click lambda is remembered per setSortType, so it is rebuilt only when a new
                // callback instance arrives. It captures no selection state, so reusing it never
                // applies an outdated sort. The selected tab gets a green background with white
                // text, and the other tab gets white with grey text.
                TextButton(
                    onClick = remember(setSortType) { { logUI("Click SortByPriority"); setSortType(TaskSortType.ByPriority) } },
                    contentPadding = PaddingValues(0.dp),
                    modifier = Modifier
                        .weight(1.0f)
                        .background(
                            color = if (selectedSort == TaskSortType.ByPriority) APP_GREEN else WHITE,
                            shape = RectangleShape
                        )
                        .clip(RectangleShape),
                    colors = ButtonDefaults.buttonColors(containerColor = if (selectedSort == TaskSortType.ByPriority) APP_GREEN else WHITE),
                    content = {
                        Text(
                            text = stringResource(R.string.sort_by_priority),
                            color = if (selectedSort == TaskSortType.ByPriority) WHITE else TAB_TEXT_GREY,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp)
                        )
                    }
                )
                // Mirrors the priority tab: it logs, then requests ByDistance. Its colours flip on
                // the same selectedSort comparison, so exactly one tab is highlighted for either
                // enum value.
                TextButton(
                    onClick = remember(setSortType) { { logUI("Click SortByDistance"); setSortType(TaskSortType.ByDistance) } },
                    contentPadding = PaddingValues(0.dp),
                    modifier = Modifier
                        .weight(1.0f)
                        .background(
                            color = if (selectedSort == TaskSortType.ByDistance) APP_GREEN else WHITE,
                            shape = RectangleShape
                        )
                        .clip(RectangleShape),
                    colors = ButtonDefaults.buttonColors(containerColor = if (selectedSort == TaskSortType.ByDistance) APP_GREEN else WHITE),
                    content = {
                        Text(
                            text = stringResource(R.string.sort_by_distance),
                            color = if (selectedSort == TaskSortType.ByDistance) WHITE else TAB_TEXT_GREY,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp)
                        )
                    }
                )
            }
            // Sits inside the showSortPanel branch, so it separates the tabs from the list only
            // when the tabs are shown.
            HorizontalDivider()
        }
        // The state is driven from inProgress. A pull past the threshold calls onRefresh, and the
        // spinner then shows while inProgress is true.
        val pullRefreshState = rememberPullRefreshState(refreshing = inProgress, onRefresh = onRefresh)
        // Weight 1 makes the box take the column height left below the tabs, and pullRefresh
        // routes the list's nested scroll into the gesture state.
        Box(
            modifier = Modifier
                .weight(1.0f)
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false
        ) {
            // Receives location and the debug flags unchanged; this screen only forwards them.
            TasksList(
                tasks,
                location,
                onClickTask,
                showBleDebug,
                onShowBleDebugPanel
            )
            // Declared after the list, so it draws on top of the list content, centred at the top
            // edge.
            PullRefreshIndicator(
                refreshing = inProgress,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/*
 * Lays out the bottom bar of the tasks screen: a round call button between two equal-width text
 * buttons. The composable holds no state. Each control only passes its tap to the matching
 * callback, so the caller decides what each tap does.
 */

/**
 * Empty lambdas let the bar render in the preview without any screen state behind it.
 */
@Preview
@Composable
private fun TasksBottomButtonsPreview() {
    TasksBottomButtons(onLogout = {}, onWorkWithoutRouteClick = {}, onShowDispatchers = {})
}
@Composable
private fun TasksBottomButtons(
    onLogout: () -> Unit,
    onWorkWithoutRouteClick: () -> Unit,
    onShowDispatchers: () -> Unit
) {
    // The row spans the full width, with 16 dp of side padding and 16 dp gaps between controls.
    // The call button is centred vertically against the square buttons.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both square buttons have weight 1f, so they share equally the width left after padding,
        // gaps and the call button. For example, a 360 dp row minus 32 dp of padding, 32 dp of
        // gaps and a 56 dp button leaves 120 dp for each.
        AppButtonSquare(
            modifier = Modifier.weight(1f),
            style = AppButtonStyle.Green,
            onClick = onLogout,
            text = stringResource(R.string.do_complete_task),
            textStyle = appButtonSmallTextStyle
        )

        // All four elevation values are zero, so the button draws flat, with no shadow, in every
        // state.
        FloatingActionButton(
            elevation = FloatingActionButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
            onClick = onShowDispatchers,
            shape = CircleShape,
            containerColor = PHONE_GREEN
        ) {
            Icon(
                imageVector = Icons.Filled.Call,
                contentDescription = null,
                tint = Color.White
            )
        }

        // This button mirrors the first one on the other side, using the grey style and black
        // small text.
        AppButtonSquare(
            modifier = Modifier.weight(1f),
            style = AppButtonStyle.SoftGrey,
            onClick = onWorkWithoutRouteClick,
            text = stringResource(R.string.works_without_route),
            textStyle = appButtonSmallTextStyleBlack
        )
    }
}

/*
 * Builds parts of the tasks screen: small accessors that read or write Compose state, a factory
 * that creates the Yandex map view, and composables for the task list and its empty state.
 * TasksMapDidCreate stops whatever view is held in the shared MapView state before starting a new
 * one, stores it there, then sets up the camera listener, user location layer and position model.
 * TasksList shows a LazyColumn when there are tasks and NoTasksView when there are none; both show
 * the BLE debug button only when showBleDebug is true.
 */

/**
 * Reading value from a MutableState inside composition subscribes the caller, so it recomposes
 * when the bitmap map is replaced.
 */
private fun TasksMapLambda1(state: MutableState<Map<Long, Bitmap>>): Map<Long, Bitmap> = state.value

private fun TasksMapLambda4(state: MutableState<Map<Long, Bitmap>>): Map<Long, Bitmap> = state.value

private fun TasksMapLambda7(state: MutableState<Boolean>): Boolean = state.value

private fun TasksMapLambda8(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    // Assigning a new value notifies every composable that read this state.
    state.value = value
}

// Creates a fresh map view, stopping the previous one, and binds it to the position model
private fun TasksMapDidCreate(
    yandexMapView: MutableState<MapView?>,
    yandexPositionModel: YandexMapPositionViewModel,
    mapCameraListener: State<CameraListener>,
    context: Context,
): MapView {
    logUI("Yandex map did create")
    // On the first creation the state holds null, so nothing is stopped.
    val lastView = yandexMapView.value
    // Stopping the old view before starting the new one keeps only one map view started at a time.
    lastView?.onStop()
    return MapView(context).also { mapView ->
        mapView.onStart()
        // The state is updated right after onStart, so the next call finds and stops this view.
        yandexMapView.value = mapView
        mapView.mapWindow.map.isRotateGesturesEnabled = false
        // The listener is read from State once, at creation; a later change to that state is not
        // added to this view.
        mapView.mapWindow.map.addCameraListener(mapCameraListener.value)
        val mapKit = MapKitFactory.getInstance()
        // The location manager is reset before the user location layer is created, so the layer
        // uses the default manager.
        mapKit.resetLocationManagerToDefault()
        val userLocationLayer: UserLocationLayer = mapKit.createUserLocationLayer(mapView.mapWindow)
        userLocationLayer.isVisible = true
        userLocationLayer.isHeadingModeActive = true
        // The position model is bound last, after rotation, camera listener and location layer are
        // configured.
        yandexPositionModel.bindTo(mapView)
    }
}

@Suppress("unused")
@Preview(showBackground = true)
@Composable
private fun TasksListPreview() {
    TasksList(LocalStaticData.localTasks, Locations.moscow, {}, showBleDebug = true, {})
}

/**
 * One row of the tasks list: the task with its type and VIP flag.
 */
@Composable
private fun TasksListItem(task: LocalTask, location: Location?, onClickTask: (LocalTask) -> Unit) {
    TaskItem(task = task, taskType = task.taskTypeEntity, location = location, isVip = task.isVip, onClickTask = onClickTask)
}

@Composable
private fun TasksList(
    orderedTasks: List<LocalTask>,
    location: Location?,
    onClickTask: (task: LocalTask) -> Unit,
    showBleDebug: Boolean,
    onShowBleDebugPanel: () -> Unit,
) {
    if (orderedTasks.isNotEmpty()) {
        val taskListContent: LazyListScope.() -> Unit =
            remember(orderedTasks, location, onClickTask, showBleDebug, onShowBleDebugPanel) {
                {
                    // Items are created by index, from 0 to size minus 1, so three tasks give
                    // positions 0, 1 and 2.
                    items(orderedTasks.size) { position ->
                        TasksListItem(orderedTasks[position], location, onClickTask)
                    }
                    // Debug BLE panel button after all tasks
                    if (showBleDebug) {
                        item {
                            BleDebugButton(onClick = onShowBleDebugPanel)
                        }
                    }
                }
            }
        LazyColumn(
            contentPadding = PaddingValues(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 16.dp),
            content = taskListContent,
        )
    } else {
        // An empty list falls through to here, and the debug button is still available.
        NoTasksView(showBleDebug, onShowBleDebugPanel)
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun NoTasksViewPreview() {
    RecycleDriverAppTheme {
        NoTasksView(false, {})
    }
}

@Composable
private fun NoTasksView(
    showBleDebug: Boolean,
    onShowBleDebugPanel: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.size(32.dp))
        Text(
            text = stringResource(R.string.no_tasks_message),
            style = MaterialTheme.typography.titleMedium,
        )
        if (showBleDebug) BleDebugButton(onClick = onShowBleDebugPanel)
    }
}

/*
 * Renders TasksScreen with fixed sample inputs: tasks from LocalStaticData, a Moscow start
 * location, priority sorting, the map shown and search hidden, no selected task or zone, empty
 * bitmap and zone collections, and callbacks that do nothing. Each function only forwards these
 * constants, so what appears depends solely on TasksScreen and the static data.
 */

@Composable
fun TasksScreenPreview() {
    // viewModel() resolves the view model from the current ViewModelStoreOwner, so this call needs
    // one in the composition even though every callback is empty.
    TasksScreen(
        tasks = LocalStaticData.localTasks,
        isEnabledGarbageSources = true,
        showSortPanel = false,
        taskIconMap = emptyMap(),
        location = Locations.moscow,
        sortType = TaskSortType.ByPriority,
        inProgress = false,
        error = null,
        showBleDebug = false,
        onLogout = { },
        onShowDispatchers = { },
        onClickTask = { },
        onShowWorkWithoutRoute = { },
        setSortType = { },
        onRefresh = { },
        onShowBleDebugPanel = { },
        isLongTapToChangeSize = true,
        mapPositionViewModel = viewModel(),
        filteredGarbageSources = emptyList(),
        onSelectedGarbageSourceType = { _, _ -> },
        onSelectionGarbageSourceTypeForAll = { },
        zonesWithoutRouteIconMap = emptyMap(),
        garbageSourceTypes = emptyList(),
        onClickGarbageSource = { },
        centerZoneMapLocation = null,
        garbageSourcesIconMap = emptyMap(),
        zonesWithoutRoute = emptyList(),
        isNeedShowZones = false,
        onClickZone = { }
    )
}

@Composable
fun TasksScreenPreviewSmallScreen() {
    // Passes the same values as TasksScreenPreview, with the named arguments in a different order;
    // nothing in these arguments sets a screen size.
    TasksScreen(
        tasks = LocalStaticData.localTasks,
        isEnabledGarbageSources = true,
        showSortPanel = false,
        taskIconMap = emptyMap(),
        location = Locations.moscow,
        sortType = TaskSortType.ByPriority,
        error = null,
        showBleDebug = false,
        onLogout = { },
        onShowDispatchers = { },
        onClickTask = { },
        onShowWorkWithoutRoute = { },
        setSortType = { },
        onRefresh = { },
        onShowBleDebugPanel = { },
        isLongTapToChangeSize = true,
        mapPositionViewModel = viewModel(),
        inProgress = false,
        filteredGarbageSources = emptyList(),
        onSelectedGarbageSourceType = { _, _ -> },
        onSelectionGarbageSourceTypeForAll = { },
        zonesWithoutRouteIconMap = emptyMap(),
        garbageSourceTypes = emptyList(),
        onClickGarbageSource = { },
        centerZoneMapLocation = null,
        zonesWithoutRoute = emptyList(),
        garbageSourcesIconMap = emptyMap(),
        isNeedShowZones = false,
        onClickZone = { }
    )
}
