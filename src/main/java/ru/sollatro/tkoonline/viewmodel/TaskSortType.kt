/*
 * Orders task lists in two ways, both first putting tasks within 40 metres of the location and
 * then waiting or not-visited tasks ahead of the rest; ByPriority then orders by priority, while
 * ByDistance orders by distance and then by priority.
 */
package ru.sollatro.tkoonline.viewmodel

import android.location.Location
import ru.sollatro.tkoonline.model.local.LocalTask

enum class TaskSortType {
    ByPriority {
        override fun sort(tasks: List<LocalTask>, location: Location?): List<LocalTask> {
            return tasks.sortedWith(compareBy(upNearTasks(location), downCompleteTasks(), sortByPriority()))
        }
    },
    ByDistance {
        override fun sort(tasks: List<LocalTask>, location: Location?): List<LocalTask> {
            return tasks.sortedWith(compareBy(upNearTasks(location), downCompleteTasks(), sortByDistance(location), sortByPriority()))
        }
    };

    abstract fun sort(tasks: List<LocalTask>, location: Location?): List<LocalTask>
}
