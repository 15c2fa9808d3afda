/*
 * Fetches a zone by id from the repository and wraps it in ZoneWithDistance, giving null when no
 * zone has that id.
 */
package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.model.local.ZoneWithDistance
import ru.sollatro.tkoonline.model.repository.ZonesWithoutRouteRepository

internal suspend fun selectedZone(
    zonesWithoutRouteRepository: ZonesWithoutRouteRepository,
    id: Long
) = zonesWithoutRouteRepository.getZoneById(id)?.let {
    ZoneWithDistance(it)
}
