@file:JvmName("RouteRepositoryKt")

package ru.sollatro.tkoonline.model.repository

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.utils.cutOffTime

/**
 * Фильтрация старых масршрутов:
 * если сейчас меньше 5 утра марш +сутки сравнивать с предыдущими сутками
 * если после 5 утра, марш + сутки сравниваем с = текущим дне
 */
internal fun List<RouteEntity>.filterRoutes(): List<RouteEntity> {
  val now = TrueTimeProvider.ntpTimeMillis()
  // The hour is taken in the device's default time zone.
  val calendarNow = Calendar.getInstance(Locale.getDefault()).apply { timeInMillis = now }
  // Before 05:00 the cut-off moves back one day (86,400,000 ms), so at 03:00 the previous day's
  // routes still pass.
  val cutOff = now.cutOffTime() - if (calendarNow[Calendar.HOUR_OF_DAY] < 5) TimeUnit.DAYS.toMillis(1) else 0
  return filter { it.date >= cutOff }
}

//маршрут с признаком "Свободные задания" - первый с пустыми наименованием и номером
fun List<RouteEntity>.getRouteForFreeTasks(): RouteEntity? = firstOrNull { route ->
  route.isRouteForFreeTasks()
}

fun RouteEntity.isRouteForFreeTasks():Boolean{
    // Both the title and the number must be null or blank.
    return routeTitle.isNullOrBlank() &&  routeNumber.isNullOrBlank()
}
