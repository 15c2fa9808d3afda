/*
 * Holds one decoded tilt-sensor message with its raw fields.
 */
package ru.sollatro.tkoonline.tiltscan.model.tiltsensor

data class TiltMessage(
    val status: TiltStatus,
    val endOfMotion: Int,
    val cntForLast24Hours: Short,
    val lsb: Short,
)
