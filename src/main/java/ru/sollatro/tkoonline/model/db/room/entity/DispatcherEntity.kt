/*
 * One row of the Dispatchers table, keyed by id, with columns named after the properties.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "Dispatchers")
data class DispatcherEntity(
    @PrimaryKey
    val id: Int,
    val name: String?,
    val phone: String,
    //метка времени последнего входа диспетчера
    val lastLoginDate: Long?
)
