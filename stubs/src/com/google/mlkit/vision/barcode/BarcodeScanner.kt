// Stand-in for ML Kit's barcode scanning (its detector is native Android code the JVM can't load):
// decodes the luminance of an InputImage with ZXing and answers with the barcodes found, as a Task.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) {
    private val zxingFormats = mapOf(Barcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE)

    fun process(image: InputImage): Task<List<Barcode>> {
        val formats = options.formats.mapNotNull { format -> zxingFormats[format]?.let { format to it } }.toMap()
        val reader = MultiFormatReader().apply {
            setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats.values.toList(), DecodeHintType.TRY_HARDER to true))
        }
        val source = PlanarYUVLuminanceSource(
            image.luminance, image.rowStride, image.height, 0, 0, image.width, image.height, false
        )
        val barcodes = try {
            val result = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            listOf(Barcode(formats.entries.first { it.value == result.barcodeFormat }.key, result.text))
        } catch (e: ReaderException) {
            // No barcode in the picture: ML Kit answers with an empty list.
            emptyList()
        }
        return Tasks.forResult(barcodes)
    }

    // ZXing's reader holds no native detector, so there is nothing to release.
    fun close() {}
}
