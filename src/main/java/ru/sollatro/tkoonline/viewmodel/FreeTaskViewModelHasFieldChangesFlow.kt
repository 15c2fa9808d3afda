/*
 * Passes every task field's hasChangeFlow to HasFieldChangesCombinedFlow and forwards its Boolean
 * values to the collector until it completes.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel

internal suspend fun FreeTaskViewModel.hasFieldChangesFlow(collector: FlowCollector<Boolean>, value: List<ITaskFieldModel>) {
    collector.emitAll(HasFieldChangesCombinedFlow(value.map { it.hasChangeFlow }.toTypedArray()))
}
