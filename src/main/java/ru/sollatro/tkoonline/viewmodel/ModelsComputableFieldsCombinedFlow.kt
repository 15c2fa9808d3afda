// combineInternal is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

import ru.sollatro.tkoonline.utils.FieldFormulaResult

/**
 * Merges the formula result flows into one flow of lists. It emits once every flow has produced a
 * result, and again on each new result from any flow.
 */
class ModelsComputableFieldsCombinedFlow(
    private val flowArray: Array<Flow<FieldFormulaResult>>
) : Flow<List<FieldFormulaResult>> {
    override suspend fun collect(collector: FlowCollector<List<FieldFormulaResult>>) {
        val combiner = ModelsComputableFieldsCombiner()
        // ModelsComputableFieldsCombiner turns the filled slot array into the emitted list.
        collector.combineInternal(flowArray, ModelsComputableFieldsArrayFactory(flowArray), combiner::invoke)
    }
}
