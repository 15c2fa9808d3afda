/*
 * Regroups each emitted container list into a map keyed by containerGroupId and forwards that map.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.local.containerGroupId

internal class FreeTaskViewModelContainerGroupCollector(private val collector: FlowCollector<Map<String, List<ContainerQREntity>>>) :
    FlowCollector<List<ContainerQREntity>> {

    override suspend fun emit(value: List<ContainerQREntity>) =
        collector.emit(
            linkedMapOf<String, MutableList<ContainerQREntity>>().apply {
                value.forEach {
                    getOrPut(it.containerGroupId) { mutableListOf() }.add(it)
                }
            }
        )
}
