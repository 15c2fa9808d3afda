/*
 * Feeds the collector the required-field lists built from each task field's hasValueFlow.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

internal suspend fun FreeTaskViewModel.canCompleteFailFlow(collector: FlowCollector<List<RequiredTaskField>>, value: List<ITaskFieldModel>) {
    // Each field is wrapped in RequiredTaskFieldFlow, and emitAll suspends until the combined flow
    // completes.
    collector.emitAll(CanCompleteSuccessCombinedFlow(value.map { RequiredTaskFieldFlow(it.hasValueFlow, it) }.toTypedArray()))
}
