/*
 * Turns the tasks screen's view models, navigation controller and State holders into handlers and
 * plain values for the stateless TasksScreen. Each handler either navigates by route, delegates to
 * a view model, or shows a snackbar in the given coroutine scope. Reading every State's value
 * during composition means any change to one of them recomposes this function and rebuilds all the
 * lambdas.
 */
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
    onGarbageSourceTypeSelected: (LocalGarbageSourceType, Boolean) -> Unit,
    onGarbageSourceTypeClick: (LocalGarbageSourceType) -> Unit,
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
    val onNext = {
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
