/*
 * Shows a Bluetooth dialog with a centred message and a green settings button, built from string
 * resources. The screen holds no state, so the caller decides what opening settings and dismissing
 * do.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Preview
@Composable
private fun BLETurnScreenPreview() {
    RecycleDriverAppTheme {
        // Empty callbacks let the preview render the dialog with no settings or dismiss behaviour.
        BLETurnScreen({}, {})
    }
}

@Composable
fun BLETurnScreen(
    onShowBLESettings: () -> Unit,
    dismiss: () -> Unit,
) {
    AppDialog(
        title = stringResource(R.string.ble_turn_off),
        dismiss = dismiss
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.ble_turn_on_message),
            style = bodyTextStyle
        )
        Spacer(Modifier.size(32.dp))
        // The button only forwards taps to onShowBLESettings, and dismissal goes through the
        // dismiss callback given to AppDialog.
        AppButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = AppButtonStyle.Green,
            onClick = onShowBLESettings,
            text = stringResource(R.string.ble_settings)
        )
    }
}

/**
 * The getter must be composable because it reads MaterialTheme.typography, and ReadOnlyComposable
 * marks that it only reads composition state.
 */
private val bodyTextStyle
    @Composable
    @ReadOnlyComposable
    get() = MaterialTheme.typography.titleLarge.copy(
        color = BLACK,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    )
