/*
 * Relays each list from the photo repository's unbound-photo flow to this collector, suspending
 * until that flow completes.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.LocalPhoto

internal suspend fun FlowCollector<List<LocalPhoto>>.emitUnbindPhotos(
    entity: TaskTypeEntity,
    model: FreeTaskViewModel
) {
    emitAll(model.taskPhotoRepository.getUnbindPhotosFlow())
}
