/*
 * Forwards BLE tag detections to a view model as bare tag IDs, suspending until the flow ends or
 * the caller is cancelled.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import ru.sollatro.tkoonline.model.datasource.BleTagRepository

internal suspend fun collectTagDetections(bleTagRepository: BleTagRepository, model: FreeTaskViewModel) {
    // collectLatest cancels a handler that is still suspended when a newer tag ID arrives.
    bleTagRepository.tagDetectionFlow
        .map { it.tagId }
        .collectLatest { tagId -> model.addBleTag(tagId) }
}

/**
 * Receives detected BLE tag IDs and notifies [model].
 */
internal suspend fun collectTagDetections(repository: BleTagRepository, model: TaskDetailsViewModel) {
    repository.tagDetectionFlow
        .map { it.tagId }
        .collectLatest(model::addBleTag)
}
