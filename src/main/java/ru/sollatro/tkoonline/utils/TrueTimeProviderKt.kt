/*
 * Returns local midnight of today and of yesterday, in epoch milliseconds, from the NTP-corrected
 * clock via cutOffTime.
 */
@file:JvmName("TrueTimeProviderKt")

package ru.sollatro.tkoonline.utils

import java.util.Calendar
import java.util.concurrent.TimeUnit

fun ntpTodayBegin(): Long = Calendar.getInstance().let { TrueTimeProvider.ntpTimeMillis().cutOffTime() }

fun ntpYesterdayBegin() =  Calendar.getInstance().let {
    (TrueTimeProvider.ntpTimeMillis() - TimeUnit.DAYS.toMillis(1)).cutOffTime()
}
