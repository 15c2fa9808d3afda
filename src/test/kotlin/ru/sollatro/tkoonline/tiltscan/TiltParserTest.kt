/*
 * Checks parseTiltMessage on nine-byte payloads: one payload is parsed into status, end of motion,
 * count, lsb and voltage, and a second maps its status byte to NotInit. A payload too short to
 * parse is expected to throw IndexOutOfBoundsException.
 */
package ru.sollatro.tkoonline.tiltscan

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.TiltStatus
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.parseTiltMessage
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.voltage

class TiltParserTest {
    @Test
    fun payloadBecomesTiltMessageWithVoltage() {
        val bytes = byteArrayOf(1, 0xff.toByte(), 0, 0, 0, 0x00, 0x80.toByte(), 0xf4.toByte(), 0x01)
        val message = bytes.parseTiltMessage()
        assertEquals(TiltStatus.Init, message.status)
        assertEquals(255, message.endOfMotion)
        assertEquals((-32768).toShort(), message.cntForLast24Hours)
        assertEquals(500.toShort(), message.lsb)
        // The same lsb gives the same 3.6 V as in BleTagScanTest.
        assertEquals(3.6f, message.voltage, 0.0001f)
        assertEquals(TiltStatus.NotInit, byteArrayOf(7, 0, 0, 0, 0, 0, 0, 0, 0).parseTiltMessage().status)
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun shortPayloadThrows() {
        byteArrayOf(1, 0, 0).parseTiltMessage()
    }
}
