/*
 * Reads little-endian Int and Short values from a byte array, lowest byte first; reading past the
 * end throws.
 */
@file:JvmName("InputStreamExtKt")

package ru.sollatro.tkoonline.tiltscan.util

fun ByteArray.readShort(offset: Int): Short {
    return toShort(get(offset), get(offset + 1))
}

fun ByteArray.readInt(offset: Int): Int {
    return toInt(get(offset), get(offset + 1), get(offset + 2), get(offset + 3))
}

fun toInt(byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte): Int {
    // Masking with 0xff stops sign extension: bytes FF 00 00 00 give 255, not -1.
    return byte1.toInt() and 0xff or (byte2.toInt() and 0xff shl 8) or (byte3.toInt() and 0xff shl 16) or (byte4.toInt() and 0xff shl 24)
}

fun toShort(byte1: Byte, byte2: Byte): Short {
    return (byte1.toInt() and 0xff or (byte2.toInt() and 0xff shl 8)).toShort()
}
