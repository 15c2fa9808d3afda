/*
 * Passes each chosen sort type on to the view model's setSortType, so it can be used wherever a
 * function is expected.
 */
package ru.sollatro.tkoonline.ui.screen

import ru.sollatro.tkoonline.viewmodel.TaskSortType
import ru.sollatro.tkoonline.viewmodel.TasksViewModel

private class TasksSortTypeSetter(private val viewModel: TasksViewModel) : (TaskSortType) -> Unit {
    override fun invoke(sortType: TaskSortType) {
        viewModel.setSortType(sortType)
    }
}
