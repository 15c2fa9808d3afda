/*
 * Adapts a Boolean collector into one for RequiredTaskField: each Boolean is paired with
 * model.name and passed on to the wrapped collector in the order it arrives.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

class CanCompleteSuccessMapCollector(
    private val collector: FlowCollector<RequiredTaskField>,
    private val model: ITaskFieldModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        RequiredTaskField(model.name, value).also { collector.emit(it) }
    }
}
