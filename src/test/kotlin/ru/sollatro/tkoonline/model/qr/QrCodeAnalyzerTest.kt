/*
 * Checks that QrCodeAnalyzer closes every frame it is given and reports nothing, both when the
 * frame holds no code and when its isActive lambda returns false. The frames are LumaFrame
 * objects: an ImageProxy wrapping an android.media.Image whose one plane exposes a caller-supplied
 * luminance array, so the analyzer reads a real YUV_420_888 buffer without a camera. The main
 * looper is idled after both calls, so any callback posted there runs before the assertions.
 */
package ru.sollatro.tkoonline.model.qr

import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QrCodeAnalyzerTest {

    // Decoding itself runs through the stand-in camera and the login screen in MainActivityTest.
    @Test
    fun frameWithoutCodeAndFrameSkippedWhileInactiveAreBothReleased() {
        val scanned = mutableListOf<String>()
        // Every byte is -1, 255 when read unsigned, which makes a uniformly white 100×100 frame
        // with nothing to decode.
        val blank = LumaFrame(ByteArray(100 * 100) { -1 }, 100)
        QrCodeAnalyzer(onQrCodeScanned = { scanned += it }).analyze(blank)
        val ignored = LumaFrame(ByteArray(100 * 100) { -1 }, 100)
        QrCodeAnalyzer(isActive = { false }, onQrCodeScanned = { scanned += it }).analyze(ignored)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<String>(), scanned)
        assertEquals(listOf(true, true), listOf(blank.closed, ignored.closed))
    }

    /** A square grey camera frame (YUV_420_888; only its Y plane is read). */
    private class LumaFrame(private val luma: ByteArray, private val size: Int) : ImageProxy {
        /**
         * Set only by close(); the test reads it to show that the analyzer released the frame on
         * both paths.
         */
        var closed = false
        private val media = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
                // Row stride equals the width and the pixel stride is 1, so the plane is a tightly
                // packed size×size array: 10,000 bytes for the 100-pixel frames.
                override fun getRowStride() = size
                override fun getPixelStride() = 1
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
            })
            override fun close() {}
        }
        override fun close() { closed = true }
        override fun getCropRect() = Rect(0, 0, size, size)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = media.format
        override fun getHeight() = size
        override fun getWidth() = size
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo(): ImageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0L, 0, Matrix(), 0)
        override fun getImage(): Image = media
    }
}
