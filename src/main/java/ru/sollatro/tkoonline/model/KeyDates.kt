/*
 * Turns a daily "HH:mmZ" time pattern into the first moment at or after a token's creation time
 * when that time of day occurs, with the pattern's zone offset folded into a UTC hour and minute.
 */
package ru.sollatro.tkoonline.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

private const val DEFAULT_TIME = "05:00+0300"
const val TIME_WITH_ZONE_PATTERN = "HH:mmZ"

val timeWithZoneFormat by lazy {
    SimpleDateFormat(TIME_WITH_ZONE_PATTERN, Locale.ENGLISH)
}

/**
 * Метод позволяет из паттерна времени [timePattern] высчитать время экспирации следующего токена.
 * [creationTime], дата создания токена, для проверки, новый токен будет создан сейчас или завтра
 */
fun nextTokenExpireTime(
    creationTime: Long,
    timePattern: String?
): Long {
    val currentTime = creationTime

    val newTimeExpirePattern = try {
        // Parsing gives millis since the epoch in UTC, so the default "05:00+0300" yields 2 hours;
        // an unparsable pattern falls back to the default, and a null result falls back to 5
        // hours.
        timeWithZoneFormat.parse(timePattern ?: DEFAULT_TIME)?.time
    } catch (e: Exception) {
        timeWithZoneFormat.parse(DEFAULT_TIME)?.time
    } ?: TimeUnit.HOURS.toMillis(5)

    val hour = TimeUnit.MILLISECONDS.toHours(newTimeExpirePattern).toInt()
    val minute = TimeUnit.MILLISECONDS
        .toMinutes(newTimeExpirePattern - TimeUnit.HOURS.toMillis(hour.toLong()))
        .toInt()

    val calendar = Calendar.getInstance().apply {
        timeZone = TimeZone.getTimeZone("UTC")
        timeInMillis = currentTime
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    // Example: a token created at 10:00 UTC with the default pattern gets 02:00 UTC. That time has
    // already passed that day, so the result moves to 02:00 UTC the next day.
    if (calendar.timeInMillis < currentTime) {
        calendar.add(Calendar.DATE, 1)
    }

    return calendar.timeInMillis
}
