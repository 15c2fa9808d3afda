/*
 * Orders task-type field map entries by ascending field priority and ignores the values; equal
 * priorities compare as equal.
 */
package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.model.local.TaskTypeField

class TaskDetailsFieldPriorityComparator<T> : Comparator<Map.Entry<TaskTypeField, T>> {
    override fun compare(
        field1: Map.Entry<TaskTypeField, T>,
        field2: Map.Entry<TaskTypeField, T>
    ): Int {
        return field1.key.priority compareTo field2.key.priority
    }
}
