/*
 * Plugs into Timber and writes each non-debug entry to tinylog as one info line: a timestamp from
 * TrueTimeProvider, then the tag, then the message.
 */
package ru.sollatro.tkoonline.log

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale
import org.tinylog.kotlin.Logger
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import timber.log.Timber

class TimberFileTree : Timber.Tree() {

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        if (priority == Log.DEBUG) return

        // A new formatter is made on each call, so threads share no SimpleDateFormat state.
        val dateFormat = SimpleDateFormat(TIME_STAMP_FORMAT, Locale.ENGLISH)
        val ntpDate = TrueTimeProvider.ntpDate()
        val date = dateFormat.format(ntpDate)

        // A null tag is written as the text "null".
        Logger.info("$date $tag : $message")
    }

    companion object {

        private const val TIME_STAMP_FORMAT = "dd-MM-yyyy HH:mm:ss.SSS"
    }
}
