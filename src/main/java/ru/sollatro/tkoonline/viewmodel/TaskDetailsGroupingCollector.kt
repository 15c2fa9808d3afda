/*
 * Turns each emitted list of QR entities into a map keyed by containerGroupId and passes it
 * downstream.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.local.containerGroupId

class TaskDetailsGroupingCollector(private val thisUnsafeFlow: FlowCollector<Map<String, List<ContainerQREntity>>>) : FlowCollector<List<ContainerQREntity>> {
    override suspend fun emit(value: List<ContainerQREntity>) {
        // groupBy keeps input order within each group and orders keys by first appearance; an
        // empty list still emits an empty map.
        val groups = value.groupBy(ContainerQREntity::containerGroupId)
        thisUnsafeFlow.emit(groups)
    }
}
