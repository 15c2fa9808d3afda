/*
 * Runs a CameraX back-camera preview for a Compose screen and exposes controls for the torch, zoom
 * and focus. The preview use case passes each surface request to a StateFlow that the UI collects,
 * and records the surface size so that taps can become metering points. Torch, zoom and focus
 * calls do nothing until bindToCamera has run, and again after unbindCamera, because the camera
 * state is null then. The torch and zoom flows follow whichever camera is currently bound.
 */
package ru.sollatro.tkoonline.viewmodel

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.TorchState
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import ru.sollatro.tkoonline.log.logUI
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class CameraPreviewViewModel @Inject constructor(
) : ViewModel() {

    /**
     * CameraX calls onSurfaceRequest whenever this preview needs a surface to draw into.
     */
    private val cameraPreviewUseCase = Preview.Builder()
        .build()
        .apply { setSurfaceProvider(::onSurfaceRequest) }
    private val _processCameraProviderFlow = MutableStateFlow<ProcessCameraProvider?>(null)

    /**
     * Holds null while no camera is bound, and every control method checks it first.
     */
    private var _cameraState = MutableStateFlow<Camera?>(null)
    private val cameraInfoFlow: Flow<CameraInfo?>
        get() = _cameraState.map { it?.cameraInfo }
    /**
     * Emits null when there is no camera or it has no flash unit, and otherwise true only while
     * the torch is ON. flatMapLatest drops the old camera's LiveData after a rebind.
     */
    val lightState: Flow<Boolean?>
        get() = cameraInfoFlow.flatMapLatest {
            it?.takeIf { it.hasFlashUnit() }
                ?.torchState
                ?.map { t -> t?.let { it == TorchState.ON } }
                ?.asFlow()
                ?: flow<Boolean?> { emit(null) }
        }
    /**
     * While no camera is bound this emits nothing, so collectors get no value rather than a null.
     */
    val zoomRatioState: Flow<ZoomState?>
        get() = cameraInfoFlow.flatMapLatest {
            it?.zoomState
                ?.asFlow()
                ?: emptyFlow()
        }

    private val _surfaceRequest = MutableStateFlow<SurfaceRequest?>(null)
    val surfaceRequest: StateFlow<SurfaceRequest?>
        get() = _surfaceRequest.asStateFlow()

    /**
     * Stays null until the first surface request arrives, so focusOnPoint ignores taps before
     * then.
     */
    private var _surfaceMeteringPointFactory: SurfaceOrientedMeteringPointFactory? = null

    fun enableTorch(torch: Boolean) {
        _cameraState.value?.takeIf { it.cameraInfo.hasFlashUnit() }
            ?.cameraControl
            ?.enableTorch(torch)
    }

    suspend fun bindToCamera(
        appContext: Context,
        lifecycleOwner: LifecycleOwner,
        vararg useCases: UseCase
    ) {
        logUI("bindCamera")
        // Suspends until the provider is ready, and the provider is stored so unbindCamera can
        // release it later.
        val cameraProvider = ProcessCameraProvider.awaitInstance(appContext)
        _processCameraProviderFlow.update { cameraProvider }

        _cameraState.update {
            // Unbinding first makes a rebind replace the earlier use cases rather than add to
            // them. The preview always comes first, followed by the caller's use cases.
            cameraProvider.unbindAll()
            cameraProvider
                .bindToLifecycle(
                    lifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    *(listOf(cameraPreviewUseCase) + useCases).toTypedArray()
                )
                .also { startAutofocus(it) }
        }
    }

    fun unbindCamera() {
        logUI("unbindCamera")
        _processCameraProviderFlow.value?.unbindAll()
        _processCameraProviderFlow.update { null }
        _cameraState.update { null }
    }


    private fun startAutofocus(camera: Camera) {
        // With a 1x1 factory, the point (0.5, 0.5) is the centre of any surface, so the first
        // focus aims at the middle of the frame.
        val point: MeteringPoint = SurfaceOrientedMeteringPointFactory(1f, 1f)
            .createPoint(.5f, .5f)
        val action = FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF
            or FocusMeteringAction.FLAG_AE
            or FocusMeteringAction.FLAG_AWB
        ).apply {
            // Focus, exposure and white-balance metering is cancelled after two seconds.
            setAutoCancelDuration(2, TimeUnit.SECONDS)
        }.build()
        camera.cameraControl.startFocusAndMetering(action)
    }

    /**
     * The tap is read in preview-surface pixels because the factory is sized to the surface
     * resolution. For example, on a 1920x1080 surface, a tap at (960, 540) focuses on the centre.
     */
    fun focusOnPoint(tapCords: Offset) {
        _cameraState.value
            ?.cameraControl
            ?.also { cameraControl ->
                _surfaceMeteringPointFactory?.run {
                    this.createPoint(tapCords.x, tapCords.y)
                        ?.also { meteringPoint ->
                            logUI("Camera focus on (${tapCords.x}, ${tapCords.y})")
                            FocusMeteringAction.Builder(meteringPoint).build()
                                .run(cameraControl::startFocusAndMetering)
                        }
                }
            }

    }

    /**
     * The ratio should lie within the range that zoomRatioState reports, and the future returned
     * by setZoomRatio is not observed.
     */
    fun setZoomRatio(zoomRatio: Float) {
        _cameraState.value?.cameraControl
            ?.setZoomRatio(zoomRatio)
    }


    /**
     * Each new request replaces the previous one and rebuilds the metering factory for the new
     * resolution.
     */
    private fun onSurfaceRequest(newSurfaceRequest: SurfaceRequest) {
        _surfaceRequest.update { newSurfaceRequest }

        _surfaceMeteringPointFactory =
            SurfaceOrientedMeteringPointFactory(
                newSurfaceRequest.resolution.width.toFloat(),
                newSurfaceRequest.resolution.height.toFloat()
            )
    }

}
