// Stand-in for ML Kit's barcode scanning (its detector is native Android code the JVM can't load):
// gives scanners that hand the image on to ZXing's decoder.
package com.google.mlkit.vision.barcode

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = BarcodeScanner(options)
}
