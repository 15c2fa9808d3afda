/*
 * Emits a new list copied from the slot array, keeping results in flowArray order.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import ru.sollatro.tkoonline.utils.FieldFormulaResult

class ModelsComputableFieldsCombiner {
    suspend operator fun invoke(collector: FlowCollector<List<FieldFormulaResult>>, os: Array<FieldFormulaResult>) {
        collector.emit(os.toList())
    }
}
