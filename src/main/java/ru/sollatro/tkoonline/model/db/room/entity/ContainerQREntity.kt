/*
 * One row of the ContainerQrs table per container_id, holding its type, volume and code.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * taskId and materialId are nullable, so a container can be stored without a task or material.
 */
@Keep
@Entity(tableName = "ContainerQrs")
data class ContainerQREntity(
    @ColumnInfo(name = "task_id")
    val taskId: Long?,
    @PrimaryKey
    @ColumnInfo(name = "container_id")
    val containerId: Long,
    @ColumnInfo(name = "type")
    val containerType: Int,
    @ColumnInfo(name = "volume")
    val volume: String,
    @ColumnInfo(name = "container_code")
    val code: String,
    @ColumnInfo(name = "materials_id")
    val materialId: Long?
)
