package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.yandex.mapkit.mapview.MapView

private class MapViewDisposable(
    private val map: MutableState<MapView?>,
) : DisposableEffectResult {
    /**
     * Stops the map before dropping the reference, so nothing reuses a stopped view.
     */
    override fun dispose() {
        map.value?.onStop()
        map.value = null
    }
}
