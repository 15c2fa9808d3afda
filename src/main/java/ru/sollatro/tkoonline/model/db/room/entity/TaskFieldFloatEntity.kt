/*
 * Room row holding a field's nullable float value, optionally tied to a task, route or event, with
 * a sent flag and formula.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TaskFieldFloatEntity(
    val taskId: Long?,
    val routeId: Int?,
    val entityType: EntityFieldType?,
    val eventId: Long?,
    val fieldId: Int,
    val value: Float?,
    val didSend: Boolean,
    val formula: String?,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
)
