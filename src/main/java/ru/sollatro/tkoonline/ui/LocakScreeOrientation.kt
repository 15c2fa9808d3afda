/*
 * Forces the hosting activity into the given orientation while this composable is in composition,
 * then restores the previous value when it leaves.
 */
package ru.sollatro.tkoonline.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun LockScreenOrientation(orientation: Int) {
    val context = LocalContext.current
    // Keyed on Unit, so the lock is applied once when the composable enters composition; later
    // changes to orientation are not applied.
    DisposableEffect(Unit) {
        // With no Activity among the context wrappers, the effect does nothing.
        val activity = context.findActivity() ?: return@DisposableEffect onDispose {}
        val originalOrientation = activity.requestedOrientation
        activity.requestedOrientation = orientation
        onDispose {
            // Restore original orientation when view disappears
            activity.requestedOrientation = originalOrientation
        }
    }
}

private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
