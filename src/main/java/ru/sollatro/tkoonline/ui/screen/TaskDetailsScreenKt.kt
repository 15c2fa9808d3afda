package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import android.location.Location
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.local.IClearedStatus
import ru.sollatro.tkoonline.model.local.ITaskStatus
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.local.getFieldModels
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

// Runs the task status change on the IO dispatcher.
private fun launchChangeStatus(
    scope: CoroutineScope,
    model: TaskDetailsViewModel,
    factEventModel: FactEventViewModel,
    photoList: State<List<LocalPhoto>>,
    formData: State<Map<String, Any?>?>,
    newStatus: ITaskStatus,
    clearedStatus: IClearedStatus,
    location: Location,
): Job = scope.launch(Dispatchers.IO) {

    // The arguments here follow changeStatus's own order, not this function's parameter order.
    // clearedStatus goes second.
    changeStatus(
        model,
        clearedStatus,
        factEventModel,
        newStatus,
        location,
        photoList,
        formData
    )
}

/**
 * Launches loading of task details on the IO dispatcher. The Job is not returned, so it ends only
 * when it finishes or when scope is cancelled.
 */
private fun launchOnIo(
    scope: CoroutineScope,
    model: TaskDetailsViewModel
) {
    scope.launch(Dispatchers.IO) {
        loadTaskDetails(model)
    }
}

/**
 * Preview only. It is built from LocalStaticData and mock values, and nothing is loaded from a
 * view model.
 */
@Preview
@Composable
private fun TaskDetailsScreenPreview() {
    val localTask = LocalStaticData.localTask
    val listState = rememberLazyListState()
    // getFieldModels may return null. Falling back to an empty list still lets the preview render.
    val taskFields = localTask.getFieldModels(getFieldModelFactory(), LocalStaticData.photoTypes) ?: emptyList()
    val garbageTypes = LocalStaticData.garbageTypes
    val containerMaterials = LocalStaticData.containerMaterials
    val taskPhotos = emptyList<LocalPhoto>()
    val photoTypes = LocalStaticData.photoTypes
    val missingTaskFields = emptyList<RequiredTaskField>()
    val missingRequiredPhotoTypes = emptyList<RequiredTaskField>()
    val bitmapPhotos = emptyMap<Long, Bitmap?>()

    val taskAllContainersModel = getMockTaskAllContainersModel()

    val positionViewModel = viewModel<YandexMapPositionViewModel>()


    val actionLoading = emptyList<Any>()
    val activeTimerMessage = emptyMap<Any, Any>()

    val ips = listOf("23:33:32:82:90", "23:33:32:82:00", "23:33:66:32:82:90")

    // Every argument is positional, so adding or reordering a parameter of TaskDetailsScreen means
    // updating this list to match. All callbacks are no-ops, and the one that returns a Boolean
    // always answers false.
    TaskDetailsScreen(
        localTask,
        taskFields,
        garbageTypes,
        containerMaterials,
        {},
        { false },
        {},
        {},
        taskPhotos,
        photoTypes,
        {},
        missingTaskFields,
        {},
        missingRequiredPhotoTypes,
        {},
        null,
        { _, _ -> },
        bitmapPhotos,
        99000,
        taskAllContainersModel,
        true,
        null,
        {},
        positionViewModel,
        actionLoading,
        {},
        { _, _ -> },
        { _, _, _, _ -> },
        activeTimerMessage,
        true,
        listState,
        ips,
    )
}
