/*
 * Holds one zone as an immutable value: coordinates, time window, commercial type, containers,
 * garbage volumes and photo references; location turns the stored coordinates into an Android
 * Location.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import android.location.Location

data class ZoneWithoutRouteEntity(
    val id: Long,
    val longitude: Double,
    val latitude: Double,
    val addressName: String, val timeFrom: String, val timeTo: String,
    val changeDate: Long?,
    val commercialType: Int,
    val commercialTypeName: String,
    val containers: List<ZoneContainer>,
    val factMonthlyGarbageVolume: String,
    val planMonthlyGarbageVolume: String,
    val standardPhotos: List<String>,
    val updatedTime: Long
) {
    /**
     * Each read builds a new Location with provider "Local DB", so edits to a returned instance
     * never reach the entity.
     */
    val location: Location
        get() = Location("Local DB").apply {
            // The labels are needed because inside apply, bare latitude and longitude would mean
            // the Location's own properties.
            latitude = this@ZoneWithoutRouteEntity.latitude
            longitude = this@ZoneWithoutRouteEntity.longitude
        }
}
