/*
 * Stops the held map view when the effect is disposed, then clears the state so a stopped view is
 * not kept.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.yandex.mapkit.mapview.MapView

private class TasksMapDisposable(
    private val map: MutableState<MapView?>
) : DisposableEffectResult {
    override fun dispose() {
        map.value?.onStop()
        map.value = null
    }
}
