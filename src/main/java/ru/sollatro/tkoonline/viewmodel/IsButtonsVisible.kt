/*
 * Decides whether action buttons show for a task's status.
 */
package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.isTerminated

internal fun isButtonsVisible(task: LocalTask?, enableForProcessedTasks: Boolean): Boolean {
    val status = task?.status
    // A null task or null status shows them; a terminated status hides them unless
    // enableForProcessedTasks is true.
    return status == null || !status.isTerminated || enableForProcessedTasks
}
