/*
 * Renders the task at a list index as a TaskItem. It passes on the task's type entity and VIP
 * flag, along with the shared location and click callback.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.sollatro.tkoonline.model.local.LocalTask

private class TaskListItemContent(
    private val items: List<LocalTask>,
    private val location: Location,
    private val onClickTask: (LocalTask) -> Unit
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must be within items, and every row gets the same location.
        val task = items[index]
        TaskItem(
            task = task,
            taskType = task.taskTypeEntity,
            location = location,
            isVip = task.isVip,
            onClickTask = onClickTask
        )
    }

}
