/*
 * Holds one manufacturer id constant, in the same Int form as company ids.
 */
@file:JvmName("BLEConstsKt")

package ru.sollatro.tkoonline.tiltscan.model

const val IQ_TKO_MANUFACTURER = 0xa702
