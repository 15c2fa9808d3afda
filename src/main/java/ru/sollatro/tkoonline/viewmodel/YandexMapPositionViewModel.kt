/*
 * Remembers the last camera position of the map it is bound to, listening to one MapView at a time
 * and detaching when the view model is cleared.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.mapview.MapView
import javax.inject.Inject

class YandexMapPositionViewModel @Inject constructor(
) : ViewModel() {
    var cameraPostion: CameraPosition? = null
        private set

    private var unbind: (() -> Unit)? = null

    private val cameraListener = CameraListener { _, newCameraPosition, _, _ ->
        cameraPostion = newCameraPosition
    }

    fun bindTo(mapView: MapView) {
        // Detaches from any earlier map first, so camera changes come from the newest view only.
        unbind?.invoke()
        mapView.mapWindow.map.addCameraListener(cameraListener)
        unbind = { mapView.mapWindow.map.removeCameraListener(cameraListener) }
    }

    private fun unbind() {
        unbind?.invoke()
        unbind = null
    }

    /**
     * Removes the listener so the map stops calling into a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        unbind()
    }
}
