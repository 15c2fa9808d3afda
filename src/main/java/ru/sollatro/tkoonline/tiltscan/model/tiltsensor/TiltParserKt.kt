/*
 * Decodes a packet of at least 9 bytes into a TiltMessage: byte 0 is the status, bytes 1–4 are a
 * little-endian Int, then come two little-endian Shorts.
 */
@file:JvmName("TiltParserKt")

package ru.sollatro.tkoonline.tiltscan.model.tiltsensor

import ru.sollatro.tkoonline.tiltscan.util.readInt
import ru.sollatro.tkoonline.tiltscan.util.readShort

fun ByteArray.parseTiltMessage() : TiltMessage {
    val status = get(0).toTiltStatus()
    val endOfMotion = readInt(1)
    val cntForLast24Hours = readShort(5)
    val lsb = readShort(7)
    return TiltMessage(
        status,
        endOfMotion,
        cntForLast24Hours,
        lsb,
    )
}
