/*
 * Gives combineInternal a slot array of nulls, one per formula flow, to hold each flow's latest
 * FieldFormulaResult.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow

import ru.sollatro.tkoonline.utils.FieldFormulaResult

class ModelsComputableFieldsArrayFactory(
    private val flowArray: Array<Flow<FieldFormulaResult>>
) : () -> Array<FieldFormulaResult?> {
    override fun invoke(): Array<FieldFormulaResult?> {
        return arrayOfNulls(flowArray.size)
    }
}
