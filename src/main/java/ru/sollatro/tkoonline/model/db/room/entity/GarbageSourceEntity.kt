/*
 * Holds one garbage source record and builds a status object and an Android Location from its
 * fields each time they are read.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import android.location.Location

import ru.sollatro.tkoonline.model.local.IGarbageSourceStatus
import ru.sollatro.tkoonline.model.local.garbageSourceStatusFor

data class GarbageSourceEntity(
  val id: Long,
  val garbageSourceTypeId: Int,
  val activityTypeId: String,
  val longitude: Double,
  val latitude: Double,
  val gnssSearchDistance: Int,
  val address: String,
  val inn: String,
  val contacts: String?,
  val statusId: Int,
  val companyName: String,
  val zoneId: String?,
  val updatedTime: Long
) {
  /**
   * Calls garbageSourceStatusFor on every read; nothing is cached.
   */
  val status: IGarbageSourceStatus
    get() = garbageSourceStatusFor(statusId)

  /**
   * Each read returns a new Location with only latitude and longitude set.
   */
  val location: Location
    get() = Location("Local DB").apply {
      // Inside apply, bare latitude means the Location's own property, hence the qualified this.
      latitude = this@GarbageSourceEntity.latitude
      longitude = this@GarbageSourceEntity.longitude
    }
}
