/*
 * Supplies the current time corrected by NTP once a sync has succeeded, and falls back to the
 * device clock before that. start launches a background coroutine that keeps trying the given
 * hosts until one initializes TrueTime, then sets isInitialized, after which date reads TrueTime.
 * start and stop are synchronized and both cancel any previous job first. isInitialized is never
 * reset, so after stop the synchronized clock stays in use.
 */
package ru.sollatro.tkoonline.utils

import com.instacart.library.truetime.TrueTime
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.log.logModel

object TrueTimeProvider {

    internal val isInitialized = AtomicBoolean(false)
    private var job: Job? = null
    /**
     * SupervisorJob keeps the scope usable after one job fails, so later start calls can still
     * launch.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val date: Date
        get() = if (isInitialized.get()) {
            TrueTime.now()!!
        } else {
            Date()
        }

    private val dateMillis: Long
        get() = date.time

    @Synchronized
    fun start(vararg ntpHosts: String) {
        dispose()
        job = coroutineScope.launch(Dispatchers.IO) {
            // Hosts are tried in order; the first success ends the job. After every host has failed,
            // it waits 1 s and tries them all again, until stop() cancels it.
            while (ntpHosts.isNotEmpty()) {
                for (ntpHost in ntpHosts) {
                    try {
                        logModel("Try sync with NTP $ntpHost")
                        TrueTime
                            .build()
                            .withNtpHost(ntpHost)
                            .withLoggingEnabled(false)
                            .withConnectionTimeout(TimeUnit.SECONDS.toMillis(1).toInt())
                            .initialize()
                        logModel("Synchronized with NTP $ntpHost")
                        // This is set only after initialize returns, so date never calls
                        // TrueTime.now before a successful sync.
                        isInitialized.set(true)
                        return@launch
                    } catch (error: Throwable) {
                        logModel("Synchronization with NTP failed: $ntpHost")
                    }
                }
                delay(TimeUnit.SECONDS.toMillis(1))
            }
        }
    }

    @Synchronized
    fun stop() {
        dispose()
    }

    private fun dispose() {
        job?.cancel()
        job = null
    }

    fun ntpDate(): Date = date

    fun ntpTimeMillis(): Long = dateMillis
}
