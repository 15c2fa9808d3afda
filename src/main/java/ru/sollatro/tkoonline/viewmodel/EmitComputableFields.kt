/*
 * Builds one formula-result flow per computable field that has a formula, using constants read
 * from the view model's auth info, and forwards their combined stream.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.db.room.entity.formulaConstants
import ru.sollatro.tkoonline.model.local.taskfield.IComputableFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.utils.FieldFormulaResult
import ru.sollatro.tkoonline.utils.computeValueForFieldFlow

internal suspend fun FlowCollector<List<FieldFormulaResult>>.emitComputableFields(
    viewModel: TaskDetailsViewModel,
    fields: List<ITaskFieldModel>,
) {
    // Read once, so constants changed later are not seen by the flows built here; a null authInfo
    // gives an empty map.
    val authInfo = viewModel.authInfoState.value
    // Constants with no value are left out.
    val constants = authInfo?.formulaConstants.orEmpty()
        .mapNotNull { (name, value) -> value?.let { name to it } }.toMap()

    // With fields [A plain, B formula, C null formula], only B gets a flow, yet all three are
    // passed as its inputs.
    val computableFields = fields
        .filterIsInstance<IComputableFieldModel>()
        .filter { it.formula != null }

    val fieldFlows: Array<Flow<FieldFormulaResult>> =
        computableFields
            .map { computeValueForFieldFlow(it, fields, constants) }
            .toTypedArray()

    emitAll(ModelsComputableFieldsCombinedFlow(fieldFlows))
}
