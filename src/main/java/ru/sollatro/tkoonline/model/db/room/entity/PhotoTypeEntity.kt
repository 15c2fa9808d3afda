package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PhotoType")
data class PhotoTypeEntity(
    @PrimaryKey val id: Int,
    val description: String,
    val shortName: String,
    val isError: Boolean
)

/**
 * Scales the allowed distance to the task for a photo of this type. An error photo shows why a
 * site could not be served (e.g. the way is blocked), so it may be taken from three times as far.
 */
val PhotoTypeEntity.distanceMultiplier: Int
    get() = if (isError) 3 else 1
