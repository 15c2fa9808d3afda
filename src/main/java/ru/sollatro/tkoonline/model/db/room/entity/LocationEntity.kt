/*
 * Row of the Locations table. auth_id must match an id in AuthInfoEntity's table and is indexed,
 * so lookups and parent checks by account avoid a full scan. Two fixes of one account at the same
 * millisecond share one key.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * One GPS fix of a logged-in account, keyed by (auth_id, time).
 */
@Keep
@Entity(
    tableName = "Locations",
    primaryKeys = ["auth_id", "time"],
    foreignKeys = [ForeignKey(entity = AuthInfoEntity::class, parentColumns = ["id"], childColumns = ["auth_id"])],
    indices = [Index("auth_id")]
)
data class LocationEntity(
    @ColumnInfo(name = "time")
    val timeMillis: Long,
    val latitude: Double,
    val longitude: Double,
    @ColumnInfo(name = "height")
    val altitude: Double,
    @ColumnInfo(name = "sat_cnt")
    val satelliteCount: Int,
    val speed: Float,
    val bearing: Float,
    @ColumnInfo(name = "auth_id")
    val authId: Long
)
