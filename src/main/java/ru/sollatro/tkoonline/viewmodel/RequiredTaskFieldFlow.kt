/*
 * Turns each boolean from one flow into a RequiredTaskField labelled with the model's name, ready
 * to be merged with other fields.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

internal class RequiredTaskFieldFlow(private val flow: Flow<Boolean>, private val model: ITaskFieldModel) : Flow<RequiredTaskField> {
    override suspend fun collect(collector: FlowCollector<RequiredTaskField>) {
        // model.name is read on each emission rather than once.
        flow.collect { collector.emit(RequiredTaskField(model.name, it))}
    }
}
