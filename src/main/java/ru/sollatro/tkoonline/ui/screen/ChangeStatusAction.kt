/*
 * Bundles what is needed to record a status change for a free task. On invoke it reads the current
 * auth, task type, containers and selection state, saves pending free-task edits, then passes that
 * snapshot to the fact-event view model. The State holders are read at call time, so the values
 * sent are those current when invoked, not when the action was built.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.runtime.State
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.IClearedStatus
import ru.sollatro.tkoonline.model.local.ITaskStatus
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel

class ChangeStatusAction(
    private val freeTaskViewModel: FreeTaskViewModel,
    private val clearedStatus: IClearedStatus,
    private val factEventViewModel: FactEventViewModel,
    private val status: ITaskStatus,
    private val eventLocation: Location,
    private val authState: State<AuthInfoEntity?>,
    private val taskTypeState: State<TaskTypeEntity?>,
    private val containersModelState: State<TaskAllContainersModel>,
    private val selectedGarbageSourceIdState: State<Long?>,
) {
    suspend operator fun invoke() {
        // Without auth info the action returns before storing edits or sending anything.
        val auth = authState.value ?: return
        freeTaskViewModel.storeChanges()
        factEventViewModel.changeTaskStatus(
            newStatus = status,
            taskId = null,
            taskTypeId = taskTypeState.value!!.id,
            location = eventLocation,
            canEditContainers = true,
            needScanQR = taskTypeState.value?.needQrScan ?: false,
            containers = containersModelState.value.containersFlow.value,
            authInfo = auth,
            clearedStatus = clearedStatus.clearedStatus,
            landfillId = freeTaskViewModel.selectedLandfillIdFlow.value,
            garbageSourceId = selectedGarbageSourceIdState.value,
            scannedBleTags = freeTaskViewModel.scannedBleTagsFlow.value,
            zoneId = freeTaskViewModel.selectedZoneFlow.value?.zoneEntity?.id,
            onComplete = {},
        )
    }
}
