/*
 * Turns scanned QR text into TaskCodeQR values. TaskQRScannerView creates one QrCodeAnalyzer per
 * composition and hands it, with both view models, to BarcodeScannerView. The analyzer's callback
 * parses each string as JSON into TaskCodeQR and passes the result to onScanCode, logging and
 * dropping text that fails to parse. The preview stacks the scanner above a list and keeps a set
 * of codes already seen, so a repeat is logged as skipped and the list shows each distinct code
 * re-encoded as JSON.
 */
package ru.sollatro.tkoonline.ui.codes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.TaskCodeQR
import ru.sollatro.tkoonline.model.qr.QrCodeAnalyzer
import ru.sollatro.tkoonline.ui.camera.BarcodeScannerView
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel

@Preview
@Composable
private fun TaskQRScannerViewPreview() {
    // A plain mutable set, not Compose state: remember keeps it across recompositions, but adding
    // to it redraws nothing, so the list is driven by state instead.
    val scannedCodes = remember {
        mutableSetOf<TaskCodeQR>()
    }
    val state = remember {
        mutableStateOf(listOf<String>())
    }
    val json = remember {
        Json
    }
    RecycleDriverAppTheme {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            val barcodeAnalyzerViewModel = viewModel<BarcodeAnalyzerViewModel>()
            val cameraPreviewViewModel = viewModel<CameraPreviewViewModel>()
            val onScanCode = remember(scannedCodes, json) {
                { taskQR: TaskCodeQR ->
                    if (scannedCodes.add(taskQR)) {
                        // Assigns a freshly built list from the whole set, so the LazyColumn below
                        // recomposes.
                        state.value = scannedCodes.map { json.encodeToString(it) }
                        logModel("Scanned TaskQR = $taskQR")
                    } else {
                        logModel("Skip TaskQR = $taskQR")
                    }
                }
            }
            TaskQRScannerView(
                modifier = Modifier.weight(1f),
                onScanCode = onScanCode,
                barcodeAnalyzerViewModel = barcodeAnalyzerViewModel,
                cameraPreviewViewModel = cameraPreviewViewModel,
            )
            LazyColumn(
                modifier = Modifier.weight(1f),
            ) {
                items(state.value) {
                    Text(it)
                }
            }
        }
    }
}

@Composable
fun TaskQRScannerView(
    modifier: Modifier = Modifier,
    onScanCode: (TaskCodeQR) -> Unit,
    barcodeAnalyzerViewModel: BarcodeAnalyzerViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    val json = remember { Json }
    // remember has no keys, so the analyzer and its lambda are built once and keep calling the
    // first onScanCode even if a later recomposition passes a different one.
    val analyzer = remember {
        QrCodeAnalyzer(onQrCodeScanned = {
            try {
                // The decode target type is inferred from onScanCode's parameter, TaskCodeQR.
                onScanCode(json.decodeFromString(it))
            } catch (e: Throwable) {
                logModel("Can't parse QRCode $it")
                logModel(e)
            }
        })
    }
    BarcodeScannerView(
        modifier = modifier,
        barcodeAnalyzerViewModel = barcodeAnalyzerViewModel,
        cameraPreviewViewModel = cameraPreviewViewModel,
        qrCodeAnalyzer = analyzer,
        lifecycleOwner = lifecycleOwner
    )
}
