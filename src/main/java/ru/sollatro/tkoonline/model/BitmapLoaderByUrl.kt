package ru.sollatro.tkoonline.model

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Loads map icons by URL through the app's image loader.
 */
@Singleton
class BitmapLoaderByUrl @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Null when the icon can't be loaded.
     */
    suspend fun loadIcon(url: String, width: Int, height: Int): Bitmap? {
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(width, height)
            .allowHardware(false)
            .build()
        return context.imageLoader.execute(request).drawable?.toBitmap(width, height)
    }
}
