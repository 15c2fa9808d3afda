package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.db.room.entity.formulaConstants
import ru.sollatro.tkoonline.model.local.taskfield.IComputableFieldModel
import ru.sollatro.tkoonline.utils.computeValueForFieldFlow

internal suspend fun FlowCollector<Any?>.emitComputableFields(
    viewModel: TaskDetailsViewModel,
    fields: List<Any>,
) {
    // Auth info is read once here, so later auth changes do not recompute the constants.
    val authInfo = viewModel.authInfoState.value
    val constants = authInfo?.formulaConstants ?: emptyMap()

    // Only fields with a formula are computed, but every field is still passed in as input.
    val computableFields = fields
        .filterIsInstance<IComputableFieldModel>()
        .filter { it.formula != null }

    val fieldFlows: Array<Flow<Pair<IComputableFieldModel, String>>> =
        computableFields
            .map { computeValueForFieldFlow(it, fields, constants) }
            .toTypedArray()

    emitAll(combineFlows(fieldFlows))
}
