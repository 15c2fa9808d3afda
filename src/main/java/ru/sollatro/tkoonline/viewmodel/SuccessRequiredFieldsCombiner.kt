/*
 * Emits each combined array of required fields downstream as a list, using the function shape that
 * combineTransform's transform takes.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

internal class SuccessRequiredFieldsCombiner : suspend (
        FlowCollector<List<RequiredTaskField>>,
        Array<RequiredTaskField>
) -> Unit {

    override suspend fun invoke(
        flowCollector: FlowCollector<List<RequiredTaskField>>,
        os: Array<RequiredTaskField>
    ) {
        // toList copies the elements, so later writes to the array do not change the emitted list.
        flowCollector.emit(os.toList())
    }
}
