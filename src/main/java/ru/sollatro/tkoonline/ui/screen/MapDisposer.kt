/*
 * Disposal result that stops the held map view, if any, then clears the state.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.yandex.mapkit.mapview.MapView

internal class MapDisposer(
    private val map: MutableState<MapView?>
) : DisposableEffectResult {

    override fun dispose() {
        map.value?.onStop()
        map.value = null
    }
}
