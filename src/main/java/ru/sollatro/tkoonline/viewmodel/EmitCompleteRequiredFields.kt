package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel

internal suspend fun FlowCollector<Boolean>.emitCompleteRequiredFields(
    fields: Collection<ITaskFieldModel>
) {
    // One flow per field, in the given order, merged into one Boolean stream.
    val requiredFields = fields.map { field -> hasValueMap(field.hasValueFlow, field) }
    val requiredFlowsArray = requiredFields.toTypedArray()
    emitAll(combineRequiredFields(requiredFlowsArray))
}
