/*
 * Stores pending task edits, then asks the fact-event view model to move the task to a new status.
 * The request is built from the current auth, task, container and scanned BLE tag values. Saved
 * edits are removed once the request completes.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location

import androidx.compose.runtime.State

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.local.IClearedStatus
import ru.sollatro.tkoonline.model.local.ITaskStatus
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel

/** Перевод статуса задания. */
suspend fun changeTaskStatus(
    taskDetailsViewModel: TaskDetailsViewModel,
    clearedStatus: IClearedStatus,
    factEventViewModel: FactEventViewModel,
    status: ITaskStatus,
    eventLocation: Location,
    authState: State<AuthInfoEntity?>,
    taskState: State<LocalTask?>
) {
    // Without auth info the function returns before anything is stored or sent.
    val entity = authState.value ?: return
    taskDetailsViewModel.storeChanges()

    // Task values are read once as snapshots; with no task, the type id is 0 and both the
    // container-edit and QR-scan flags are false.
    factEventViewModel.changeTaskStatus(newStatus = status, taskId = taskState.value?.id,
        taskTypeId = taskState.value?.taskTypeId ?: 0,
        location = eventLocation,
        canEditContainers = taskState.value?.taskTypeEntity?.canChangeContainers == true,
        needScanQR = taskState.value?.taskTypeEntity?.needQrScan == true,
        containers = taskDetailsViewModel.taskAllContainersFlow.value.containersFlow.value,
        authInfo = entity,
        clearedStatus = clearedStatus.clearedStatus,
        scannedBleTags = taskDetailsViewModel.scannedBleTagsFlow.value, onComplete = taskDetailsViewModel::removeChanges)
}
