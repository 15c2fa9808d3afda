// Stand-in for Instacart's TrueTime (com.instacart.library.truetime), which no registry here serves:
// only the members the app calls, handing on to Apache commons-net's NTP client. The system property
// "truetime.ntp.host", when set, replaces the host the app asks for (runs and tests point it at
// 127.0.0.1 or leave NTP uninitialized).
package com.instacart.library.truetime

import java.net.InetAddress
import java.util.Date
import org.apache.commons.net.ntp.NTPUDPClient

class TrueTime private constructor() {

    private var ntpHost = "pool.ntp.org"
    private var timeoutMillis = 30_000

    fun withNtpHost(ntpHost: String): TrueTime = apply { this.ntpHost = ntpHost }

    fun withLoggingEnabled(isLoggingEnabled: Boolean): TrueTime = this

    fun withConnectionTimeout(timeoutInMillis: Int): TrueTime = apply { timeoutMillis = timeoutInMillis }

    /** Asks the NTP host once; throws on failure. On success now() gives the server's clock. */
    fun initialize() {
        val client = NTPUDPClient()
        client.setDefaultTimeout(java.time.Duration.ofMillis(timeoutMillis.toLong()))
        try {
            client.open()
            val host = System.getProperty("truetime.ntp.host") ?: ntpHost
            val info = client.getTime(InetAddress.getByName(host))
            info.computeDetails()
            val offset = info.offset ?: throw java.io.IOException("No NTP offset from $host")
            clockOffsetMillis = offset
        } finally {
            client.close()
        }
    }

    companion object {
        @Volatile
        private var clockOffsetMillis: Long? = null

        @JvmStatic
        fun build(): TrueTime = TrueTime()

        @JvmStatic
        fun isInitialized(): Boolean = clockOffsetMillis != null

        /** The NTP-corrected time, or null before a successful initialize(). */
        @JvmStatic
        fun now(): Date? = clockOffsetMillis?.let { Date(System.currentTimeMillis() + it) }
    }
}
