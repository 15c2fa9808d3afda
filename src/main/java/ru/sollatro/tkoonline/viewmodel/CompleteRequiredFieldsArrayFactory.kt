/*
 * Gives, as a no-argument function, a fresh array of nulls.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

internal class CompleteRequiredFieldsArrayFactory(private val flowArray: Array<Flow<RequiredTaskField>>):
    () -> Array<RequiredTaskField?> {
    /**
     * Only the flow count is used; the flows themselves are never collected.
     */
    override fun invoke(): Array<RequiredTaskField?> = Array(flowArray.size) { null }
}
