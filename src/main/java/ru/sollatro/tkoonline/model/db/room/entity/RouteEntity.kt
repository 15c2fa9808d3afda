/*
 * Describes one route list stored as a row of the Room table "routes": driver, task counters, a
 * summary value, a date, and start and end fields with the ids required for each.
 */
package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.sollatro.tkoonline.model.local.TaskTypeField

/**
 * Only one row can exist per routeListId, and Room can store the list-typed columns only through
 * type converters.
 */
@Entity(tableName = "routes")
data class RouteEntity(
    val routeNumber: String?,
    @PrimaryKey val routeListId: Int,
    val routeTitle: String?,
    val driverName: String?,
    val driverId: Int?,
    val tasksCount: Int,
    val tasksInWaitStatus: Int,
    val tasksInCompleteStatus: Int,
    val summeryValue: Double,
    val date: Long,
    val startFields: List<TaskTypeField>,
    val requiredToStartFields: List<Int>,
    val endFields: List<TaskTypeField>,
    val requiredToEndFields: List<Int>
)
