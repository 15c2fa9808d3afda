/*
 * Renders bytes as lowercase hex, two digits each, with no separators.
 */
@file:JvmName("StringUtilsKt")

package ru.sollatro.tkoonline.tiltscan.util

fun ByteArray.toHex(): String {
    return joinToString(separator = "") { eachByte -> "%02x".format(eachByte) }
}
