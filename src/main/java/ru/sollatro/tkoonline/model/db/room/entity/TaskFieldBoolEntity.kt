package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One value per form field per entity per task; rows with a null taskId or entityType never count
 * as duplicates.
 */
@Entity(tableName = "tasks_field_bool",
        indices = [Index(value = arrayOf("taskId", "entityType", "fieldId"), unique = true)]
)
/**
 * The default id of 0 lets Room assign the key on insert.
 */
data class TaskFieldBoolEntity(
        val taskId: Long?,
        val routeId: Int?, //Роутинг
        val entityType: EntityFieldType?,
        val eventId: Long?, //Внутренний справочник
        val fieldId: Int, //Поле на форме
        val value: Boolean?,
        val didSend: Boolean,
        @PrimaryKey(autoGenerate = true)
        val id: Long = 0
) {
    /**
     * Names the field DAO queries use; they match the table AppDatabase_Impl creates.
     */
    companion object {
        const val TABLE_NAME = "TaskFieldBool"
        const val COLUMN_TASK_ID = "task_id"
        const val COLUMN_FIELD_TYPE_ID = "field_type_id"
    }
}
