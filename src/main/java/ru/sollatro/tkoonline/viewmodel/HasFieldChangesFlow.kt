/*
 * Merges several boolean flows into one that emits true while any source's latest value is true.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class HasFieldChangesFlow(private val flowArray: Array<Flow<Boolean>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine(*flowArray) { hasChanges -> hasChanges.any { it } }.collect(collector)
    }
}
