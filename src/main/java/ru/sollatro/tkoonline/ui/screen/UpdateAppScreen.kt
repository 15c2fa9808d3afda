/*
 * Shows a full-screen, grey-backed notice that a new app version is downloading. When `progress`
 * is null it shows an indeterminate spinner; otherwise it shows a whole-number percentage and a
 * spinner filled to that fraction. The two previews render one branch each.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.GREY_SHADOW
import ru.sollatro.tkoonline.ui.theme.WHITE

/**
 * Previews the branch for a download whose progress is not known.
 */
@Preview
@Composable
fun UpdateAppScreenNoProgress() {
    UpdateAppScreen(progress = null)
}

@Preview
@Composable
fun UpdateAppScreenWithProgress() {
    UpdateAppScreen(progress = 0.4f)
}

@Composable
fun UpdateAppScreen(progress: Float?) {
    // The Column below sets its own `align(Alignment.Center)`, which overrides the Box's TopStart
    // default.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(GREY_SHADOW),
        contentAlignment = Alignment.TopStart
    ) {
        Column (
            modifier = Modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.download_new_version),
                color = WHITE
            )

            // A null `progress` means no fraction is known, so the spinner below runs without an
            // end.
            if (progress == null) {
                CircularProgressIndicator(
                    color = WHITE
                )
            } else {
                // `progress` is a 0..1 fraction, rounded to a whole percent here: 0.4f becomes
                // "40", and 0.456f becomes "46".
                val value = String.format("%.0f", progress * 100)
                Text(
                    text = stringResource(id = R.string.downloaded) + " $value%",
                    color = WHITE
                )

                CircularProgressIndicator(
                    progress = {
                        progress
                    },
                    color = WHITE
                )
            }
        }
    }
}
