/*
 * Converts raw sensor orientation angles into display rotation constants and sends each one to the
 * activity's takeCaptureViewModel. A log line is written only when updateRotation returns true.
 */
package ru.sollatro.tkoonline.ui

import android.view.OrientationEventListener
import android.view.Surface
import ru.sollatro.tkoonline.log.logUI

class MainActivityOrientationListener(private val activity: MainActivity) : OrientationEventListener(activity) {
    override fun onOrientationChanged(orientation: Int) {
        // Maps the sensor angle to the nearest display rotation quadrant
        fun orientationToRotation(orientation: Int): Int {
            // Adding 360 before the modulo keeps a negative input inside 0..359, and an input of
            // 360 maps to 0.
            val normalizedOrientation = (orientation + 360) % 360
            // Each quadrant spans 45 degrees either side of its angle: 44 gives ROTATION_0, 45
            // gives ROTATION_270, 315 gives ROTATION_0.
            return when (normalizedOrientation) {
                in 45 until 135 -> Surface.ROTATION_270
                in 135 until 225 -> Surface.ROTATION_180
                in 225 until 315 -> Surface.ROTATION_90
                else -> Surface.ROTATION_0
            }
        }
        val rotation = when (orientation) {
            // ORIENTATION_UNKNOWN exits early, so no rotation is computed or sent for that event.
            ORIENTATION_UNKNOWN -> return
            else -> orientationToRotation(orientation)
        }
        // updateRotation is called on every known angle, and its boolean result alone decides
        // whether anything is logged.
        if (activity.takeCaptureViewModel.updateRotation(rotation)) {
            // orientationToRotation yields only the four constants, so the "Unknown" branch cannot
            // be reached from here.
            logUI("Rotations is " + when (rotation) {
                Surface.ROTATION_0 -> "ROTATION_0"
                Surface.ROTATION_90 -> "ROTATION_90"
                Surface.ROTATION_180 -> "ROTATION_180"
                Surface.ROTATION_270 -> "ROTATION_270"
                else -> "Unknown"
            })
        }
    }
}
