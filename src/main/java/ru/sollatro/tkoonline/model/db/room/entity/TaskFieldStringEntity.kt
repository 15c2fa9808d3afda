package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Same columns as the selector rows, but kept in a separate table.
 */
@Entity
data class TaskFieldStringEntity(
    val taskId: Long?,
    val routeId: Int?,
    val entityType: EntityFieldType?,
    val eventId: Long?,
    val fieldId: Int,
    val value: String?,
    val didSend: Boolean,
    val formula: String?,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
)
