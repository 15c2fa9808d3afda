/*
 * Sends log-manager messages to Timber under one tag, and errors also go to Firebase Crashlytics.
 */
@file:JvmName("LogFileManagerKt")

package ru.sollatro.tkoonline.log

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import timber.log.Timber

private const val LOG_MANAGER_TAG = "LOG FILE MANAGER"

internal fun logLogs(message: String) {
    // This logs at debug priority, so TimberFileTree drops these messages.
    Timber.tag(LOG_MANAGER_TAG).d(message)
}

internal fun logLogs(throwable: Throwable) {
    Timber.tag(LOG_MANAGER_TAG).e(throwable)
    Firebase.crashlytics.recordException(throwable)
}
