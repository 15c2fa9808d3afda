/*
 * Runs a full-screen photo capture screen: a CameraX preview fills the box, with a transparent
 * layer above it for pinch zoom, a torch toggle, preset zoom chips and a shutter button. Zoom and
 * torch state flow in from CameraPreviewViewModel and are written back through its setters.
 * Captures go through TakeCaptureViewModel, whose inProgress flag blocks a second shot while one
 * is running. The volume keys also take a photo, which needs the root box to hold focus. The
 * resulting file goes to onTakePhoto together with the caller's tag.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.camera.core.ZoomState
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.sharp.FlashOff
import androidx.compose.material.icons.sharp.FlashOn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import java.io.File
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.ui.camera.CameraXView
import ru.sollatro.tkoonline.ui.camera.ZoomControlView
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel
import ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel

@Composable
fun TakePhotoScreen(
    takeCaptureViewModel: TakeCaptureViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel,
    tag: String,
    onTakePhoto: (photoFile: File, tag: String) -> Unit,
    onFailed: (Throwable) -> Unit = {
        logModel("TakePhoto failed")
        logModel(it)
    }
) {
    // This is null until the view model emits, and while it is null the torch button is not drawn.
    val lightState: Boolean? by cameraPreviewViewModel.lightState.collectAsState(null)
    val inProgress: Boolean by takeCaptureViewModel.inProgress.collectAsState()
    val context = LocalContext.current
    // The inProgress check uses the value read at the last recomposition, so taps or key presses
    // during a running capture start nothing.
    val makePhoto: () -> Unit = {
        if (!inProgress) {
            takeCaptureViewModel.startTakePhoto(context, { file -> onTakePhoto(file, tag) }, { error -> onFailed(error) })
        }
    }
    val zoomState: ZoomState? by cameraPreviewViewModel.zoomRatioState.collectAsState(null)
    // The chip selection is kept apart from the camera ratio. It is remembered, so it is seeded
    // only once, with 1 if no zoom state has arrived yet.
    val zoomUi = remember { mutableStateOf(zoomState?.zoomRatio ?: 1f) }

    // обновляем ui только при измении на 0.6
    zoomState?.zoomRatio?.let {
        // For example, with the selection at 1, pinching to 1.5 leaves chip 1 selected, and
        // reaching 1.7 moves the selection to 1.7.
        if (abs(it - zoomUi.value) > 0.6) {
            zoomUi.value = it
        }
    }
    // Holds the timestamp of the last handled key event, shared by every key and not just the
    // volume keys.
    val lastZoom = remember { mutableLongStateOf(0L) }
    val focusRequester = remember { FocusRequester() }
    // Runs once. Without focus the box receives no key events and the volume keys do nothing.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onKeyEvent { event ->
                // events arriving within 10 ms of the previous one are consumed without action
                var result = true
                if (System.currentTimeMillis() - lastZoom.longValue > 10) {
                    lastZoom.longValue = System.currentTimeMillis()
                    when (event.key) {
                        // Only the first KeyDown of a press shoots, so holding a volume key takes
                        // one photo. The matching KeyUp is still consumed because result stays
                        // true.
                        Key.VolumeDown, Key.VolumeUp -> if (event.type == KeyEventType.KeyDown && event.nativeKeyEvent.repeatCount == 0) makePhoto()
                        else -> result = false
                    }
                }
                result
            }
            .focusRequester(focusRequester)
            .focusable()
            .background(Color.LightGray),
        contentAlignment = Alignment.TopStart
    ) {
        CameraXView(
            modifier = Modifier.fillMaxSize(),
            cameraPreviewViewModel = cameraPreviewViewModel,
            useCases = arrayOf(takeCaptureViewModel.imageCapture)
        )

        // This transparent overlay sits above the preview so that it receives the pinch gestures.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // zoom is the scale factor of each gesture event; it multiplies the current
                    // ratio and the result is clamped. For example, ratio 2 and zoom 1.1 give 2.2,
                    // or the maximum ratio if that is lower.
                    detectTransformGestures { _, _, zoom, _ ->
                        zoomState?.apply {
                            val newZoom = zoomRatio * zoom
                            cameraPreviewViewModel.setZoomRatio(max(minZoomRatio, min(maxZoomRatio, newZoom)))
                        }
                    }
                }
        )
        lightState?.let {
            IconButton(
                onClick = {
                    cameraPreviewViewModel.enableTorch(!it)
                },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp)
            ) {
                Icon(
                    imageVector = if (it) {
                        Icons.Sharp.FlashOff
                    } else {
                        Icons.Sharp.FlashOn
                    },
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = Color.White,
                )
            }
        }
        // The chips and the shutter button appear only once zoom state is known, so the shutter
        // cannot be tapped before that.
        zoomState?.let { zoom ->
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val ratios: List<Float> = createAvailableZooms(zoom.minZoomRatio, zoom.maxZoomRatio)
                ZoomControlView(values = ratios, selectedValue = zoomUi.value) {
                    zoomUi.value = it
                    // Chip values can fall outside the camera's range because 0.5 is always
                    // offered, so the value is clamped. For example, 0.5 with a minimum of 1 sets
                    // 1, while zoomUi keeps 0.5 until the camera ratio differs from it by more
                    // than 0.6.
                    cameraPreviewViewModel.setZoomRatio(max(zoom.minZoomRatio, min(zoom.maxZoomRatio, it)))
                }

                IconButton(
                    onClick = makePhoto,
                    modifier = Modifier.size(80.dp),
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Circle,
                            contentDescription = null,
                            modifier = Modifier.size(80.dp),
                            tint = Color.White,
                        )
                    }
                )
            }
        }
    }
}

/**
 * Builds the preset chips: 0.5 always, 1 and 2 when max exceeds them, and 5 only when max exceeds
 * 5.
 */
private fun createAvailableZooms(min: Float, max: Float): List<Float> {
    return buildList {
        add(0.5f)
        listOf(1f, 2f).forEach {
            if (max > it) {
                add(it)
            }
        }
        var maxZoom = 5f
        maxZoom = min(maxZoom, max)
        // Because maxZoom is min(5, max), this holds only when max > 5, which makes maxZoom 5. For
        // example, max 10 gives [0.5, 1, 2, 5], max 4 gives [0.5, 1, 2] and max 1.5 gives [0.5,
        // 1].
        if (max > maxZoom && maxZoom - 2 > 1f) {
            add(floor(maxZoom))
        }
    }.toList()
}

@Composable
@LightDarkPreview
@CommonDp250
private fun TakePhotoScreenPreview() {
    // Uses default viewModel() instances and an empty tag, and the capture callback does nothing.
    TakePhotoScreen(
        takeCaptureViewModel = viewModel(),
        cameraPreviewViewModel = viewModel(),
        tag = "",
        onTakePhoto = { _, _ -> }
    )
}
