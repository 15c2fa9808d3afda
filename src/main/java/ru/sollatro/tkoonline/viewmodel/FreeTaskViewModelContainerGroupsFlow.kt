package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity

/**
 * Forwards every map from the model's containerGroupsFlow until that flow completes.
 */
internal suspend inline fun FreeTaskViewModel.containerGroupsFlow(collector: FlowCollector<Map<String, List<ContainerQREntity>>>, value: TaskAllContainersModel) =
    collector.emitAll(value.containerGroupsFlow)
