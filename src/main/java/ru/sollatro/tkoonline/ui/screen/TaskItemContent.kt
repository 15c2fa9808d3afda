/*
 * Renders a lazy-list row by index as a task item, passing its task type, VIP flag, location and
 * click callback.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.sollatro.tkoonline.model.local.LocalTask

private class TaskItemContent(
    private val items: List<Any?>,
    private val location: Location?,
    private val onClickTask: (LocalTask) -> Unit
): @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a LocalTask, and anything else throws a cast exception.
        val item = items[index] as LocalTask
        TaskItem(
            task = item,
            taskType = item.taskTypeEntity,
            location,
            isVip = item.isVip,
            onClickTask
        )
    }
}
