package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import ru.sollatro.tkoonline.model.datasource.BleTagRepository

internal suspend fun collectTagDetections(bleTagRepository: BleTagRepository, model: FreeTaskViewModel) {
    // collectLatest cancels an unfinished addBleTag call when a newer tag arrives.
    bleTagRepository.tagDetectionFlow
        .map { it.tagId }
        .collectLatest { tagId -> model.addBleTag(tagId) }
}
