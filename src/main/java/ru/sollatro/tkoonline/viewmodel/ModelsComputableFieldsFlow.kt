/*
 * Gathers the latest formula result from each source flow into one list, in array order, and
 * re-emits whenever any source changes.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import ru.sollatro.tkoonline.utils.FieldFormulaResult

internal class ModelsComputableFieldsFlow(private val flowArray: Array<Flow<FieldFormulaResult>>) : Flow<List<FieldFormulaResult>> {
    override suspend fun collect(collector: FlowCollector<List<FieldFormulaResult>>) {
        // combine emits no list until every source has emitted at least once.
        combine(*flowArray) { formulaResults -> formulaResults.toList() }.collect(collector)
    }
}
