/*
 * Wraps every field's hasValueFlow in a RequiredTaskFieldFlow and forwards the combined list
 * stream from combineRequiredFields to this collector.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

internal suspend fun FlowCollector<List<RequiredTaskField>>.emitCompleteRequiredFields(
    fields: Collection<ITaskFieldModel>
) {
    // One flow per field, in the given order, merged into one list.
    val requiredFields = fields.map { field -> RequiredTaskFieldFlow(field.hasValueFlow, field) }
    val requiredFlowsArray = requiredFields.toTypedArray<Flow<RequiredTaskField>>()
    // emitAll suspends until the combined flow completes, so nothing else is emitted here before
    // then.
    emitAll(combineRequiredFields(requiredFlowsArray))
}
