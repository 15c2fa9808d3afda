/*
 * Keeps one composable lambda instance, built once with its fixed integer key and tracking turned
 * off, then cast to a plain function of Composer and Int.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsBLETurnScreenKt {
    // Preview content: the screen with no-op callbacks
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-647409083`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -647409083,
        tracked = false,
        block = @Composable {
            BLETurnScreen(onShowBLESettings = {}, dismiss = {})
        }) as Function2<Composer, Int, Unit>
}
