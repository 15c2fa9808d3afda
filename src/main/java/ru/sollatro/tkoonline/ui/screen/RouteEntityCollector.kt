/*
 * Adapts a route-entity collector so it accepts flows of any element type, converting each value
 * on emit.
 */
package ru.sollatro.tkoonline.ui.screen

import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.local.ISelectedRoute
import ru.sollatro.tkoonline.model.local.asRouteEntity

class RouteEntityCollector<T>(
    private val collector: FlowCollector<RouteEntity?>,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that do not implement ISelectedRoute make this cast throw.
        collector.emit((value as ISelectedRoute).asRouteEntity())
    }
}
