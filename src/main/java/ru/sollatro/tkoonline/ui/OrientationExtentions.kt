/*
 * Buckets an angle in degrees into codes 0–3; unmatched angles give 0.
 */
package ru.sollatro.tkoonline.ui

/**
 * For example, 90 gives 3, 180 gives 2, 270 gives 1, and 10 or 400 gives 0.
 */
internal fun Int.orientation() = when (this) {
    in 45..134 -> 3
    in 135..224 -> 2
    in 225..314 -> 1
    else -> 0
}
