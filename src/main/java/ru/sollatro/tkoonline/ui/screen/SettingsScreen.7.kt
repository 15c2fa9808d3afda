package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.R

@Preview
@Composable
private fun PhoneNumberRequiredDialogPreview() {
    PhoneNumberRequiredDialog(dismiss = { })
}

@Composable
fun PhoneNumberRequiredDialog(dismiss: () -> Unit) {
    // Filling the screen lets the dialog sit centred.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Closing the dialog and pressing OK both run dismiss, so the caller cannot tell them
        // apart.
        AppDialog(
            title = stringResource(R.string.phone_number_is_required_dialog_title),
            close = dismiss
        ) {
            Text(
                text = stringResource(R.string.phone_number_is_required_dialog_text),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.size(32.dp))

            // Modifier.align with a horizontal alignment only compiles inside a ColumnScope, so
            // this depends on AppDialog giving its content that scope.
            AppButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = AppButtonStyle.Green,
                onClick = dismiss,
                text = stringResource(R.string.button_ok)
            )
        }
    }
}
