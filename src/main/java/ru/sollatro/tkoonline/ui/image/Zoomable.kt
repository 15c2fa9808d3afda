/*
 * Makes an element pinch-zoomable and draggable through a shared ZoomState. onSizeChanged feeds it
 * the layout size, and pointerInput turns each move past the touch slop into an applyGesture call,
 * then ends the gesture with startFling. graphicsLayer draws the element with the state's scale
 * and offsets.
 */
package ru.sollatro.tkoonline.ui.image

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.onSizeChanged
import kotlinx.coroutines.launch

/**
 * Lets the element be scaled by pinching and panned by dragging, through [zoomState].
 */
fun Modifier.zoomable(zoomState: ZoomState): Modifier = this
    .onSizeChanged { zoomState.setLayoutSize(Size(it.width.toFloat(), it.height.toFloat())) }
    .pointerInput(zoomState) {
        // A scope of its own lets the state updates and the fling run as child coroutines while
        // gesture events keep arriving.
        kotlinx.coroutines.coroutineScope {
            awaitEachGesture {
                // With requireUnconsumed false, the gesture is tracked even if a child has already
                // consumed the down event.
                awaitFirstDown(requireUnconsumed = false)
                val touchSlop = TouchSlop(viewConfiguration.touchSlop)
                do {
                    val event = awaitPointerEvent()
                    if (touchSlop.isPast(event)) {
                        val zoom = event.calculateZoom()
                        val pan = event.calculatePan()
                        val position = event.calculateCentroid(useCurrent = true)
                        val time = event.changes.first().uptimeMillis
                        // A drag of the unzoomed element is left to the parent (a pager).
                        if (zoom != 1f || zoomState.scale > 1f) {
                            launch { zoomState.applyGesture(pan, zoom, position, time) }
                            // Moved changes are consumed, so the parent sees them as handled and
                            // does not scroll as well.
                            event.changes.forEach { if (it.positionChanged()) it.consume() }
                        }
                    }
                } while (event.changes.any { it.pressed })
                // Runs after the last finger lifts, for every gesture, including ones left to the
                // parent. The speed then comes only from positions that applyGesture recorded.
                launch { zoomState.startFling() }
            }
        }
    }
    .graphicsLayer {
        scaleX = zoomState.scale
        scaleY = zoomState.scale
        translationX = zoomState.offsetX
        translationY = zoomState.offsetY
    }
