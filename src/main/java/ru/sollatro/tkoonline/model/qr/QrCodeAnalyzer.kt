/*
 * Finds QR codes in camera frames with ML Kit and passes the raw text of the first one to a
 * callback. Frames are skipped while isActive returns false or when they carry no image.
 */
package ru.sollatro.tkoonline.model.qr

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class QrCodeAnalyzer(
        private val isActive: () -> Boolean = {true},
        private val onQrCodeScanned: (url: String) -> Unit
): ImageAnalysis.Analyzer {
    private val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()

    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Every exit path closes the frame, since the analysis stream stalls while a frame is left
        // open.
        if (!isActive()) return imageProxy.close()
        val mediaImage = imageProxy.image ?: return imageProxy.close()
        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        val scanner = BarcodeScanning.getClient(options)

        scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    barcodes.firstOrNull()?.rawValue?.also(onQrCodeScanned)
                }
                .addOnCompleteListener {
                    imageProxy.close()
                    scanner.close()
                }
    }
}
