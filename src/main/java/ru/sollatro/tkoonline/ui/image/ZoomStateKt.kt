@file:JvmName("ZoomStateKt")

package ru.sollatro.tkoonline.ui.image

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size

/**
 * Returns a remembered [ZoomState] which allows you to scale or pan an element.
 *
 * [maxScale] is the maximum scale.
 *
 * [contentSize] is the size of the content.
 *
 * [velocityDecay] is the decay animation applied to the gestures.
 */
@Composable
fun rememberZoomState(
    maxScale: Float = 5f,
    contentSize: Size = Size.Zero,
    velocityDecay: DecayAnimationSpec<Float> = exponentialDecay()
): ZoomState = remember { ZoomState(maxScale, contentSize, velocityDecay) }
