/*
 * Adapts an optional route entity to ISelectedRoute. It forwards the entity's route list id and
 * its start and end fields, and falls back to defaults when no entity is given.
 */
package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity

class WithoutSelectedRoute(val routeEntity: RouteEntity?) : ISelectedRoute {
    /**
     * Yields -1 when routeEntity is null; the field getters then return empty lists.
     */
    override val routeListId: Int
        get() = routeEntity?.routeListId ?: -1
    override val startFields: List<TaskTypeField>
        get() = routeEntity?.startFields ?: emptyList()
    override val requiredStartFieldIds: List<Int>
        get() = routeEntity?.requiredToStartFields ?: emptyList()
    override val endFields: List<TaskTypeField>
        get() = routeEntity?.endFields ?: emptyList()
    override val requiredEndFieldIds: List<Int>
        get() = routeEntity?.requiredToEndFields ?: emptyList()
}
