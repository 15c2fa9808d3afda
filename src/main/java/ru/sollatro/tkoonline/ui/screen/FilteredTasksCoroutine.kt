/*
 * On each call, selects the tasks whose garbage source id equals that of the current garbage
 * source state.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.State
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.local.LocalTask

private class FilteredTasksCoroutine(
    private val allTasks: State<List<LocalTask>>,
    private val garbageSource: State<GarbageSourceEntity?>
){

    operator fun invoke(): List<LocalTask> {
        val filteredTasks = mutableListOf<LocalTask>()
        allTasks.value.forEach { task ->
            if (task.taskEntity.garbageSourceId == garbageSource.value!!.id) {
                filteredTasks.add(task)
            }
        }
        return filteredTasks
    }
}
