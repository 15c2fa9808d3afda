/*
 * Room row for a selector field whose chosen value is kept as nullable text, optionally tied to a
 * task, route or event, with a sent flag and formula.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TaskFieldSelectorEntity(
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
        /**
         * These are plain constants for building query strings; none of the Room annotations in
         * this class refer to them.
         */
        const val TABLE_NAME = "TaskFieldSelector"
        const val COLUMN_ROUTE_ID = "route_id"
        const val COLUMN_ENTITY_TYPE = "entity_type_id"
        const val COLUMN_FIELD_TYPE_ID = "field_type_id"
    }
}
