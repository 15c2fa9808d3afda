package ru.sollatro.tkoonline.viewmodel

import android.os.Looper
import androidx.camera.camera2.Scene
import androidx.camera.camera2.StandInCamera
import androidx.activity.ComponentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.qr.QRCodeAuthInfo
import ru.sollatro.tkoonline.model.qr.QrCodeAnalyzer
import kotlinx.serialization.json.Json

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraTest {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun photoTakenWithTheBoundCameraIsSavedAsJpeg() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val preview = CameraPreviewViewModel()
        val capture = TakeCaptureViewModel()
        val bind = MainScope().launch { preview.bindToCamera(context, activity, capture.imageCapture) }
        waitFor { bind.isCompleted }

        var photo: File? = null
        var error: Exception? = null
        assertTrue(capture.startTakePhoto(context, { photo = it }, { error = it }))
        waitFor { photo != null || error != null }

        assertNull(error)
        val bytes = photo!!.readBytes()
        assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun qrCodeTheCameraSeesReachesTheAnalyzerAsLoginInfo() {
        val text = """{"car_id":42,"pass":"secret","reg_num":"A123BC","server":"http://127.0.0.1:8080/"}"""
        // A 300 px code in the middle of a white 640x480 picture.
        val qr = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val scene = StandInCamera.scene
        StandInCamera.scene = Scene(640, 480, ByteArray(640 * 480) { i ->
            val (x, y) = i % 640 - 170 to i / 640 - 90
            if (x in 0 until 300 && y in 0 until 300 && qr[x, y]) 0 else -1
        })
        try {
            val context = RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            val scanned = mutableListOf<String>()
            val barcodeAnalyzer = BarcodeAnalyzerViewModel()
            barcodeAnalyzer.setAnalyzer(context, QrCodeAnalyzer(onQrCodeScanned = { scanned += it }))
            MainScope().launch { CameraPreviewViewModel().bindToCamera(context, activity, barcodeAnalyzer.imageAnalysis) }
            waitFor { scanned.isNotEmpty() }

            assertEquals(text, scanned[0])
            assertEquals("42", Json.decodeFromString(QRCodeAuthInfo.serializer(), scanned[0]).getLogin())
        } finally {
            StandInCamera.scene = scene
        }
    }
}
