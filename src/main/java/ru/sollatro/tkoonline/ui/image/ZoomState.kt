/*
 * Holds the animated scale and pan behind the zoomable modifier. Gesture handling calls
 * applyGesture on each move and startFling once the fingers lift, and the modifier reads scale and
 * the offsets back into its graphics layer. Offsets are clamped by Animatable bounds recomputed
 * from the layout size for each new scale, and the VelocityTracker fed by applyGesture gives the
 * fling speed.
 */
package ru.sollatro.tkoonline.ui.image

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Scale and pan of a zoomable element ([zoomable]); the scale stays within 1..[maxScale] and the
 * pan keeps the scaled element covering its layout.
 */
class ZoomState(
    private val maxScale: Float = 5f,
    private var contentSize: Size = Size.Zero,
    private val velocityDecay: DecayAnimationSpec<Float>,
) {
    private val _scale = Animatable(1f)
    private val _offsetX = Animatable(0f)
    private val _offsetY = Animatable(0f)
    private var layoutSize = Size.Zero
    private val velocityTracker = VelocityTracker()

    val scale: Float get() = _scale.value
    val offsetX: Float get() = _offsetX.value
    val offsetY: Float get() = _offsetY.value

    fun setLayoutSize(size: Size) {
        layoutSize = size
        if (contentSize == Size.Zero) contentSize = size
    }

    /**
     * Half the growth of each side, since the layer scales about its centre: a layout 1000 px wide
     * at scale 2 is 2000 px wide and may move 500 px either way. At scale 1 the bound is 0, so no
     * pan is possible.
     */
    private fun bounds(scale: Float): Offset = Offset(
        ((layoutSize.width * scale - layoutSize.width) / 2).coerceAtLeast(0f),
        ((layoutSize.height * scale - layoutSize.height) / 2).coerceAtLeast(0f),
    )

    internal suspend fun applyGesture(pan: Offset, zoom: Float, position: Offset, timeMillis: Long) =
        coroutineScope {
            val newScale = (scale * zoom).coerceIn(1f, maxScale)
            val bound = bounds(newScale)
            // Bounds are set before snapping, so the new offsets are clamped to the range of the
            // new scale.
            _offsetX.updateBounds(-bound.x, bound.x)
            _offsetY.updateBounds(-bound.y, bound.y)
            launch { _scale.snapTo(newScale) }
            launch { _offsetX.snapTo(offsetX + pan.x) }
            launch { _offsetY.snapTo(offsetY + pan.y) }
            velocityTracker.addPosition(timeMillis, position)
        }

    internal suspend fun startFling() = coroutineScope {
        val velocity = velocityTracker.calculateVelocity()
        // Reset so that the next gesture's speed is not mixed with this one.
        velocityTracker.resetTracking()
        launch { _offsetX.animateDecay(velocity.x, velocityDecay) }
        launch { _offsetY.animateDecay(velocity.y, velocityDecay) }
    }
}
