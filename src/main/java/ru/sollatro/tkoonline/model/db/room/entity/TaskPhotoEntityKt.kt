/*
 * Turns a photo row's stored image into Base64 text by reading the file, re-encoding it as JPEG
 * and encoding the bytes.
 */
@file:JvmName("TaskPhotoEntityKt")

package ru.sollatro.tkoonline.model.db.room.entity

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import ru.sollatro.tkoonline.utils.readImage

val TaskPhotoEntity.photoBase64: String
    get() {
        val bitmap = file.readImage()
        val bMapStream = ByteArrayOutputStream()
        // Output is always JPEG at quality 100, whatever the source format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bMapStream)
        return Base64.encodeToString(bMapStream.toByteArray(), Base64.DEFAULT)
    }
