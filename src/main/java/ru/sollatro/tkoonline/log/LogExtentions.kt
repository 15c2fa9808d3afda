/*
 * Tagged logging helpers over Timber. String overloads log at info level. Throwable overloads log
 * at error level and also report the exception to Firebase Crashlytics.
 */
package ru.sollatro.tkoonline.log

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import timber.log.Timber

/**
 * Every tag shares the IQs. prefix, so all four channels can be filtered together.
 */
const val MODEL_LOG_TAG = "IQs.Model"

const val NETWORK_LOG_TAG = "IQs.Net"

const val RABBIT_MQ_LOG_TAG = "IQs.RabbitMQ"

const val UI_LOG_TAG = "IQs.UI"

fun logUI(log: String) = Timber.tag(UI_LOG_TAG).i(log)

/**
 * This overload records to Crashlytics before the Timber line, while the other Throwable overloads
 * log first.
 */
fun logUI(throwable: Throwable) = Firebase.crashlytics.recordException(throwable).also { Timber.tag(UI_LOG_TAG).e(throwable) }

fun logNetwork(log: String) = Timber.tag(NETWORK_LOG_TAG).i(log)

fun logNetwork(throwable: Throwable) = Timber.tag(NETWORK_LOG_TAG).e(throwable).also { Firebase.crashlytics.recordException(throwable) }

fun logRabbit(log: String) = Timber.tag(RABBIT_MQ_LOG_TAG).i(log)

fun logRabbit(throwable: Throwable) = Timber.tag(RABBIT_MQ_LOG_TAG).e(throwable).also { Firebase.crashlytics.recordException(throwable) }

fun logModel(log: String) = Timber.tag(MODEL_LOG_TAG).i(log)

fun logModel(throwable: Throwable) = Timber.tag(MODEL_LOG_TAG).e(throwable).also { Firebase.crashlytics.recordException(throwable) }
