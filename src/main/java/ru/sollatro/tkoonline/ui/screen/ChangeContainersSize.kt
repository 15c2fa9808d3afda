/*
 * Passes a new volume for a container group on to the task's container model.
 */
package ru.sollatro.tkoonline.ui.screen

import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.local.TaskContainerGroup

/** Изменение объема контейнеров. */
suspend fun changeContainersSize(containersModel: TaskAllContainersModel?, group: TaskContainerGroup, size: Int) {
    // Nothing happens when the model is null.
    containersModel?.changeContainersSize(group, size)
}
