/*
 * Caches rendered marker bitmaps in a concurrent map so identical markers reuse one bitmap.
 * getImageFor returns null on a miss, and setImageFor overwrites any existing entry.
 */
package ru.sollatro.tkoonline.ui.icon

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentHashMap
import ru.sollatro.tkoonline.model.local.IMarkerStatus

class MapIconStorage {

    private val icons = ConcurrentHashMap<String, Bitmap>()

    fun getImageFor(status: IMarkerStatus, iconUrl: String?, width: Int, height: Int, text: String?) =
        icons[keyFrom(status, iconUrl, width, height, text)]

    fun setImageFor(image: Bitmap, status: IMarkerStatus, iconUrl: String?, width: Int, height: Int, text: String?) {
        icons[keyFrom(status, iconUrl, width, height, text)] = image
    }

    fun clear() {
        // Recycling makes any bitmap a caller still holds unusable, so callers must drop their
        // references before calling clear.
        icons.values.forEach(Bitmap::recycle)
        icons.clear()
    }

    companion object {
        /**
         * A null iconUrl is written as the word null, and null or empty text both end the key with
         * a space, so they share one entry.
         */
        private fun keyFrom(status: IMarkerStatus, iconUrl: String?, width: Int, height: Int, text: String?) =
                "${status.title} $iconUrl [$width $height] ${text ?: ""}"
    }
}
