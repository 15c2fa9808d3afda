/*
 * Captures a container group and a target size, then asks the containers model to resize that
 * group when invoked.
 */
package ru.sollatro.tkoonline.ui.screen

import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.local.TaskContainerGroup

class ChangeContainersSizeAction(
    private val containersModel: TaskAllContainersModel?,
    private val group: TaskContainerGroup,
    private val size: Int,
) {
    suspend operator fun invoke() {
        // When the model is null, nothing happens.
        containersModel?.changeContainersSize(
            taskContainerGroup = group,
            newSize = size
        )
    }
}
