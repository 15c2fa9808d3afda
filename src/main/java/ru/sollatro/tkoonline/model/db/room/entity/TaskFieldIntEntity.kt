/*
 * Same shape as the float row but stores a nullable integer; leaving id at 0 on insert lets Room
 * generate the key.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TaskFieldIntEntity(
    val taskId: Long?,
    val routeId: Int?,
    val entityType: EntityFieldType?,
    val eventId: Long?,
    val fieldId: Int,
    val value: Int?,
    val didSend: Boolean,
    val formula: String?,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
)
