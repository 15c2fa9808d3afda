/*
 * Holds the outcome of evaluating a field formula, either a numeric result or an error kind,
 * together with the field it belongs to. errorOrValue gives the text to show: the error text if an
 * error is set, otherwise the result converted to the field's type.
 */
package ru.sollatro.tkoonline.utils

import java.math.BigDecimal

import ru.sollatro.tkoonline.model.local.taskfield.IComputableFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldFloatModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldIntModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldTextModel

class FieldFormulaResult(
    val taskFieldModel: IComputableFieldModel,
    val result: BigDecimal? = null,
    private val error: ComputableErrorType? = null,
) {

    fun extractIntValue(): Int? = result?.toInt()

    fun extractFloatValue(): Float? = result?.toFloat()

    fun extractStringValue(): String? = result?.let {
        // Whole numbers print without a decimal point: 5.00 gives "5", 2.50 gives "2.5". The toBigInteger
        // branch avoids stripTrailingZeros turning 100 into "1E+2".
        if (result.stripTrailingZeros().scale() <= 0) {
            result.toBigInteger().toString()
        } else {
            result.stripTrailingZeros().toString()
        }
    }

    val errorOrValue: String?
        get() = error?.errorText ?: when (taskFieldModel) {
            is TaskFieldIntModel -> extractIntValue()
            is TaskFieldFloatModel -> extractFloatValue()
            is TaskFieldTextModel -> extractStringValue()
            else -> null
        }?.toString()
}
