/*
 * An empty fallback body for photo streams: a flow built on it finishes without sending any list.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.model.local.LocalPhoto

internal suspend fun FlowCollector<List<LocalPhoto>>.emitNoPhotos() {
    // Completes without emitting anything
}
