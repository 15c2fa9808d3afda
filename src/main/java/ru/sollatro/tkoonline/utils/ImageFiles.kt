package ru.sollatro.tkoonline.utils

import androidx.exifinterface.media.ExifInterface

/**
 * Rotation in degrees that the EXIF tags of the image at [path] ask for (0 when it has none).
 */
fun getExifRotation(path: String): Int = runCatching { ExifInterface(path).rotationDegrees }.getOrDefault(0)
