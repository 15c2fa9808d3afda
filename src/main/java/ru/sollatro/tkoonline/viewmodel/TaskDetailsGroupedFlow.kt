/*
 * Wraps a flow of container QR entity lists so that each list reaches the downstream collector as
 * a map grouped by containerGroupId.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity

class TaskDetailsGroupedFlow(private val thisUnsafeTransform: Flow<List<ContainerQREntity>>) : Flow<Map<String, List<ContainerQREntity>>> {
    override suspend fun collect(collector: FlowCollector<Map<String, List<ContainerQREntity>>>) {
        // Nothing runs until collect is called, and grouping is then done once for each upstream
        // emission.
        thisUnsafeTransform.collect(TaskDetailsGroupingCollector(collector))
    }
}
