package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.utils.cutOffTime
import ru.sollatro.tkoonline.utils.isLateToday
import ru.sollatro.tkoonline.utils.ntpTodayBegin
import ru.sollatro.tkoonline.utils.ntpYesterdayBegin

/**
 * Groups routes by day start, with each day's routes sorted by date and the days in ascending
 * order.
 */
fun List<RouteEntity>.groupByDate(): List<Pair<Long, List<RouteEntity>>> {
    return mapNotNull {
        val date = it.date.cutOffTime()
        date to it
    }.groupBy(
        keySelector = { it.first },
        valueTransform = { it.second }
    ).mapNotNull {
        val routeList = it.value.sortedBy { five -> five.date }
        it.key to routeList
    }.run {
        // today is always present, even without routes
        val todayBegin = ntpTodayBegin()
        val today = firstOrNull { it.first == todayBegin }
        // plus returns a new list with the entry at the end, so order is restored by the final
        // sort.
        if (today == null) this.plus(todayBegin to emptyList()) else this
    }.run {
        // late in the day yesterday is kept as well
        if (TrueTimeProvider.ntpTimeMillis().isLateToday()) {
            val yesterdayBegin = ntpYesterdayBegin()
            val yesterday = firstOrNull { it.first == yesterdayBegin }
            if (yesterday == null) this.plus(yesterdayBegin to emptyList()) else this
        } else this
    }.sortedBy { it.first }
}
