/*
 * Composables that attach a barcode image-analysis use case to a camera view. BarcodeScannerView
 * takes the analysis use case from BarcodeAnalyzerViewModel, gives it the QrCodeAnalyzer through
 * setAnalyzer in a LaunchedEffect, and hands that use case to CameraXView together with the
 * preview view model. The preview shows the last scanned code under the camera and clears it 200
 * ms after the latest scan.
 */
package ru.sollatro.tkoonline.ui.camera

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.qr.QrCodeAnalyzer
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel

@Composable
fun BarcodeScannerView(
  modifier: Modifier = Modifier,
  barcodeAnalyzerViewModel: BarcodeAnalyzerViewModel,
  cameraPreviewViewModel: CameraPreviewViewModel,
  qrCodeAnalyzer: QrCodeAnalyzer,
  lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
  // This value is passed to CameraXView as its only extra use case, next to whatever CameraXView
  // builds from cameraPreviewViewModel.
  val barcodeAnalyzer = barcodeAnalyzerViewModel.imageAnalysis
  val context = LocalContext.current
  // Keyed on lifecycleOwner, so setAnalyzer runs on first composition and again only when the
  // owner changes, not on every recomposition.
  LaunchedEffect(
    lifecycleOwner
  ) {
    barcodeAnalyzerViewModel.setAnalyzer(context.applicationContext, qrCodeAnalyzer)
  }
  CameraXView(
    modifier = modifier,
    lifecycleOwner = lifecycleOwner,
    cameraPreviewViewModel = cameraPreviewViewModel,
    useCases = arrayOf(barcodeAnalyzer)
  )
}

@Preview
@Composable
private fun BarcodeScannerViewPreview() {
  var lastScannedCode by remember { mutableStateOf("") }
  // Holds the pending clear-timer so that a new scan can cancel the one before it.
  var scanJob: Job? by remember { mutableStateOf(null) }
  val coroutineScope = rememberCoroutineScope()
  // Remembered per coroutineScope, so it keeps one lambda instance across recompositions. It reads
  // and writes the delegated state holders, not copies of their values.
  val onCodeScanned = remember(coroutineScope) {
    { code: String ->
      logModel("Scanned code: $code")
      // Only the newest scan's timer survives. With scans at 0 ms and 150 ms, the first job is
      // cancelled and the text clears at 350 ms.
      scanJob?.cancel() // Отменяем предыдущий таймаут
      lastScannedCode = code
      // Запускаем новый отложенный сброс
      scanJob = coroutineScope
        .launch {
          delay(200)
          lastScannedCode = ""
        }
    }
  }

  RecycleDriverAppTheme {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      val barcodeAnalyzerViewModel: BarcodeAnalyzerViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
      val cameraPreviewViewModel: CameraPreviewViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
      BarcodeScannerView(
        modifier = Modifier
          .fillMaxWidth()
          .weight(1f),
        barcodeAnalyzerViewModel = barcodeAnalyzerViewModel,
        cameraPreviewViewModel = cameraPreviewViewModel,
        qrCodeAnalyzer = QrCodeAnalyzer(
          onQrCodeScanned = onCodeScanned
        )
      )
      // Shows an empty line until a code is scanned and again after each reset.
      Text(
        text = lastScannedCode,
        modifier = Modifier
          .fillMaxWidth(),
        textAlign = TextAlign.Center
      )
    }
  }
}
