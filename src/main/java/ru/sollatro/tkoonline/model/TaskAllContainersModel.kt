/*
 * Keeps an editable list of a task's containers in a state flow, seeded from the local task or
 * empty, and derives grouped, total-volume and has-changes flows from each emitted list. Edits
 * replace the whole list, and the local task's containers are not written here, so they stay the
 * baseline for grouping and change checks.
 */
package ru.sollatro.tkoonline.model

import kotlin.comparisons.compareBy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.TaskContainerGroup
import ru.sollatro.tkoonline.model.local.size
import ru.sollatro.tkoonline.model.local.group

class TaskAllContainersModel(private val localTask: LocalTask?) {

    private val _containersFlow = MutableStateFlow(localTask?.containers.orEmpty())

    val containersFlow: StateFlow<List<TaskContainer>>
        get() = _containersFlow.asStateFlow()

    // Groups of the task that are no longer present are kept as empty groups
    val containerGroupsFlow: Flow<List<TaskContainerGroup>>
        get() {
            // The result is sorted by container type, then numeric volume with null volumes last,
            // then material id.
            return containersFlow.mapLatest {
                // A baseline group counts as still present when some current group has equal
                // volume, type and material id.
                val containersOld = localTask?.containers?.group().orEmpty()
                val containersNew = it.group()
                (containersNew + containersOld.filter { group -> containersNew.none { new -> new.volume == group.volume && new.containerType == group.containerType && new.containerMaterialId == group.containerMaterialId } }
                    .map { old -> old.copy(containers = emptyList()) })
                    .sortedWith(
                        compareBy(
                            TaskContainerGroup::containerType,
                            { it.volume?.toDouble() ?: Double.MAX_VALUE },
                            TaskContainerGroup::containerMaterialId,
                        )
                    )
            }
        }

    val volumeFlow: Flow<Double>
        get() {
            return containersFlow.mapLatest { containers ->
                containers.sumOf { it.volume?.toDouble() ?: 0.0 }
            }
        }

    val hasChangesFlow: Flow<Boolean>
        get() {
            return _containersFlow.mapLatest {
                // Both lists are sorted by the same keys before pairing, so reordering alone is
                // not a change: original [A, B] against current [B, A] yields false.
                localTask == null ||
                localTask.containers == null ||
                it.size != localTask.containers.size ||
                it
                    .sortedWith(compareBy(TaskContainer::containerId, TaskContainer::containerType, TaskContainer::materialId, TaskContainer::volume))
                    .zip(localTask.containers.sortedWith(compareBy(TaskContainer::containerId, TaskContainer::containerType, TaskContainer::materialId, TaskContainer::volume)))
                    .any { (new, old) -> new != old }
            }
        }

    suspend fun changeContainersSize(taskContainerGroup: TaskContainerGroup, newSize: Int) {
        val oldSize = taskContainerGroup.size

        when {
            // Growing a group from 2 to 4 appends two containers with the group's type and
            // material, and the volume defaults to "1".
            oldSize < newSize -> repeat(newSize - oldSize) {
                addContainer(
                    garbageTypeId = taskContainerGroup.containerType,
                    volume = taskContainerGroup.volume ?: "1",
                    containerMaterialId = taskContainerGroup.containerMaterialId,
                )
            }

            // Each pass drops index items from the unchanged group snapshot, so shrinking from 5
            // to 3 removes its first and second containers.
            oldSize > newSize -> repeat(oldSize - newSize) { index ->
                removeContainer(taskContainerGroup.copy(containers = taskContainerGroup.containers.drop(index)))
            }
        }
    }

    private suspend fun removeContainer(taskContainerGroup: TaskContainerGroup) {
        // List minus removes only the first equal element, and an empty group leaves the list
        // unchanged.
        taskContainerGroup.containers.firstOrNull()?.let {
            _containersFlow.emit(_containersFlow.value - it)
        }
    }

    suspend fun addContainer(garbageTypeId: Int, volume: String?, containerMaterialId: Long?) {
        _containersFlow.emit(_containersFlow.value + TaskContainer(null, garbageTypeId, volume, containerMaterialId))
    }
}
