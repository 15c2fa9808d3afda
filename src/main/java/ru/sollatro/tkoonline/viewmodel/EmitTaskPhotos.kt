/*
 * Streams the photos stored for a task's entity id, or an empty stream when there is no task.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.local.LocalTask

internal suspend fun FlowCollector<List<LocalPhoto>>.emitTaskPhotos(
    viewModel: TaskDetailsViewModel,
    task: LocalTask?,
) {
    // A null task or a null taskEntity both lead to the empty fallback flow.
    val photoFlow = task?.taskEntity?.let { viewModel.photoRepository.getPhotoFlow(it.id) }
        ?: flow { emitNoPhotos() }
    emitAll(photoFlow)
}
