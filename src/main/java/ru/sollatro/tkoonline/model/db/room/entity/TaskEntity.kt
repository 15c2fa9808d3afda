package ru.sollatro.tkoonline.model.db.room.entity

import android.location.Location
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A route may hold each container site only once; rows with a null csId never clash, since SQLite
 * treats NULLs in a unique index as distinct.
 */
@Entity(tableName = "tasks",
        indices = [Index(value = arrayOf("routeId", "csId"), unique = true)
        ])
data class TaskEntity(
        @PrimaryKey
        val id: Long,

        val routeId: Int,
        val routeName: String?,
        val routeNumber: String?,

        val csId: Long?, //Контейнерная площадка
        val landfillId: Long?, //Полигон
        val garbageSourceId: Long?, //ИНЖ (Источник мусора)

        val photos: List<String>?, //Фотографии

        val address: String, //Адрес контейнерной площадки

        val latitude: Double,
        val longitude: Double,
        val prevLatitude: Double?, //Координаты предыдущей точки
        val prevLongitude: Double?,
        val searchDistanceMeters: Int?,

        val comment: String?, //Комментарий логиста
        val timeLimitFrom: Long, //Начало интервала обслуживания
        val timeLimitTo: Long, //Окончание интервала обслуживания

        val customer: String?, //Организация (название)

        val status: Int, //Статус задания
        val taskTypeId: Int, //Тип задания
        val priority: Int?, //Приоритет

        @ColumnInfo(name = "containersInPlan")
        val containersPlan: List<TaskContainer>,
        @ColumnInfo(name = "containersInFact")
        val containersFact: List<TaskContainer>,

        val updatedTime: Long,

        val isVip: Boolean,
        val vipStatusComment: String?
) {

    // A new Location is built on every access
    val location: Location
        get() {
            // Only latitude and longitude are set; changes to the returned object never reach this
            // entity.
            val location = Location("Local DB")
            location.latitude = latitude
            location.longitude = longitude
            return location
        }

    // Prefers the container site, then the landfill, then the garbage source; null only when all
    // three are null.
    val placeId: Long?
        get() = csId ?: landfillId ?: garbageSourceId
}
