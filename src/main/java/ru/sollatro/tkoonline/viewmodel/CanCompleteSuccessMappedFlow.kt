/*
 * Maps a Boolean flow into a flow of RequiredTaskField tagged with model.name. Collecting it
 * collects the source through CanCompleteSuccessMapCollector, so each Boolean yields exactly one
 * field.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

class CanCompleteSuccessMappedFlow(
    private val flow: Flow<Boolean>,
    private val model: ITaskFieldModel
) : Flow<RequiredTaskField> {
    override suspend fun collect(collector: FlowCollector<RequiredTaskField>) {
        flow.collect(CanCompleteSuccessMapCollector(collector, model))
    }
}
