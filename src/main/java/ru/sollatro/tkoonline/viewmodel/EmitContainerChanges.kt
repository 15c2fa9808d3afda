/*
 * Forwards every value of the model's hasChangesFlow to this collector unchanged.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.TaskAllContainersModel

internal suspend fun FlowCollector<Boolean>.emitContainerChanges(
    model: TaskAllContainersModel,
) {
    emitAll(model.hasChangesFlow)
}
