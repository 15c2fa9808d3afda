/*
 * Maps status byte 1 to Init; every other value gives NotInit.
 */
@file:JvmName("TiltStatusKt")

package ru.sollatro.tkoonline.tiltscan.model.tiltsensor

fun Byte.toTiltStatus(): TiltStatus =
    when (toInt()) {
        1 -> TiltStatus.Init
        else -> TiltStatus.NotInit
    }
