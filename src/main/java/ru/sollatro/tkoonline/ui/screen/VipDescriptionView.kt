/*
 * Shows a modal dialog with a description in large title style and one grey OK button. The preview
 * below toggles the dialog with local state. Both the OK button and a dismissal from outside the
 * dialog call the same onDismissRequest callback. The caller decides whether the dialog is shown.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

/**
 * The confirm slot is left empty, so the only action is the dismiss button. The dialog stays up
 * until the caller stops composing it.
 */
@Composable
fun VipDescriptionView(
    description: String,
    onDismissRequest: () -> Unit,
) = AlertDialog(
    onDismissRequest = onDismissRequest,
    confirmButton = {},
    dismissButton = {
        AppButton(
            style = AppButtonStyle.Grey,
            onClick = onDismissRequest,
            text = stringResource(id = R.string.button_ok),
        )
    },
    text = {
        Text(
            text = description,
            style = MaterialTheme.typography.titleLarge,
        )
    },
)

@PreviewLightDark
@Composable
private fun VipDescriptionViewPreview() {
    // The value starts as true, so the preview opens with the dialog already visible.
    val expanded = remember { mutableStateOf(true) }
    RecycleDriverAppTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            if (expanded.value) {
                VipDescriptionView(
                    description = "Зачем-то надо выполнять это действие",
                    onDismissRequest = { expanded.value = false },
                )
            } else {
                // After the dialog is dismissed, this button sets the flag back to true and
                // reopens it.
                Button(onClick = { expanded.value = true }) {
                    Text("Вызвать описание")
                }
            }
        }
    }
}
