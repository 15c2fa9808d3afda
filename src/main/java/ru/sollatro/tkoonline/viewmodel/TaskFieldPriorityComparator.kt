package ru.sollatro.tkoonline.viewmodel

import java.util.Comparator
import ru.sollatro.tkoonline.model.local.TaskTypeField

// Orders entries by the priority of their task field key
class TaskFieldPriorityComparator<T> : Comparator<Map.Entry<TaskTypeField, T>> {

    override fun compare(first: Map.Entry<TaskTypeField, T>, second: Map.Entry<TaskTypeField, T>): Int {
        // Lower priority values sort first; equal priorities return 0, so a stable sort keeps
        // their order.
        return compareValues(first.key.priority, second.key.priority)
    }
}
