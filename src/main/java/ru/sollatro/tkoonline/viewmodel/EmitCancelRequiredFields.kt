/*
 * Pairs each given field with its hasValueFlow through RequiredTaskFieldFlow, then re-emits the
 * single list stream that combineRequiredFields builds from those flows.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

internal suspend fun FlowCollector<List<RequiredTaskField>>.emitCancelRequiredFields(
    fields: Collection<ITaskFieldModel>
) {
    // Same shape as the complete check, but for the fields required to cancel.
    val requiredFields = fields.map { field -> RequiredTaskFieldFlow(field.hasValueFlow, field) }
    // The type argument widens the array's element type to Flow<RequiredTaskField>, whatever
    // concrete type RequiredTaskFieldFlow has.
    val requiredFlowsArray = requiredFields.toTypedArray<Flow<RequiredTaskField>>()
    emitAll(combineRequiredFields(requiredFlowsArray))
}
