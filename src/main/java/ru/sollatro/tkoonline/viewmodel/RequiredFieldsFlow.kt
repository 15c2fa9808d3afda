/*
 * Collects the latest required-field state from each source flow into one list, emitted again on
 * every change of any source.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

internal class RequiredFieldsFlow(private val flowArray: Array<Flow<RequiredTaskField>>) : Flow<List<RequiredTaskField>> {
    override suspend fun collect(collector: FlowCollector<List<RequiredTaskField>>) {
        // Positions match flowArray, so element i comes from flowArray[i].
        combine(*flowArray) { requireFields ->
            requireFields.toList()
        }.collect(collector)
    }
}
