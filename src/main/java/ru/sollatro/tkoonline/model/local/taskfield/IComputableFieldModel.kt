/*
 * Contract for a task field whose value may come from an optional formula, delivered through
 * setFormulaValue.
 */
package ru.sollatro.tkoonline.model.local.taskfield

import ru.sollatro.tkoonline.utils.FieldFormulaResult

interface IComputableFieldModel {
    /**
     * Формула для расчета поля
     */
    val formula: String?
    val taskFieldId: Int

    suspend fun setFormulaValue(fieldFormulaResult: FieldFormulaResult)
}
