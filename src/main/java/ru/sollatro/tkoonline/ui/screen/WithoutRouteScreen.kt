/*
 * Lets the user pick a task type to start a task outside a route, then passes the chosen type to
 * the free-task view model and opens the details screen. The public composable collects the
 * authorization info and the full task type map. When a garbage source id is present, it narrows
 * that map on a background dispatcher. It renders only once both values are non-null. The private
 * overload lays out a title, a lazy list in the order of the allowed ids, and a cancel button that
 * pops the back stack, and the previews feed it static local data.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.GarbageSourceTaskTypeObject
import ru.sollatro.tkoonline.ui.NavRoutes
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel
import ru.sollatro.tkoonline.viewmodel.TasksViewModel

/**
 * While either the authorization info or the filtered map is null, this composable emits nothing
 * at all, so there is no loading indicator.
 */
@Composable
fun WithoutRouteScreen(
    navHostController: NavHostController,
    authViewModel: AuthViewModel,
    tasksViewModel: TasksViewModel,
    freeTaskViewModel: FreeTaskViewModel,
    garbageSourceId: Long?,
    zoneId: Long?
) {
    val authState by authViewModel.authorizationInfo.collectAsState()
    // The initial value is null, so until the view model's flow first emits, the filtered map also
    // stays null and the screen is blank.
    val allTaskTypesMap by tasksViewModel.taskTypes.collectAsState(null)
    // Both the source map and garbageSourceId are keys, so the producer restarts and filters again
    // whenever either changes. zoneId is not a key because it does not affect which types are
    // offered.
    val taskTypesMap by produceState<Map<Int, TaskTypeEntity>?>(
        initialValue = null,
        key1 = allTaskTypesMap,
        key2 = garbageSourceId
    ) {
        // The result replaces the produced value when the IO work finishes. A null source map
        // yields null in both branches, which keeps the screen empty.
        value = withContext(Dispatchers.IO) {
            // For a garbage source only its own task types are offered
            if (garbageSourceId != null) {
                allTaskTypesMap
                    ?.filterValues { it.objectType == GarbageSourceTaskTypeObject }
            } else {
                allTaskTypesMap
            }
        }
    }
    // The delegated states are copied into locals because delegated properties cannot be
    // smart-cast. The locals can be, so the non-null check below lets them be passed as non-null
    // arguments.
    val authInfo = authState
    val map = taskTypesMap
    if (map != null && authInfo != null) {
        // Rows follow the order of allowedTaskTypeIds, not the map's order. An allowed id missing
        // from the map, for example one filtered out for a garbage source, gets no row.
        WithoutRouteScreen(
            authInfo.allowedTaskTypeIds,
            taskTypesMap = map,
            onItemClick = { taskType ->
                freeTaskViewModel.setTaskType(taskType, garbageSourceId, zoneId)
                navHostController.navigate(NavRoutes.TaskFreeDetails.routeWithTaskType(taskType.id))
            },
            onCancelCLick = { navHostController.popBackStack() }
        )
    }
}

@Preview
@Composable
private fun WithoutRouteScreenPreview() {
    // The order of this list decides the order of the rows. Any id without an entry in the static
    // map produces no row.
    val taskTypes = listOf(7, 4, 6, 5, 3, 0, 1, 2)
    val taskTypesMap = LocalStaticData.taskTypesMap
    WithoutRouteScreen(
        taskTypes = taskTypes,
        taskTypesMap = taskTypesMap,
        onItemClick = { },
        onCancelCLick = { },
    )
}

@Composable
private fun WithoutRouteScreen(
    taskTypes: List<Int>,
    taskTypesMap: Map<Int, TaskTypeEntity>,
    onItemClick: (TaskTypeEntity) -> Unit,
    onCancelCLick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(R.string.select_task_type),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(modifier = Modifier.size(4.dp))
        HorizontalDivider()
        LazyColumn(
            contentPadding = PaddingValues(
                start = 0.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 16.dp
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each allowed id is looked up in the map. For example, ids [7, 4] with a map holding
            // only 7 render a single row.
            items(taskTypes) { taskTypeId ->
                taskTypesMap[taskTypeId]?.let { taskType ->
                    TaskTypeItemView(
                        taskTypeEntity = taskType,
                        onItemClick = onItemClick
                    )
                }
            }
            // The cancel button is the last list item, so it scrolls with the task types instead
            // of staying pinned below them.
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 16.dp,
                            bottom = 0.dp
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    AppButton(
                        modifier = Modifier.fillMaxWidth(),
                        style = AppButtonStyle.Grey,
                        onClick = { onCancelCLick() },
                        text = stringResource(R.string.cancel)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun TaskTypeItemViewPreviews() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val taskTypes = LocalStaticData.taskTypes
        for (taskType in taskTypes) {
            TaskTypeItemView(
                taskTypeEntity = taskType,
                onItemClick = {}
            )
            Spacer(modifier = Modifier.size(8.dp))
        }
    }
}

@Composable
private fun TaskTypeItemView(
    taskTypeEntity: TaskTypeEntity,
    onItemClick: (TaskTypeEntity) -> Unit
) {
    // A tap logs the whole entity first and then forwards the same entity to the caller.
    BoxWithBorder(
        onClick = {
            logUI("Show TaskTypeItem [taskType=$taskTypeEntity]")
            onItemClick(taskTypeEntity)
        }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon loads from iconUrl and shows the bundled placeholder until it arrives.
            // Everything is tinted grey. With a null content description, only the name text is
            // announced.
            AsyncImage(
                model = taskTypeEntity.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                placeholder = painterResource(id = R.drawable.ic_android_black_24dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color.Gray)
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = taskTypeEntity.name,
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}
