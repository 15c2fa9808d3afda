/*
 * Shows one garbage source in detail: a map, an info block with a button to complete a task, and
 * the list of tasks tied to that source. The public composable collects state from several view
 * models and the location flow, and draws nothing until both the source and its type are loaded.
 * It then narrows the sorted task list to this source on the IO dispatcher and passes plain values
 * and navigation callbacks to a private stateless overload. That overload stacks the top menu, a
 * fixed-height map box and a lazy list whose first item is the info header. The previews feed
 * static sample data into the same pieces.
 */
package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.ui.NavRoutes
import ru.sollatro.tkoonline.ui.theme.MENU_BGS
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.TasksViewModel
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

/**
 * Stateful entry point: turns view model flows into state and builds the navigation callbacks; the
 * layout itself lives in the private overload below.
 */
@Composable
fun GarbageSourceDetailsScreen(
    navHostController: NavHostController,
    tasksViewModel: TasksViewModel,
    locationFlow: Flow<Location?>,
    garbageSourcesViewModel: GarbageSourcesViewModel,
    mapPositionViewModel: YandexMapPositionViewModel,
    garbageSourceDetailsViewModel: GarbageSourceDetailsViewModel,
    taskDetailsViewModel: TaskDetailsViewModel,
) {
    val iconsState = garbageSourcesViewModel.garbageSourcesIconMap.collectAsState(emptyMap())
    val locationState = locationFlow.collectAsState(null)
    val garbageSourceState = garbageSourceDetailsViewModel.garbageSourceFlow.collectAsState()
    val garbageSourceTypeState = garbageSourceDetailsViewModel.garbageSourceTypeFlow.collectAsState(null)
    // Both early returns come before the task state is collected, so the task filtering only joins
    // composition once the source and its type are both non-null; until then the screen is blank.
    val garbageSource = garbageSourceState.value ?: return
    val garbageSourceType = garbageSourceTypeState.value ?: return

    val tasksState = tasksViewModel.sortedTasks.collectAsState()
    // Tasks of the current garbage source are selected off the main thread
    val filteredTasksState = produceState(emptyList<LocalTask>(), tasksState.value, garbageSource) {
        value = withContext(Dispatchers.IO) {
            // Matches on garbageSourceId and keeps the order of sortedTasks; for example, tasks
            // with source ids 5, 7, 5 and a source id of 5 yield the first and third tasks.
            tasksState.value.filter { it.taskEntity.garbageSourceId == garbageSourceState.value?.id }
        }
    }
    val filteredTasks = filteredTasksState.value
    val location = locationState.value
    val icons = iconsState.value

    GarbageSourceDetailsScreen(
        garbageSource = garbageSource,
        garbageSourceType = garbageSourceType,
        tasks = filteredTasks,
        location = location,
        garbageSourceIconMap = icons,
        mapPositionViewModel = mapPositionViewModel,
        onBackPressed = { navHostController.popBackStack() },
        onClickTask = { task ->
            logUI("Click ShowTask from garbage source [${garbageSourceState.value!!}] to [task=$task]")
            taskDetailsViewModel.setTask(task)
            navHostController.navigate(NavRoutes.TaskDetails.routeWithTask(task.id))
        },
        onClickComplete = {
            navHostController.navigate(NavRoutes.TaskFreeTypeSelection.routeWithGarbageSource(garbageSourceState.value!!.id.toString()))
        }
    )
}

/**
 * Filters the sample tasks by the first sample source, the same rule the live screen applies, so
 * the list shows only matching rows.
 */
@Preview
@Composable
fun GarbageSourceDetailsScreenPreview() {
    GarbageSourceDetailsScreen(
        garbageSource = LocalStaticData.garbageSources.first(),
        garbageSourceType = LocalStaticData.garbageSourceTypes.first(),
        tasks = LocalStaticData.localTasks.filter { it.taskEntity.garbageSourceId == LocalStaticData.garbageSources.first().id },
        location = Locations.moscowOhotnyRyd,
        garbageSourceIconMap = emptyMap(),
        mapPositionViewModel = viewModel(),
        onBackPressed = { },
        onClickTask = { },
        onClickComplete = { },
    )
}

/**
 * Empty task list, so the list renders only the header item.
 */
@Preview
@Composable
fun GarbageSourceDetailsNoTasksPreview() {
    GarbageSourceDetailsScreen(
        garbageSource = LocalStaticData.garbageSources.first(),
        garbageSourceType = LocalStaticData.garbageSourceTypes.first(),
        tasks = listOf(),
        location = Locations.moscowOhotnyRyd,
        garbageSourceIconMap = emptyMap(),
        mapPositionViewModel = viewModel(),
        onBackPressed = { },
        onClickTask = { },
        onClickComplete = { },
    )
}

/**
 * Renders one info line using the source id format string.
 */
@Preview
@Composable
private fun GarbageSourceInfoItemPreview() {
    val garbageSource = LocalStaticData.garbageSources.first()
    GarbageSourceInfoItem(stringResource(R.string.garbage_source_details_source_id, garbageSource.id))
}

/**
 * Renders the info header alone, including the green button and the tasks title.
 */
