/*
 * Tells whether a dispatcher's last login was within the past day.
 */
@file:JvmName("DispatcherEntityKt")

package ru.sollatro.tkoonline.model.db.room.entity

import java.util.concurrent.TimeUnit

import ru.sollatro.tkoonline.utils.TrueTimeProvider

val DispatcherEntity.wasAtLastDay: Boolean
    get() {
        // A null login counts as 0, and a login exactly one day old fails the strict check.
        return (lastLoginDate ?: 0L) > TrueTimeProvider.ntpTimeMillis() - TimeUnit.DAYS.toMillis(1L)
    }
