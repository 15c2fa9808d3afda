package ru.sollatro.tkoonline.model

import android.location.Location
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity

/**
 * The fix as a row of the account authId, timed by the fix itself.
 */
fun Location.asLocationEntity(satellitesCount: Int, authId: Long): LocationEntity = LocationEntity(
    timeMillis = time,
    latitude = latitude,
    longitude = longitude,
    altitude = altitude,
    satelliteCount = satellitesCount,
    speed = speed,
    bearing = bearing,
    authId = authId
)
