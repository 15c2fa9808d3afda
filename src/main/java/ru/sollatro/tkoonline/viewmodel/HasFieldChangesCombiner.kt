/*
 * Reduces the latest field flags to one: [false, true] emits true, and an empty array emits false.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class HasFieldChangesCombiner {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, os: Array<Boolean>) {
        return collector.emit(os.any { it })
    }
}
