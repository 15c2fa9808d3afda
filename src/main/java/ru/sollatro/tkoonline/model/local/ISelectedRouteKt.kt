/*
 * Converts a nullable RouteEntity into one of the two sealed selected-route types, and converts
 * those types back into the entity.
 */
package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.repository.isRouteForFreeTasks

fun RouteEntity?.asSelectedRoute(): ISelectedRoute {
    return when {
        this == null -> WithoutSelectedRoute(null)
        // A route for free tasks is still treated as no selection, but it keeps its entity, so
        // asRouteEntity returns that entity instead of null.
        isRouteForFreeTasks() -> WithoutSelectedRoute(this)
        else -> SelectedRoute(this)
    }
}

fun ISelectedRoute?.asRouteEntity(): RouteEntity? {
    return when (this) {
        is SelectedRoute -> this.routeEntity
        is WithoutSelectedRoute -> this.routeEntity
        null -> null
    }
}
