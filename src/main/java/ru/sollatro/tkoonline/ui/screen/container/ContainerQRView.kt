/*
 * Shows a clickable column with an empty text line, a 48dp grey QR-scanner icon and a
 * "scanned/total" counter under it. Tapping anywhere in the column calls onClick, and the preview
 * renders it on phone and tablet with fixed counts.
 */
package ru.sollatro.tkoonline.ui.screen.container

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.ui.theme.TAB_TEXT_GREY

@Composable
@Preview(device = Devices.PIXEL_9)
@Preview(device = Devices.TABLET)
private fun ContainerQRViewPreview() {
    // The preview's onClick steps this index around modulo maxValue, so 9 goes to (9 + 1) % 10 =
    // 0, while the view itself always shows 2/10.
    val currentIndexState = remember { mutableIntStateOf(0) }
    val maxValue = remember { 10 }
    RecycleDriverAppTheme {
        ContainerQRView(
            scannedCount = 2,
            totalCount = 10,
            onClick = { currentIndexState.intValue = (currentIndexState.intValue + 1) % maxValue },
            modifier = Modifier
        )
    }
}


@Composable
fun ContainerQRView(
    scannedCount: Int,
    totalCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .clickable {
                onClick.invoke()
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The empty Text takes up one line of text height above the icon.
        Text("")
        Icon(
            painter = painterResource(id = R.drawable.baseline_qr_code_scanner_24),
            contentDescription = null,
            tint = TAB_TEXT_GREY,
            modifier = Modifier.size(48.dp)
        )
        // Both numbers are printed as given, so 2 and 10 give "2/10".
        Text("$scannedCount/$totalCount", color = TAB_TEXT_GREY)
    }
}
