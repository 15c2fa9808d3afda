package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel

/**
 * Each field's hasValueFlow is paired with the field itself for the combined success check.
 */
internal suspend fun FreeTaskViewModel.canCompleteSuccessFlow(collector: FlowCollector<Boolean>, value: List<ITaskFieldModel>) {
    collector.emitAll(FreeTaskViewModelCombinedSuccessFlow(value.map { FreeTaskViewModelFieldSuccessFlow(it.hasValueFlow, it) }.toTypedArray()))
}
