/*
 * Room row holding a free-text field value, with the same columns as the selector row, optionally
 * tied to a task, route or event.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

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
) {
    /**
     * Names the field DAO queries use; they match the table AppDatabase_Impl creates.
     */
    companion object {
        const val TABLE_NAME = "TaskFieldString"
        const val COLUMN_ROUTE_ID = "route_id"
        const val COLUMN_ENTITY_TYPE = "entity_type_id"
        const val COLUMN_FIELD_TYPE_ID = "field_type_id"
    }
}
