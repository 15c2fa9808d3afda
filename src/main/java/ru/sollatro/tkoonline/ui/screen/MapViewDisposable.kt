/*
 * Ends a Compose effect by stopping the MapView held in shared state.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.yandex.mapkit.mapview.MapView

private class MapViewDisposable(private val map: MutableState<MapView?>) : DisposableEffectResult {

    override fun dispose() {
        map.value?.onStop()
        // Clearing the shared state means later readers see no map instead of a stopped one.
        map.value = null
    }
}
