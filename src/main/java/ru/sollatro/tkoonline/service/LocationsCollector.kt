/*
 * Turns each location update from a flow into a stored record and hands every stored record to the
 * service for sending.
 */
package ru.sollatro.tkoonline.service

import android.location.GnssStatus
import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

class LocationsCollector(private val service: ModelService) : FlowCollector<Pair<Location?, GnssStatus?>> {
    override suspend fun emit(value: Pair<Location?, GnssStatus?>) {
        val location = value.first
        if (location != null) {
            // A missing GNSS status counts as zero satellites, and a null result from addLocation
            // means nothing is sent.
            val entity = service.locationDataSource.addLocation(location, value.second?.satelliteCount ?: 0)
            if (entity != null) {
                service.sendLocation(entity)
            }
        }
    }
}
