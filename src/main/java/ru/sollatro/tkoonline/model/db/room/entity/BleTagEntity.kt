/*
 * Each row of the Room table TiltSensors is one tilt-sensor event, with Kotlin property names
 * mapped onto differently named columns, such as tagId stored as MacAddress.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.TiltStatus

/**
 * Id defaults to 0 so Room assigns it on insert, and because Id alone is the key, many events may
 * share one tagId; didSend starts false.
 */
@Keep
@Entity(tableName = "TiltSensors")
data class BleTagEntity(
    @ColumnInfo(name = "MacAddress")
    val tagId: String,
    @ColumnInfo(name = "EventStatus")
    val status: TiltStatus,
    @ColumnInfo(name = "TimeEventUnixTimeMs")
    val eventTimeMillis: Long,
    @ColumnInfo(name = "LenIdenFirst")
    val endOfMotion: Int,
    @ColumnInfo(name = "EventCountTriggered")
    val motionCount: Short,
    @ColumnInfo(name = "Voltage")
    val voltage: Float,
    @ColumnInfo(name = "DidSend")
    val didSend: Boolean = false,
    @ColumnInfo(name = "AuthID")
    val authId: Long,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    var id: Long = 0L
)
