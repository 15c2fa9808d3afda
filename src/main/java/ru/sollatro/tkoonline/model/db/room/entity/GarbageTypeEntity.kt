package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * allowedVolumes is null when the server sends no volume list for the type.
 */
@Entity(tableName = "GarbageType")
data class GarbageTypeEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val iconUrl: String,
    val allowedVolumes: List<String>?
)

/**
 * A container type is a garbage type: AppDatabase.containerTypeDao() hands out GarbageTypeDao.
 */
typealias ContainerTypeEntity = GarbageTypeEntity
