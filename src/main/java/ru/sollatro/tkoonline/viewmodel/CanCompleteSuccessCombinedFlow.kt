// combineInternal is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

/**
 * Combines the per-field flows in flowArray into one flow of lists, each built by
 * SuccessRequiredFieldsCombiner from the latest value of every flow.
 */
class CanCompleteSuccessCombinedFlow(
    private val flowArray: Array<Flow<RequiredTaskField>>
) : Flow<List<RequiredTaskField>> {
    override suspend fun collect(collector: FlowCollector<List<RequiredTaskField>>) {
        val combiner = SuccessRequiredFieldsCombiner()
        // The factory supplies the slot array for the latest values, and a fresh combiner is made
        // on each collect call.
        collector.combineInternal(flowArray, SuccessRequiredFieldsArrayFactory(flowArray), combiner::invoke)
    }
}
