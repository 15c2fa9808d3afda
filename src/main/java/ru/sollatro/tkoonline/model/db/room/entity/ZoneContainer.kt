/*
 * Describes one container as a volume and a garbage type, both strings; kotlinx.serialization
 * reads and writes the type under the JSON key garbage_type.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ZoneContainer(val volume: String, @SerialName("garbage_type") val garbageType: String)
