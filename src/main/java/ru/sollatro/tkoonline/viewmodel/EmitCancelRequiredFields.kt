package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel

internal suspend fun FlowCollector<Boolean>.emitCancelRequiredFields(
    fields: Collection<ITaskFieldModel>
) {
    // Same shape as the complete check, but uses cancelValueMap and combineCancelRequiredFields.
    val requiredFields = fields.map { field -> cancelValueMap(field.hasValueFlow, field) }
    val requiredFlowsArray = requiredFields.toTypedArray()
    emitAll(combineCancelRequiredFields(requiredFlowsArray))
}
