package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel

/**
 * Same pairing as the success check, but each field feeds the combined fail check.
 */
internal suspend fun FreeTaskViewModel.canCompleteFailFlow(collector: FlowCollector<Boolean>, value: List<ITaskFieldModel>) {
    collector.emitAll(FreeTaskViewModelCombinedFailFlow(value.map { FreeTaskViewModelFieldFailFlow(it.hasValueFlow, it) }.toTypedArray()))
}
