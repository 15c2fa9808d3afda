/*
 * Room table row for one captured task photo, holding the image file path, where and when it was
 * taken, linked task and event ids, an auth header and a sent flag.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert.
 */
@Entity
data class TaskPhotoEntity(
    val taskId: Long?,
    val routeId: Int?,
    val entityType: EntityFieldType?,
    val taskTypeId: Int?,
    val photoTypeId: Int,
    val taskFieldId: Int,
    val file: String,
    val latitude: Double,
    val longitude: Double,
    val distance: Float?,
    val locationProvider: String?,
    val creationTime: Long,
    val factEventId: Long?,
    val serverEventId: Long?,
    val authHeader: String,
    val didSend: Boolean,
    @PrimaryKey(autoGenerate = true) var id: Long = 0
)
