/*
 * Room table row recording raceMeters with its detection time, auth id and coordinates.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
@Keep
data class TrackRaceEntity(
    val raceMeters: Long,
    val detectionTimeMillis: Long,
    val authId: Long,
    val latitude: Double,
    val longitude: Double,
    @PrimaryKey(autoGenerate = true) var id: Long = 0
)
