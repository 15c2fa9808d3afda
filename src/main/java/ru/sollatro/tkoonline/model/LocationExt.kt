package ru.sollatro.tkoonline.model

import android.location.Location
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity

/**
 * The stored form of a fix, for the given account, with the satellites seen at that moment.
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
