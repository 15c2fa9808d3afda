// Stand-in for Yandex MapKit, which is not served here: an image for a placemark icon.
package com.yandex.runtime.image

import android.graphics.Bitmap

class ImageProvider private constructor(val image: Bitmap?) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap?) = ImageProvider(bitmap)
    }
}
