/*
 * Room table of task types keyed by id, holding display data, the QR scan flag, the target object
 * type, the field definitions and the field ids required to close a task as success or as failure.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.sollatro.tkoonline.model.local.TaskTypeField
import ru.sollatro.tkoonline.model.local.TaskTypeObject

/**
 * Room can store the list and TaskTypeObject columns only through registered type converters.
 */
@Entity
data class TaskTypeEntity(
    @PrimaryKey val id: Int,
    val code: String,
    val name: String,
    val iconUrl: String,
    val needQrScan: Boolean,
    val objectType: TaskTypeObject,
    val requiredToSuccessFields: List<Int>,
    val requiredToFailFields: List<Int>,
    val fields: List<TaskTypeField>,
    val canChangeContainers: Boolean
)
