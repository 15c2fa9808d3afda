/*
 * Keeps two composable lambdas as object fields, so each is built once and reused: one passes
 * sample tags to DetectedTags at full width, the other shows BleDebugButton.
 */
package ru.sollatro.tkoonline.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$BleTagViewKt` {
    /**
     * Three sample identifiers are passed, and the last has six colon-separated groups where the
     * others have five.
     */
    internal val `lambda$-236794716`: @Composable () -> Unit = {
        DetectedTags(
            listOf(
                "23:33:32:82:90",
                "23:33:32:82:00",
                "23:33:66:32:82:90"
            ), Modifier.fillMaxWidth()
        )
    }

    // Debug button with a no-op click handler
    internal val `lambda$269610741`: @Composable () -> Unit = {
        BleDebugButton(remember { {} })
    }
}
