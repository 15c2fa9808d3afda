/*
 * Delays discarding the free task's unsaved edits until the object is invoked.
 */
package ru.sollatro.tkoonline.ui.screen

import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel

class RemoveChangesAction(
    private val freeTaskViewModel: FreeTaskViewModel,
) {
    suspend operator fun invoke() {
        freeTaskViewModel.removeChanges()
    }
}
