/*
 * One row of the ContainerMaterials table, keyed by a caller-supplied Id, with name stored in the
 * Material column.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "ContainerMaterials")
data class ContainerMaterialEntity(
    @PrimaryKey
    @ColumnInfo(name = "Id")
    val id: Long,
    @ColumnInfo(name = "Material")
    val name: String,
    @ColumnInfo(name = "ShortName")
    val shortName: String
)
