/*
 * Renders TasksScreen with fixed sample inputs: tasks from LocalStaticData, a Moscow start
 * location, priority sorting, the map shown and search hidden, no selected task or zone, empty
 * bitmap and zone collections, and callbacks that do nothing. Each function only forwards these
 * constants, so what appears depends solely on TasksScreen and the static data.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.viewmodel.TaskSortType

@Composable
fun TasksScreenPreview() {
    // viewModel() resolves the view model from the current ViewModelStoreOwner, so this call needs
    // one in the composition even though every callback is empty.
    TasksScreen(
        tasks = LocalStaticData.localTasks,
        showMap = true,
        showSearch = false,
        bitmaps = emptyMap(),
        startLocation = Locations.moscow,
        sortType = TaskSortType.ByPriority,
        isLoading = false,
        selectedTask = null,
        showRoute = false,
        onBackClick = { },
        onMapClick = { },
        onTaskClick = { },
        onFilterClick = { },
        onSortTypeChange = { },
        onSearchClick = { },
        onMapCloseClick = { },
        showBack = true,
        viewModel = viewModel(),
        garbageSources = emptyList(),
        onZoneChange = { _, _ -> },
        onToggle = { },
        zoneBitmaps = emptyMap(),
        garbageSourceEntities = emptyList(),
        onGarbageSourceClick = { },
        selectedZone = null,
        routeBitmaps = emptyMap(),
        zonesWithoutRoute = emptyList(),
        isOffline = false,
        onListChanged = { }
    )
}

@Composable
fun TasksScreenPreviewSmallScreen() {
    // Passes the same values as TasksScreenPreview, with the named arguments in a different order;
    // nothing in these arguments sets a screen size.
    TasksScreen(
        tasks = LocalStaticData.localTasks,
        showMap = true,
        showSearch = false,
        bitmaps = emptyMap(),
        startLocation = Locations.moscow,
        sortType = TaskSortType.ByPriority,
        selectedTask = null,
        showRoute = false,
        onBackClick = { },
        onMapClick = { },
        onTaskClick = { },
        onFilterClick = { },
        onSortTypeChange = { },
        onSearchClick = { },
        onMapCloseClick = { },
        showBack = true,
        viewModel = viewModel(),
        isLoading = false,
        garbageSources = emptyList(),
        onZoneChange = { _, _ -> },
        onToggle = { },
        zoneBitmaps = emptyMap(),
        garbageSourceEntities = emptyList(),
        onGarbageSourceClick = { },
        selectedZone = null,
        zonesWithoutRoute = emptyList(),
        routeBitmaps = emptyMap(),
        isOffline = false,
        onListChanged = { }
    )
}
