package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

/**
 * Combines the latest state of every required field into a single list.
 */
internal class FailRequiredFieldsFlow(
    private val flowArray: Array<Flow<RequiredTaskField>>
) : Flow<List<RequiredTaskField>> {

    override suspend fun collect(collector: FlowCollector<List<RequiredTaskField>>) {
        // Emits nothing until every field flow has emitted once; after that, each change re-emits
        // the full list in array order.
        combineTransform(*flowArray) { os -> emit(os.toList()) }
            .collect(collector)
    }
}
