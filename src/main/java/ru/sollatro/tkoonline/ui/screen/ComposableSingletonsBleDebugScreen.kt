/*
 * Supplies one cached composable lambda that draws BleDebugScreen with a back action that does
 * nothing and a fixed list of sample tag records. The lambda is created once, when the object is
 * first loaded, under its own integer key with tracking turned off. It is then cast to a function
 * of Composer and Int so callers can invoke it directly.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.TiltStatus

object `ComposableSingletons$BleDebugScreenKt` {
    // Preview content: the debug screen filled with four sample tags
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1245150157`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1245150157,
        tracked = false,
        block = @Composable {
            // All four BleTagEntity values have the same address, readings and container id 1, so
            // the list shows four matching rows. Their timestamp is read from
            // System.currentTimeMillis each time this block runs, so it shows when the screen was
            // composed rather than a fixed moment.
            BleDebugScreen(
                onBackClick = {},
                bleTagsSeenDebugListPlaceholder = listOf(
                    BleTagEntity(
                        bleAddress = "32:23:42:23:21",
                        tiltStatus = TiltStatus.Init,
                        timestamp = System.currentTimeMillis(),
                        battery = 60,
                        interval = 3,
                        rssi = 3.3f,
                        containerId = 1L
                    ),
                    BleTagEntity(
                        bleAddress = "32:23:42:23:21",
                        tiltStatus = TiltStatus.Init,
                        timestamp = System.currentTimeMillis(),
                        battery = 60,
                        interval = 3,
                        rssi = 3.3f,
                        containerId = 1L
                    ),
                    BleTagEntity(
                        bleAddress = "32:23:42:23:21",
                        tiltStatus = TiltStatus.Init,
                        timestamp = System.currentTimeMillis(),
                        battery = 60,
                        interval = 3,
                        rssi = 3.3f,
                        containerId = 1L
                    ),
                    BleTagEntity(
                        bleAddress = "32:23:42:23:21",
                        tiltStatus = TiltStatus.Init,
                        timestamp = System.currentTimeMillis(),
                        battery = 60,
                        interval = 3,
                        rssi = 3.3f,
                        containerId = 1L
                    )
                )
            )
        }) as Function2<Composer, Int, Unit>
}
