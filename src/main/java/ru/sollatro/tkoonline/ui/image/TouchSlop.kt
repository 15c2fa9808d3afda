package ru.sollatro.tkoonline.ui.image

import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import kotlin.math.abs

/**
 * Accumulates zoom and pan of pointer events and reports whether the gesture
 * has moved past the given threshold. Once past, it stays past.
 */
internal class TouchSlop(private val threshold: Float) {
    private var zoom = 1f
    private var pan = Offset.Zero
    private var past = false

    fun isPast(event: PointerEvent): Boolean {
        // Once past, later events are not accumulated.
        if (past) return true

        zoom *= event.calculateZoom()
        pan += event.calculatePan()

        // Zoom is turned into a distance by scaling its deviation from 1 by the pointer spread:
        // zoom 1.1 over a 200 px centroid size gives 20 px.
        val offsetFromZoom = abs(1 - zoom) * event.calculateCentroidSize(false)
        val offsetFromPan = pan.getDistance()

        past = offsetFromZoom > threshold || offsetFromPan > threshold

        return past
    }
}
