/*
 * Shows a short snackbar with the given message and action label, and suspends until it is
 * dismissed or its action is pressed.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

private suspend fun showNoKpPhotoAlert(
    snackbarHostState: SnackbarHostState,
    noKpPhotoAlert: String,
    okText: String,
) {
    snackbarHostState.showSnackbar(
        message = noKpPhotoAlert,
        actionLabel = okText,
        duration = SnackbarDuration.Short
    )
}
