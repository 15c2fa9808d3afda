package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.db.room.entity.formulaConstants
import ru.sollatro.tkoonline.model.local.taskfield.IComputableFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskTypeFieldModel
import ru.sollatro.tkoonline.utils.computeValueForFieldFlow

/**
 * Emits the values of the formula fields in field order, again whenever any of them changes. Each
 * formula gets the whole field list.
 */
internal suspend fun FlowCollector<List<Pair<TaskTypeFieldModel, String>>>.emitComputableFields(
    it: List<TaskTypeFieldModel>,
    model: FreeTaskViewModel
) {
    // Without auth info, formulas get an empty constants map.
    val formulaConstants = model.authInfoState.value?.formulaConstants ?: emptyMap()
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
