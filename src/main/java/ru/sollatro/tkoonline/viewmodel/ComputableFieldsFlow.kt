package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.db.room.entity.formulaConstants
import ru.sollatro.tkoonline.model.local.taskfield.IComputableFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.utils.FieldFormulaResult
import ru.sollatro.tkoonline.utils.computeValueForFieldFlow

/**
 * Emits the values of the formula fields in field order, again whenever any of them changes. Each
 * formula gets the whole field list.
 */
internal suspend fun FlowCollector<List<FieldFormulaResult>>.emitComputableFields(
    it: List<ITaskFieldModel>,
    model: FreeTaskViewModel
) {
    // Without auth info, formulas get an empty constants map.
    // Constants with no value are left out.
    val formulaConstants = model.authInfoState.value?.formulaConstants.orEmpty()
        .mapNotNull { (name, value) -> value?.let { name to it } }.toMap()
    // One value flow per field that has a formula, combined into a single list
    emitAll(
        combine(
        *it.filterIsInstance<IComputableFieldModel>().filter { f -> f.formula != null }.map { f ->
            computeValueForFieldFlow(
                f,
                it,
                formulaConstants
            )
        }.toTypedArray()
    ) { values -> values.toList() })
}
