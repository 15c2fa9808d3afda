package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.local.TaskContainerGroup

/**
 * Forwards every group list from the model's containerGroupsFlow until that flow completes.
 */
internal suspend inline fun FreeTaskViewModel.containerGroupsFlow(collector: FlowCollector<List<TaskContainerGroup>>, value: TaskAllContainersModel) =
    collector.emitAll(value.containerGroupsFlow)
