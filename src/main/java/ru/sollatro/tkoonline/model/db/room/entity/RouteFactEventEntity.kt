package ru.sollatro.tkoonline.model.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.sollatro.tkoonline.model.api.local.RouteEventType

/**
 * Событие по маршруту
 */
@Entity(tableName = "routeFactEvents")
data class RouteFactEventEntity(val serverId: Long?, val eventType: RouteEventType, val time: Long, val routeListId: Int?,
                                val latitude: Double?, val longitude: Double?, val authHeader: String,
                                @PrimaryKey(autoGenerate = true)
                                var id: Long = 0)
