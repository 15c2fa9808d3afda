// Stand-in for ML Kit's barcode scanning (its detector is native Android code the JVM can't load):
// a barcode found in an image.
package com.google.mlkit.vision.barcode.common

class Barcode(val format: Int, val rawValue: String?) {
    companion object {
        const val FORMAT_QR_CODE = 256
    }
}
