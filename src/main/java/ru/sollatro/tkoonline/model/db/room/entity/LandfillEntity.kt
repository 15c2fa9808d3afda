/*
 * Row of the Landfill table: a landfill with its holder, address, comment, start and end dates
 * kept as strings, and its coordinates, which location turns into an Android Location.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import android.location.Location
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Landfill")
data class LandfillEntity(
    @PrimaryKey val id: Long,
    val name: String,
    @ColumnInfo(name = "holder_name")
    val holderName: String?,
    val address: String?,
    val comment: String?,
    @ColumnInfo(name = "start_date")
    val startDate: String,
    @ColumnInfo(name = "end_date")
    val endDate: String,
    val latitude: Double,
    val longitude: Double
) {
    /**
     * Each read builds a new Location with only latitude and longitude set.
     */
    val location: Location
        get() = Location("Local DB").apply {
            // The label picks the entity's fields, since a bare latitude inside apply is the
            // Location's own.
            latitude = this@LandfillEntity.latitude
            longitude = this@LandfillEntity.longitude
        }
}
