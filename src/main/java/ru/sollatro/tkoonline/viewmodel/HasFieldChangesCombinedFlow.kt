// combineInternal is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Emits true when any Boolean flow in flowArray last emitted true, and waits until every flow has
 * emitted once.
 */
class HasFieldChangesCombinedFlow(private val flowArray: Array<Flow<Boolean>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val combiner = HasFieldChangesCombiner()
        // The factory's slots hold each flow's latest value for HasFieldChangesCombiner.
        collector.combineInternal(flowArray, HasFieldChangesArrayFactory(flowArray), combiner::invoke)
    }
}
