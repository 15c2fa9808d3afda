/*
 * Builds a cold flow that regroups container QR lists into string-keyed maps.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity

// Maps the values of the source flow through SpecialMapCollector
class SpecialMapFlow(private val source: Flow<List<ContainerQREntity>>)
    : Flow<Map<String, List<ContainerQREntity>>> {

    override suspend fun collect(
        collector: FlowCollector<Map<String, List<ContainerQREntity>>>
    ) {
        // Each collection of this flow starts a fresh collection of the source and suspends until
        // the source completes.
        source.collect(FreeTaskViewModelContainerGroupCollector(collector))
    }
}
