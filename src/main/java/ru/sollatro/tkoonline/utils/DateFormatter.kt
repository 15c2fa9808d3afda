/*
 * Extensions converting between date strings and epoch-millisecond Longs with SimpleDateFormat in
 * the default locale; the Long overloads format with the patterns from DateTimeFormats.
 */
package ru.sollatro.tkoonline.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String?.parseDate(format: String): Date? {
    if (this == null) return null
    val formatter = SimpleDateFormat(format, Locale.getDefault())
    return try {
        formatter.parse(this)
    } catch (ex: Throwable) {
        ex.printStackTrace()
        null
    }
}

fun Long.asDate(format: String): String = SimpleDateFormat(
    format,
    Locale.getDefault()
).format(this)

fun Long.asDate(): String = asDate(DateTimeFormats.DATE)

fun Long.asTime(): String = asDate(DateTimeFormats.TIME)

fun Long.asServerDateTime(): String = asDate(DateTimeFormats.SERVER_DATE_TIME)

fun Long.asNewServerDateTime(): String = asDate(DateTimeFormats.ROUTE_SERVER_DATE_TIME)

fun Long.asServerDate(): String = asDate(DateTimeFormats.SERVER_DATE)
