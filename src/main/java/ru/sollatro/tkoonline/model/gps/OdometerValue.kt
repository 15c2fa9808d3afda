/*
 * Pairs a location fix with a distance in meters.
 */
package ru.sollatro.tkoonline.model.gps

import android.location.Location

data class OdometerValue(
    val location: Location,
    val meters: Float
)
