/*
 * Any non-empty list of container groups counts as a pending change.
 */
package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.model.local.TaskContainerGroup

internal fun hasContainerChanges(
    containerChanges:  List<TaskContainerGroup>
) = containerChanges.isNotEmpty()
