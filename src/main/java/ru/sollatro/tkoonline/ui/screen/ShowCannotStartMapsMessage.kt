/*
 * Shows the given text as a snackbar; the call suspends until the snackbar is dismissed.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.material3.SnackbarHostState

/** Показать сообщение в [SnackbarHostState]. */
suspend fun showCannotStartMapsMessage(snackBarHostState: SnackbarHostState, canNotStartYandexMapsMessage: String) {
    snackBarHostState.showSnackbar(canNotStartYandexMapsMessage)
}
