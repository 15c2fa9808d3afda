/*
 * Keeps the zones whose address name or id text contains the query, ignoring case; a null or blank
 * query returns every zone.
 */
package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity

internal fun filterZonesBySearchQuery(
    searchQuery: String?,
    allZones: List<ZoneWithoutRouteEntity>
): List<ZoneWithoutRouteEntity> = if (searchQuery.isNullOrBlank()) {
    allZones
} else {
    allZones.filter {
        it.addressName.contains(searchQuery, ignoreCase = true) || it.id.toString()
            .contains(searchQuery, ignoreCase = true)
    }
}
