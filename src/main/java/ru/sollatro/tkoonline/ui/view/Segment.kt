/*
 * One precomputed pie slice: its arc bounds, start and sweep angles in degrees, and ARGB colour.
 */
package ru.sollatro.tkoonline.ui.view

internal data class Segment(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val startAngel: Float,
    val angel: Float,
    val color: Int,
)
