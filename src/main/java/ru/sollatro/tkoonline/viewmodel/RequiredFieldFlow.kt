/*
 * Maps each Boolean emitted by the wrapped flow into a RequiredTaskField that pairs it with this
 * model's name, so true gives RequiredTaskField(model.name, true).
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

internal class RequiredFieldFlow(
    private val flow: Flow<Boolean>,
    private val model: ITaskFieldModel
) : Flow<RequiredTaskField> {

    override suspend fun collect(collector: FlowCollector<RequiredTaskField>) {
        flow
            .map { isValid -> RequiredTaskField(model.name, isValid) }
            .collect(collector)
    }
}
