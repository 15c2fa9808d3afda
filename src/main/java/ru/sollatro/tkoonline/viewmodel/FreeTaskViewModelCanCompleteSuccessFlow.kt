/*
 * Feeds the collector the required-field lists derived from each task field's hasValueFlow.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

internal suspend fun FreeTaskViewModel.canCompleteSuccessFlow(collector: FlowCollector<List<RequiredTaskField>>, value: List<ITaskFieldModel>) {
    // Fields are wrapped in CanCompleteSuccessMappedFlow, so an empty field list yields an empty
    // array.
    collector.emitAll(CanCompleteSuccessCombinedFlow(value.map { CanCompleteSuccessMappedFlow(it.hasValueFlow, it) }.toTypedArray()))
}
