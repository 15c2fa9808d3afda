/*
 * Renders TaskTabs in four design-time previews that share the static task list and empty
 * callbacks, each changing one input so its effect can be seen alone. None of the previews hold
 * state, so the sort, refresh, click and back actions do nothing when tapped.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.viewmodel.TaskSortType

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
        sortType = TaskSortType.ByDistance,
        onSortTypeChange = {},
        inProgress = false,
        onTaskClick = {},
        showTabs = true,
        onBack = {},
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
        sortType = TaskSortType.ByDistance,
        onSortTypeChange = {},
        inProgress = false,
        onTaskClick = {},
        showTabs = true,
        onBack = {},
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
        sortType = TaskSortType.ByPriority,
        onSortTypeChange = {},
        inProgress = false,
        onTaskClick = {},
        showTabs = true,
        onBack = {},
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
        sortType = TaskSortType.ByDistance,
        onSortTypeChange = {},
        inProgress = true,
        onTaskClick = {},
        showTabs = true,
        onBack = {},
        showSortPanel = true
    )
}
