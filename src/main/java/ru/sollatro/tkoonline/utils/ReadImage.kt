package ru.sollatro.tkoonline.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException

/**
 * Decodes the image file at this path; throws when the file is missing or not an image.
 */
fun String.readImage(): Bitmap =
    BitmapFactory.decodeFile(this) ?: throw IOException("Can not read image from $this")
