/*
 * Runs a one-shot NTP responder on loopback UDP port 123 in a background thread, with its clock an
 * hour ahead, and points TrueTimeProvider at it. The test checks that the provider's time first
 * tracks the system clock. After start() and isInitialized turning true, it must run about one
 * hour ahead. The finally block resets the shared singleton and frees the port.
 */
package ru.sollatro.tkoonline.utils

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.apache.commons.net.ntp.NtpV3Impl
import org.apache.commons.net.ntp.TimeStamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TrueTimeProviderTest {

    /** A local NTP server an hour ahead of this clock: after the sync the app's time follows it. */
    @Test
    fun syncWithNtpHostMovesTheAppClock() {
        val hourAhead = TimeUnit.HOURS.toMillis(1)
        // Bound before the provider starts so the request has a socket waiting for it; 123 is the
        // standard NTP port.
        val socket = DatagramSocket(123, InetAddress.getByName("127.0.0.1"))
        val server = thread {
            val packet = DatagramPacket(ByteArray(48), 48)
            socket.receive(packet)
            val request = NtpV3Impl().apply { datagramPacket = packet }
            val now = TimeStamp.getNtpTime(System.currentTimeMillis() + hourAhead)
            val reply = NtpV3Impl().apply {
                mode = NtpV3Impl.MODE_SERVER
                version = NtpV3Impl.VERSION_3
                stratum = 2
                // The originate stamp echoes the client's transmit stamp, which NTP clients check
                // to match the reply; receive and transmit both read now, an hour ahead.
                originateTimeStamp = request.transmitTimeStamp
                receiveTimeStamp = now
                setTransmitTime(now)
            }
            socket.send(DatagramPacket(reply.datagramPacket.data, 48, packet.socketAddress))
        }
        try {
            // Before any sync the provider's time stays within a second of the system clock.
            assertTrue(TrueTimeProvider.ntpTimeMillis() - System.currentTimeMillis() < 1000)
            TrueTimeProvider.start("127.0.0.1")
            server.join(5000)
            val deadline = System.currentTimeMillis() + 5000
            // Polls every 20 ms for up to 5 s, since the sync completes on its own.
            while (!TrueTimeProvider.isInitialized.get() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            // Expects an offset of 3,600,000 ms with a tolerance of 1000 ms.
            assertEquals(hourAhead.toDouble(), (TrueTimeProvider.ntpTimeMillis() - System.currentTimeMillis()).toDouble(), 1000.0)
        } finally {
            TrueTimeProvider.stop()
            // The singleton keeps its state across tests, so the flag is cleared by hand.
            TrueTimeProvider.isInitialized.set(false)
            socket.close()
        }
    }
}
