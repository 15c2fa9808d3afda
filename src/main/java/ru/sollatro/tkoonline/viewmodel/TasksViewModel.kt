package ru.sollatro.tkoonline.viewmodel

import android.location.Location
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.NotVisitedTaskStatus
import ru.sollatro.tkoonline.model.local.WaitingTaskStatus

/**
 * Returns a two-value key (0 near, Int.MAX_VALUE otherwise), so near tasks are not ordered by
 * distance here.
 */
internal fun upNearTasks(location: Location?): (LocalTask) -> Comparable<*> {
    //Поднимаем заявки рядом на верх
    return {
        val radiusForNearTasks = 40
        // Truncation counts 39.9 m as 39, i.e. near. A null location never counts as near.
        val distance = location?.distanceTo(it.location)?.toInt() ?: Int.MAX_VALUE
        if(distance < radiusForNearTasks) {
            0
        } else {
            Int.MAX_VALUE
        }
    }
}

internal fun sortByDistance(location: Location?): (LocalTask) -> Comparable<*> {
    return {
        location?.distanceTo(it.location)?.toInt() ?: Int.MAX_VALUE
    }
}

internal fun downCompleteTasks(): (LocalTask) -> Comparable<*> {
    //Опускаем завершенные заявки вниз
    return {
        // Only waiting and not-visited tasks count as open; every other status sorts after them.
        if (it.statusId == WaitingTaskStatus.statusId || it.statusId == NotVisitedTaskStatus.statusId) {
            0
        } else {
            1
        }
    }
}

internal fun sortByPriority(): (LocalTask) -> Comparable<*> {
    return {
        // Tasks with no priority sort last.
        it.priority ?: Int.MAX_VALUE
    }
}
