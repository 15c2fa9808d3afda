@file:JvmName("TiltMessageKt")

package ru.sollatro.tkoonline.tiltscan.model.tiltsensor

/** Константа напряжения */
const val LSbVolts = 0.0072f

/** Напряжение */
val TiltMessage.voltage: Float
    get() = lsb * LSbVolts
