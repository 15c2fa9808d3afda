/*
 * Holds one CameraX image-analysis use case that keeps only the newest frame in YUV_420_888
 * format. It attaches a QR analyzer that runs on the main-thread executor.
 */
package ru.sollatro.tkoonline.viewmodel

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.sollatro.tkoonline.model.qr.QrCodeAnalyzer

class BarcodeAnalyzerViewModel @Inject constructor() : ViewModel() {

    /**
     * Built on first access, so each later access and each analyzer call use the same instance.
     */
    val imageAnalysis: ImageAnalysis by lazy {
        ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .build()
    }

    fun setAnalyzer(context: Context, qrCodeAnalyzer: QrCodeAnalyzer) {
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), qrCodeAnalyzer)
    }
}
