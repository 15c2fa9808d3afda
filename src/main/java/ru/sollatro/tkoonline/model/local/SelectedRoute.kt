package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity

/**
 * Presents a RouteEntity as an ISelectedRoute through getters that read the wrapped entity on each
 * access. The values returned are whatever the entity holds at read time, not a snapshot taken at
 * construction.
 */
class SelectedRoute(
    val routeEntity: RouteEntity,
) : ISelectedRoute {
    override val routeListId: Int get() = routeEntity.routeListId
    override val startFields: List<TaskTypeField> get() = routeEntity.startFields
    override val requiredStartFieldIds: List<Int> get() = routeEntity.requiredToStartFields
    override val endFields: List<TaskTypeField> get() = routeEntity.endFields
    override val requiredEndFieldIds: List<Int> get() = routeEntity.requiredToEndFields
}
