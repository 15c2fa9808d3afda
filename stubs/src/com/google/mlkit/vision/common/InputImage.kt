// Stand-in for ML Kit's vision input (its detector is native Android code the JVM can't load):
// keeps the luminance (Y) plane of a camera frame for the barcode scanner stand-in.
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(
    val luminance: ByteArray,
    val rowStride: Int,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int
) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val plane = image.planes[0]
            val buffer = plane.buffer.duplicate().apply { rewind() }
            val bytes = ByteArray(buffer.remaining()).also(buffer::get)
            return InputImage(bytes, plane.rowStride, image.width, image.height, rotationDegrees)
        }
    }
}
