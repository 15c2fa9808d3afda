/*
 * Builds the tasks screen as a two-page pager inside a scaffold that hosts a snackbar. Page 0
 * shows a map with a hidden bottom sheet that lists the sorted tasks, a garbage-type filter panel
 * and a bottom control bar. Page 1 shows a pager control and a task page sized to the remaining
 * height. All view-model flows are collected once at the top of the function, and both pages read
 * those same states, so a new emission recomposes whichever page is visible. Task clicks from the
 * map and from the list go through the same view-model call, and both show the same snackbar when
 * free tasks are refused.
 */
package ru.sollatro.tkoonline.ui.screen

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
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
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
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.ui.NavRoutes
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.TaskSortType
import ru.sollatro.tkoonline.viewmodel.TasksViewModel
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel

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
    val isEnabledGarbageSourcesState = garbageSourcesViewModel.isEnabledGarbageSourcesFlow().collectAsState(false)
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

        Column(modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
        ) {

            // Set by each call of the pager content lambda before that page's content runs. The
            // page-1 branch therefore reads the state that TkoPager passed to that same call.
            var pagerState: PagerState? = null

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface)
                    .weight(1.0f)
            ) {

                // Swiping between the two pages is turned off while garbage sources are enabled.
                // This keeps horizontal drags on page 0 for the map and the filter panel.
                TkoPager(
                    pageCount = 2,
                    swipeAllowed = !isEnabledGarbageSourcesState.value
                ) { state, pagePosition ->
                    pagerState = state

                    // Page 0 holds the map, the tasks sheet and the controls, and every other page
                    // position falls through to the task page branch.
                    if (pagePosition == 0) {

                        // A peek height of 0.dp hides the sheet completely when it is collapsed,
                        // so the task list only appears after the sheet is expanded.
                        BottomSheetScaffold(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.surface)
                                .padding(0.dp),
                            sheetPeekHeight = 0.dp,
                            sheetContainerColor = MaterialTheme.colorScheme.background,
                            sheetContent = {
                                BoxWithConstraints(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .fillMaxHeight(),
                                ) {
                                    // The list is capped at the sheet's available height minus
                                    // 46.dp. For example, 600.dp of available height gives a list
                                    // of at most 554.dp.
                                    val h = this.maxHeight - 46.dp
                                    LazyColumn(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .heightIn(max = h)
                                    ) {
                                        // Items are keyed by task id, so the ids in the sorted
                                        // list must be unique. Compose's lazy lists throw on a
                                        // duplicate key.
                                        items(
                                            items = sortedTasksState.value,
                                            key = { task -> task.id }
                                        ) { task ->
                                            TaskItem(navHostController,
                                                taskDetailsViewModel,
                                                authorizationInfoState.value?.openFreeTasks == true,
                                                task,
                                                isEnabledGarbageSourcesState.value,
                                                onClick = {
                                                    taskDetailsViewModel.processClickTask(tasksViewModel.tasks, task, locationState.value, authorizationInfoState.value, onFreeTasksAreDenied = { _ ->
                                                        scope.launch {
                                                            // showSnackbar suspends until the message is
                                                            // dismissed, so it is launched in the composition
                                                            // scope instead of being called inside the click
                                                            // callback.
                                                            snackbarHostState.showSnackbar(freeTasksDeniedText)
                                                        }
                                                    })
                                                })
                                        }
                                    }
                                }
                            }
                        ) { paddingValues ->

                                BoxWithConstraints(
                                    modifier = Modifier
                                        .padding(paddingValues)
                                        .fillMaxSize()
                                        .background(MaterialTheme.colorScheme.surface)
                                ) {

                                    // Receives plain snapshot values rather than State objects.
                                    // Any change to tasks, location, icons, zones or filtered
                                    // sources recomposes the map with the new values.
                                    YandexMap(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .fillMaxHeight(),
                                        taskDetailsViewModel = taskDetailsViewModel,
                                        authorizationInfo = authorizationInfoState.value,
                                        tasks = sortedTasksState.value,
                                        location = locationState.value,
                                        isEnabledGarbageSources = isEnabledGarbageSourcesState.value,
                                        taskIconMap = taskIconMapState.value,
                                        garbageSourceTypes = garbageSourceTypesState.value,
                                        isNeedShowZones = isNeedShowZonesState.value ,
                                        zonesForMap = zonesForMapState.value,
                                        zonesMarkersIconMap = zonesMarkersIconMapState.value,
                                        filteredGarbageSources = filteredGarbageSourcesState.value,
                                        centerMapLocation = centerMapLocationState.value,
                                        garbageSourcesIconMap = garbageSourcesIconMapState.value,
                                        onTaskClick = { task ->
                                            taskDetailsViewModel.processClickTask(tasksViewModel.tasks, task, locationState.value, authorizationInfoState.value, onFreeTasksAreDenied = { _ ->
                                                scope.launch {
                                                    snackbarHostState.showSnackbar(freeTasksDeniedText)
                                                }
                                            })
                                        },
                                        onGarbageSourceClick = onGarbageSourceClick,
                                        navHostController = navHostController,
                                        mapPositionViewModel = mapPositionViewModel
                                    )

                                    // Placed at the vertical centre of the left edge. The panel
                                    // inside it is aligned to the end.
                                    BottomSheetPeekHeight(
                                        modifier = Modifier
                                            .align(Alignment.CenterStart),
                                        bottomSheetPeekHeightSplit = 10,
                                        bottomSheetPeekHeightSplitBottom = 8
                                    ) {

                                        // The filter panel slides in from below by its own full
                                        // height and slides out the same way, over 300 ms each. It
                                        // is shown only while garbage sources are enabled.
                                        AnimatedVisibility(
                                            modifier = Modifier
                                                .align(Alignment.End),
                                            visible = isEnabledGarbageSourcesState.value,
                                            enter = slideInVertically(
                                                initialOffsetY = { it },
                                                animationSpec = tween(durationMillis = 300)
                                            ),
                                            exit = slideOutVertically(
                                                targetOffsetY = { it },
                                                animationSpec = tween(durationMillis = 300)
                                            ),
                                        ) {
                                            // Both callbacks are the remembered lambdas from
                                            // above, so the panel does not see new lambda
                                            // instances on each recomposition.
                                            SelectedGarbageTypes(
                                                garbageSourceTypes = garbageSourceTypesState.value,
                                                onGarbageTypeSelected = onGarbageTypeSelected,
                                                onSelectionAllChanged = onSelectionAllChanged
                                            )
                                        }
                                    }

                                        // The bottom control bar gets a fixed height and is
                                        // anchored to the bottom centre of the map area.
                                        val page1ControlHeight = 148.dp

                                        // Callbacks passed as null turn off the matching actions
                                        // on this page. The empty onUpdate and onLocationMark
                                        // lambdas are accepted but do nothing here.
                                        BottomControl(
                                            modifier = Modifier
                                                .align(Alignment.BottomCenter)
                                                .height(page1ControlHeight),
                                            isEnabledGarbageSources = isEnabledGarbageSourcesState.value,
                                            zonesViewModel = zonesViewModel,
                                            extButtonsIsVisibleState = null,
                                            pagePosition = pagePosition,
                                            authorizationInfo = authorizationInfoState.value,
                                            onTasksStatus=null,
                                            onUpdate = {

                                            },
                                            onTasksReestrDownloadClick = {
                                                scope.launch {
                                                    // The three loads run one after another in a single
                                                    // coroutine: tasks first, then garbage sources, then
                                                    // zone registries. Each starts only after the
                                                    // previous call returns, and leaving the screen
                                                    // cancels the calls not yet reached.
                                                    tasksViewModel.loadMissingDataAndWait()

                                                    garbageSourcesViewModel.loadGarbageSources()

                                                    zonesViewModel.loadReestrsAndWait()
                                                }
                                            },
                                            onGarbageSourcesPhotoReestrSendClick = null,
                                            onAcceptAll = null,
                                            onPocketPDA = null,
                                            onLocationMark = {

                                            }
                                        )

                                }

                        }

                    } else {
                        // The other page is laid out inside BoxWithConstraints, so its full
                        // available height is known before the task page is sized.
                        BoxWithConstraints(
                            modifier = Modifier
                                .padding(0.dp)
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.surface)
                        ) {
                            val h = this.maxHeight
                            val density = androidx.compose.ui.platform.LocalDensity.current
                            // The width of one 1.dp line in pixels, recalculated only when the
                            // screen density changes.
                            val linePx = remember(density) { with(density) { 1.dp.toPx() } }

                            Column(modifier = Modifier
                                .fillMaxHeight(),
                            ) {
                                val contentHeight = 48.dp
                                // Receives the combined tasks-or-zones busy flag and the pager
                                // state captured from this same lambda call.
                                TasksPagerControl(
                                    pagePosition = pagePosition,
                                    pagerState = rememberUpdatedState(pagerState!!),
                                    tasksOrZonesInProgressNowState = inProgressState,
                                )

                                // Holds an integer that starts at 0 and is restored from saved
                                // instance state after activity recreation. It is handed to the
                                // page through PageData.
                                val state = rememberSaveable { mutableStateOf(0) }
                                val error = errorState.value
                                // Sort type, tasks, location and authorization are passed as State
                                // objects, so the page can read their latest values. The
                                // garbage-source flag and the error are passed as values taken in
                                // this composition.
                                val otherPageData = PageData(
                                    state = state,
                                    contentHeight = contentHeight,
                                    authorizationInfo = authorizationInfoState,
                                    tasks = sortedTasksState,
                                    location = locationState,
                                    isEnabledGarbageSources = isEnabledGarbageSourcesState.value,
                                    sortType = sortTypeState,
                                    error = error,
                                )

                                // The page height is the total height minus the pager control, two
                                // 1.dp lines and 2.dp more. For example, 700.dp gives 700 − 48 − 2
                                // − 2 = 648.dp, and the two lines convert back to 2.dp at any
                                // density.
                                OtherPage(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .heightIn(max = h - contentHeight - with(density) { (linePx * 2).toDp() } - 2.dp), // 2.dp для FAB выше линии
                                    taskDetailsViewModel = taskDetailsViewModel,
                                    data = otherPageData,
                                    bottomSheetPeekHeight = contentHeight,
                                    pagerState = rememberUpdatedState(pagerState!!),
                                    pagePosition = pagePosition)
                            }

                        }
                    }
                }
            }

        }

    }

}
