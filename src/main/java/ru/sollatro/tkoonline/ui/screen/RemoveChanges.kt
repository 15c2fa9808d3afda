/*
 * Suspend wrapper that clears the view model's stored changes.
 */
package ru.sollatro.tkoonline.ui.screen

import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel

/** Удаляет сохраненные изменения. */
suspend fun removeChanges(taskDetailsViewModel: TaskDetailsViewModel) {
    taskDetailsViewModel.removeChanges()
}