@Preview
@Composable
private fun GarbageSourceDetailsInfoScreenPreview() {
    GarbageSourceDetailsInfoScreen(
        garbageSource = LocalStaticData.garbageSources.first(),
        garbageSourceType = LocalStaticData.garbageSourceTypes.first(),
        onClickCompleteTask = { }
    )
}

/**
 * Uses an empty header slot, so only the task rows show.
 */
@Preview
@Composable
private fun GarbageSourceTasksScreenPreview() {
    GarbageSourceTasksScreen(
        tasks = LocalStaticData.localTasks.filter { it.taskEntity.garbageSourceId == LocalStaticData.garbageSources.first().id },
        location = Locations.moscowOhotnyRyd,
        onClickTask = { },
        headerGarbageSourceInfo = { }
    )
}

/**
 * Stateless layout: all data and actions come in as parameters, which lets the previews and the
 * stateful entry point share it.
 */
@Composable
private fun GarbageSourceDetailsScreen(
    garbageSource: GarbageSourceEntity,
    garbageSourceType: GarbageSourcesTypeEntity,
    tasks: List<LocalTask>,
    location: Location?,
    garbageSourceIconMap: Map<Long, Bitmap>,
    mapPositionViewModel: YandexMapPositionViewModel,
    onBackPressed: () -> Unit,
    onClickTask: (LocalTask) -> Unit,
    onClickComplete: (GarbageSourceEntity) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopMenu(
            title = stringResource(R.string.garbage_source_details_title),
            onBackPressed
        )
        // The map gets a fixed height from mapHeight(); Column measures its children in order, so
        // the fillMaxSize list below takes only the height that remains.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(mapHeight()),
            contentAlignment = Alignment.TopStart
        ) {
            GarbageSourceDetailsMapWithControlElements(
                garbageSourceEntity = garbageSource,
                garbageSourceIconMap = garbageSourceIconMap,
                location = location,
                mapPositionViewModel = mapPositionViewModel
            )
        }
        GarbageSourceTasksScreen(
            tasks = tasks,
            location = location,
            onClickTask = onClickTask,
            headerGarbageSourceInfo = {
                GarbageSourceDetailsInfoScreen(
                    garbageSource = garbageSource,
                    garbageSourceType = garbageSourceType,
                    onClickCompleteTask = { onClickComplete(garbageSource) }
                )
            },
        )
    }
}

@Composable
private fun GarbageSourceDetailsInfoScreen(
    garbageSource: GarbageSourceEntity,
    garbageSourceType: GarbageSourcesTypeEntity,
    onClickCompleteTask: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A 16 dp circle whose fill comes from the source status's iconColor.
        Box(
            modifier = Modifier
                .size(16.dp)
                .background(garbageSource.status.iconColor, CircleShape)
        )
        HorizontalDivider()
        // Each line fills a formatted string resource with one field: id, type name, companyName,
        // then address.
        GarbageSourceInfoItem(text = stringResource(R.string.garbage_source_details_source_id, garbageSource.id))
        GarbageSourceInfoItem(text = stringResource(R.string.garbage_source_details_source_type, garbageSourceType.name))
        GarbageSourceInfoItem(text = stringResource(R.string.garbage_source_details_legal_entity, garbageSource.companyName))
        GarbageSourceInfoItem(text = stringResource(R.string.garbage_source_details_address, garbageSource.address))
        Box(
            modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                style = AppButtonStyle.Green,
                onClick = onClickCompleteTask,
                text = stringResource(R.string.garbage_source_details_complete_task)
            )
        }
    }
    // Emitted after the info Column, so the tasks title is part of the same header slot and
    // scrolls with it.
    GarbageSourceTasksTitle()
}

@Composable
private fun GarbageSourceInfoItem(
    text: String,
) {
    // Wraps one line of text, styled bodyLarge at a fixed 16 sp.
    Box(contentAlignment = Alignment.TopStart) {
        Text(
            text = text,
            fontSize = 16.sp,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
private fun GarbageSourceTasksTitle() {
    // Full-width banner on the MENU_BGS background with centred 24 sp text.
    Text(
        text = stringResource(R.string.garbage_source_details_tasks_header),
        modifier = Modifier
            .fillMaxWidth()
            .background(MENU_BGS)
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        fontSize = 24.sp,
        textAlign = TextAlign.Center,
        style = RDTypography.roboto500
    )
}

/**
 * Scrollable list that always starts with the header slot, followed by one row per task.
 */
@Composable
private fun GarbageSourceTasksScreen(
    tasks: List<LocalTask>,
    location: Location?,
    onClickTask: (LocalTask) -> Unit,
    headerGarbageSourceInfo: @Composable () -> Unit
) {
    // Fills whatever space its parent leaves, which here is the area below the map.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LazyColumn(
            contentPadding = PaddingValues(
                start = 0.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 16.dp
            )
        ) {
            // The header is always added, even when there are no tasks.
            item { headerGarbageSourceInfo() }
            // With an empty list, the else branch adds a single empty item, so nothing appears
            // below the header.
            if (tasks.isNotEmpty()) {
                // Each row gets the task's own type entity and VIP flag, plus the shared location,
                // which may be null.
                items(tasks) { task ->
                    TaskItem(task = task, taskType = task.taskTypeEntity, location = location, isVip = task.isVip, onClickTask = onClickTask)
                }
            } else {
                item { }
            }
        }
    }
}
