/*
 * Maps every zone entity without a route to the same default status, whatever its fields hold.
 */
package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity

inline val ZoneWithoutRouteEntity.status
    get() = DefaultZoneWithoutRouteStatus
