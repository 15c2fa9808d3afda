/*
 * Day-boundary helpers on epoch milliseconds. cutOffTime rounds down to local midnight in the
 * default time zone, and the other helpers compare against the current time from TrueTimeProvider.
 */
package ru.sollatro.tkoonline.utils

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Время в миллисекундах переданное этим Long обрезается до 00:00:00:.000
 * */
fun Long.cutOffTime(): Long {
    val calendar = Calendar.getInstance(Locale.getDefault())
    calendar.timeInMillis = this
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

fun Long.isToday() = cutOffTime() == TrueTimeProvider.ntpTimeMillis().cutOffTime()

fun Long.isLateToday(): Boolean {
    val todayBegin = TrueTimeProvider.ntpTimeMillis().cutOffTime()
    // Covers the first five hours of today, and both ends are inclusive.
    return todayBegin <= this &&
            this <= todayBegin + TimeUnit.HOURS.toMillis(5)
}

fun Long.isYesterday() = cutOffTime() == (TrueTimeProvider.ntpTimeMillis() - TimeUnit.DAYS.toMillis(1)).cutOffTime()
