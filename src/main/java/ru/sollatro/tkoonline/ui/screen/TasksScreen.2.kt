/*
 * Builds the task map area by stacking the map and its control elements in one Box. Both receive
 * the same two remembered state holders, so a change made through one is seen by the other on
 * recomposition. In preview tools the map is swapped for a black placeholder while the controls
 * still render.
 */
package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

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
    // Null means nothing is selected, and remember keeps this holder across recompositions.
    val selectedGarbageSource = remember { mutableStateOf<GarbageSourceEntity?>(null) }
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
