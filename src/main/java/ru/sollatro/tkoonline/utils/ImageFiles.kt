package ru.sollatro.tkoonline.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File

/**
 * Rotation in degrees that the EXIF tags of the image at [path] ask for (0 when it has none).
 */
fun getExifRotation(path: String): Int = ExifInterface(path).rotationDegrees

/**
 * Decodes the image file, turned upright by its EXIF rotation.
 */
fun File.readImage(): Bitmap {
    val bitmap = BitmapFactory.decodeFile(absolutePath)
    val rotation = getExifRotation(absolutePath)
    if (rotation == 0) return bitmap
    val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
