/*
 * Row of the GarbageSourcesType table, keyed by id, with a code and a name.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "GarbageSourcesType")
data class GarbageSourcesTypeEntity(
    @PrimaryKey val id: Int,
    val code: String,
    val name: String
)
