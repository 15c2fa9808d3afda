/*
 * Draws the task screen's tab area: an optional row of two sort tabs, then a pull-to-refresh box
 * that holds the task list. The caller owns all state: the selected sort, the in-progress flag and
 * the tasks arrive as parameters. User actions leave only through the callbacks setSortType,
 * onRefresh, onClickTask and onShowBleDebugPanel. The one inProgress flag drives both the pull
 * gesture and the spinner, so the spinner stays visible for as long as the caller keeps it true.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.ui.theme.APP_GREEN
import ru.sollatro.tkoonline.ui.theme.TAB_TEXT_GREY
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.viewmodel.TaskSortType

/**
 * Optional sort tabs (by priority / by distance) above a pull-to-refresh task list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TaskTabs(
    showSortPanel: Boolean,
    tasks: List<LocalTask>,
    location: Location,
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
