/*
 * Turns a location stream into a running odometer that starts at startValue and adds the
 * straight-line distance between each pair of consecutive locations.
 */
package ru.sollatro.tkoonline.model.gps

import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

fun Flow<Location?>.getGPSOdometer(startValue: Float): Flow<OdometerValue> {
    var lastLocation: Location? = null
    var currentDistance = startValue
    return map {
        val previousLocaiton = lastLocation
        lastLocation = it
        // The first location, a null, or the location right after a null emits nothing. For
        // example, with start 100 and A, B 50 m apart, the flow emits 150 at B.
        if (previousLocaiton != null && it != null) {
            val distance = it.distanceTo(previousLocaiton)
            currentDistance += distance
            OdometerValue(
                location = it,
                meters = currentDistance
            )
        } else null
    }.filterNotNull()
}
