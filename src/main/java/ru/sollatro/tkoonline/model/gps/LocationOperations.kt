/*
 * Geometry helpers for map bounds: they build a bounding GpsRect from points through
 * GpsRect.Builder, take the rect's midpoint, and test whether the rect lies inside a map's visible
 * region, which is rebuilt as a rect from its four corners.
 */
package ru.sollatro.tkoonline.model.gps

import com.yandex.mapkit.map.VisibleRegion

fun Collection<GpsLatLng>.toGpsRect(): GpsRect? {
    val builder = GpsRect.Builder()
    forEach { builder.addPoint(it.latitude, it.longitude) }
    return builder.build()
}

fun GpsRect.center(): GpsLatLng {
    val gpsRect = this
    return GpsLatLng(
        (gpsRect.right + gpsRect.left) / 2,
        (gpsRect.top + gpsRect.bottom) / 2
    )
}

fun GpsRect.isContainedIn(region: VisibleRegion): Boolean {
    val regionGpsRect = GpsRect.Builder()
    regionGpsRect.addPoint(region.topLeft.latitude, region.topLeft.longitude)
    regionGpsRect.addPoint(region.topRight.latitude, region.topRight.longitude)
    regionGpsRect.addPoint(region.bottomLeft.latitude, region.bottomLeft.longitude)
    regionGpsRect.addPoint(region.bottomRight.latitude, region.bottomRight.longitude)
    val regionRect = regionGpsRect.build()!!
    // The comparisons are strict, so a rect that shares any edge with the region does not count as
    // contained.
    return top < regionRect.top && bottom > regionRect.bottom
            && left > regionRect.left && right < regionRect.right
}
