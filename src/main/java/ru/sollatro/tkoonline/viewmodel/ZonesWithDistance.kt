/*
 * Pairs zones with their distance from the current location in whole metres, nearest first, then
 * keeps at most the user's search result limit.
 */
package ru.sollatro.tkoonline.viewmodel

import android.location.Location
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.local.ZoneWithDistance

/**
 * Without a location, zones keep their input order and get a null distance.
 */
internal fun zonesWithDistance(
    currentLocation: Location?,
    filtered: List<ZoneWithoutRouteEntity>,
    model: FreeTaskViewModel
) = (currentLocation?.let { location ->
    filtered.map { it to location.distanceTo(it.location).toInt() }.sortedBy { it.second }
} ?: filtered.map { it to null })
    .take(model.userPreferences.zonesSearchResultsLimit)
    .map { ZoneWithDistance(it.first, it.second) }
