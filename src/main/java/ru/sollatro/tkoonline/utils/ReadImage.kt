package ru.sollatro.tkoonline.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes the image file at this path.
 */
fun String.readImage(): Bitmap = BitmapFactory.decodeFile(this)
