/*
 * Forwards to the collector every value of a combined flow built from each field model's
 * hasChangeFlow, in list order.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel

private suspend inline fun FlowCollector<Any?>.emitHasFieldChanges(models: List<ITaskFieldModel>) {
    emitAll(flow = HasFieldChangesCombinedFlow(flowArray = models.map(ITaskFieldModel::hasChangeFlow).toTypedArray<Flow<Boolean>>()))
}
