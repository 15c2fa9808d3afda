/*
 * Turns a computable field's formula into a flow of results that recomputes whenever a numeric
 * field used by the formula changes. In the formula, "$" followed by digits names a field id and
 * "$" followed by letters or underscores names a constant. Both kinds of token are checked before
 * any value flow is collected. Each argument's value flow becomes an (id, BigDecimal?) pair, and
 * these are combined so that the latest values feed MathExpressionCalculator.compute. Evaluation
 * failures emit ARGUMENT_ERROR, while other exceptions are logged and emit FORMULA_ERROR.
 */
package ru.sollatro.tkoonline.utils

import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.local.taskfield.IComputableFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldFloatModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldIntModel

fun computeValueForFieldFlow(
    computableField: IComputableFieldModel,
    allFieldModels: List<ITaskFieldModel>,
    formulaConstsDictionary: Map<String, String>
): Flow<FieldFormulaResult> = flow {
    // A field without a formula gets a flow that completes without emitting.
    val formula = computableField.formula ?: return@flow

    val dependsFields = filterAndCheckArgumentsFields(allFieldModels, formula, formulaConstsDictionary)
    // An empty list means an unknown field id, a non-numeric argument, a constant missing from the
    // dictionary, or no "$id" token at all, as in "$PI * 2".
    if (dependsFields.isEmpty()) emit(FieldFormulaResult(computableField, error = ComputableErrorType.FORMULA_ERROR))

    val flows = mutableListOf<Flow<Pair<Int, BigDecimal?>>>()

    for (model in dependsFields) {
        when (model) {
            is TaskFieldIntModel -> flows.add(model.valueFlow.map {
                model.taskFieldId to it?.toBigDecimal()
            })

            is TaskFieldFloatModel -> flows.add(model.valueFlow.map {
                model.taskFieldId to it?.toBigDecimal()
            })

            else -> {
                // Only numeric fields can be formula arguments
                emit(FieldFormulaResult(computableField, error = ComputableErrorType.FORMULA_ERROR))
                return@flow
            }
        }
    }

    // The combine lambda runs only after every argument flow has emitted once, and then again on
    // each later emission, always with the latest pair from each flow.
    emitAll(combine(flows) { map ->
        return@combine try {
            // The resolver finds the current value by field id, and a null value makes "!!" throw.
            // For example, an empty int field gives ARGUMENT_ERROR rather than a result.
            return@combine FieldFormulaResult(
                computableField,
                result = MathExpressionCalculator.compute(
                    formula,
                    formulaConstsDictionary
                ) { id -> map.find { (fieldId) -> fieldId == id }?.second!! })

        } catch (_: Throwable) {
            return@combine FieldFormulaResult(
                computableField,
                error = ComputableErrorType.ARGUMENT_ERROR
            )
        }
    })
}.catch {
    // Catches only exceptions thrown upstream, such as one from a field's value flow.
    logModel(it)
    emit(FieldFormulaResult(computableField, error = ComputableErrorType.FORMULA_ERROR))
}

private fun isCorrectTypeMathExpression(model: ITaskFieldModel): Boolean =
    model is TaskFieldFloatModel || model is TaskFieldIntModel


private fun filterAndCheckArgumentsFields(
    allFieldModels: Collection<ITaskFieldModel>,
    formula: String,
    formulaConstsDictionary: Map<String, String>
): List<ITaskFieldModel> {
    val fieldIdsList = extractIds(formula)
    val filtered = allFieldModels.filter { it.taskFieldId in fieldIdsList }
    val consts = extractConstantsNames(formula)

    val isConstsValid = consts.all { formulaConstsDictionary.contains(it) && formulaConstsDictionary[it] != null }
    val isTypeCorrect = filtered.all { isCorrectTypeMathExpression(it) }
    // This is true when every id in the formula has a model. For "$3 + $7" with only field 3
    // present, it is false.
    val isArgumentNotFound = filtered.map { it.taskFieldId }.let { ids -> fieldIdsList.all { it in ids } }

    return if (isArgumentNotFound && isTypeCorrect && isConstsValid) filtered else listOf()
}

/**
 * The "$12" form is a field id, and the "$PI" form is a constant.
 */
internal val FORMULA_FIELD_ID_REGEX = "\\$(\\d+)".toRegex()
internal val FORMULA_CONST_REGEX = "\\$([A-Za-z_]+)".toRegex()

private fun extractIds(formula: String): List<Int> =
    FORMULA_FIELD_ID_REGEX.findAll(formula).map { it.groupValues[1].toInt() }.toList()

private fun extractConstantsNames(formula: String): List<String> =
    FORMULA_CONST_REGEX.findAll(formula).map { it.groupValues[1] }.toList()
