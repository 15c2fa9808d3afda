/*
 * Maps Boolean flows to RequiredTaskField flows and merges several into one list flow.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

/**
 * Emits once every flow has emitted, then on each change, listing the latest values in array
 * order.
 */
fun combineRequiredFields(flows: Array<Flow<RequiredTaskField>>): Flow<List<RequiredTaskField>> =
    combine(flows.asIterable()) { it.toList() }

fun ITaskFieldModel.toRequiredField(flow: Flow<Boolean>): Flow<RequiredTaskField> =
    flow.map { RequiredTaskField(name, it) }
