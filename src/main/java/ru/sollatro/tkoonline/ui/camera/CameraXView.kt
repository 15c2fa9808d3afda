/*
 * Shows a CameraX viewfinder in Compose once the view model supplies a surface request, binding
 * the given use cases on entry and unbinding them on dispose. A tap is converted through the
 * viewfinder's coordinate transformer and passed to the view model for focusing. The raw tap
 * point, paired with a counter in one state value, starts a one-second timer and positions a
 * circular indicator that fades in and out. Two previews exercise the torch toggle and the
 * indicator animation.
 */
package ru.sollatro.tkoonline.ui.camera

import androidx.camera.compose.CameraXViewfinder
import androidx.camera.core.UseCase
import androidx.camera.viewfinder.compose.MutableCoordinateTransformer
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel

/**
 * Displays the camera preview using the surface request provided from [CameraPreviewViewModel].
 * Tapping the preview focuses the camera on the tapped point and briefly shows a focus indicator.
 */
@Composable
fun CameraXView(
    modifier: Modifier = Modifier,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    cameraPreviewViewModel: CameraPreviewViewModel,
    vararg useCases: UseCase
) {
  // Until the view model emits a non-null request, the let block below draws nothing.
  val surfaceRequest by cameraPreviewViewModel.surfaceRequest.collectAsStateWithLifecycle()
  val context = LocalContext.current
  // Each composition builds a fresh vararg array, which compares by identity. Keying on a list
  // compares by content, so binding restarts only when the set of use cases changes.
  LaunchedEffect(useCases.toList()) {
    cameraPreviewViewModel.bindToCamera(context.applicationContext, lifecycleOwner, *useCases)
  }
  DisposableEffect(useCases.toList()) { onDispose { cameraPreviewViewModel.unbindCamera() } }

  // Tap counter paired with the tapped point; the point becomes unspecified once the indicator hides
  var autofocusRequest by remember { mutableStateOf(1 to Offset.Unspecified) }
  // The counter starts at 1 and each tap adds 1, giving each tap its own key.
  val autofocusRequestId = autofocusRequest.first
  val showAutoFocusIndicator = autofocusRequest.second.isSpecified
  // Because the point is cached per tap id, it outlives the hide step. A tap at (100, 200) gives
  // id 2 and that point. After one second the pair becomes (2, Unspecified), so the key stays 2
  // and the cached (100, 200) is kept. The indicator therefore fades out where it was shown
  // instead of jumping.
  val autoFocusPoint =
    remember(autofocusRequestId) { if (showAutoFocusIndicator) autofocusRequest.second else Offset.Unspecified }
  if (showAutoFocusIndicator) {
    val autofocusIndicatorVisibilityDuration: Long = 1_000
    // Keyed on the tap id, so a new tap cancels the pending delay and restarts it, keeping the
    // indicator up for one second after the latest tap.
    LaunchedEffect(autofocusRequestId) {
      delay(autofocusIndicatorVisibilityDuration)
      // The same id is kept here so the cached point above is not recomputed.
      autofocusRequest = Pair(autofocusRequestId, Offset.Unspecified)
    }
  }
  surfaceRequest?.let { request ->
    val coordinateTransformer = remember { MutableCoordinateTransformer() }
    Box(modifier = modifier) {
      CameraXViewfinder(
        modifier = modifier.pointerInput(Unit) {
          // The converted point goes to the view model, while the untransformed tap point is
          // stored because the indicator is drawn in view coordinates.
          detectTapGestures(
            onTap = { tapCoords ->
              val transformedCoords = with(coordinateTransformer) { tapCoords.transform() }
              cameraPreviewViewModel.focusOnPoint(transformedCoords)
              autofocusRequest = autofocusRequest.first + 1 to tapCoords
            }
          )
        },
        surfaceRequest = request,
        coordinateTransformer = coordinateTransformer,
      )
      FrameFocusIdentifier(
        modifier =
          Modifier.offset {
            // The zero fallback only applies before the first tap, when the indicator is hidden
            // anyway.
            val offset = if (autoFocusPoint.isSpecified) autoFocusPoint else Offset.Zero
            offset.round()
          },
        isVisible = showAutoFocusIndicator
      )
    }
  }
}

private const val FocusIdentifierSize = 48
private const val HalfFocusIdentifierSize = FocusIdentifierSize / 2

internal val FocusIdentifierSizeDp = FocusIdentifierSize.dp
/**
 * Shifting by minus half the size (48 gives -24 dp) centres the circle on the tapped point rather
 * than putting its top-left corner there.
 */
private val FocusIdentifierOffsetDp = -HalfFocusIdentifierSize.dp

@Composable
private fun FrameFocusIdentifier(modifier: Modifier = Modifier, isVisible: Boolean) {
  AnimatedVisibility(
    modifier = modifier.offset(FocusIdentifierOffsetDp, FocusIdentifierOffsetDp),
    visible = isVisible,
    enter = fadeIn(),
    exit = fadeOut()
  ) {
    Box(
      Modifier.size(FocusIdentifierSizeDp)
        .border(width = 2.dp, color = Color.Blue, shape = CircleShape)
    )
  }
}

@Preview
@Composable
private fun CameraScannerViewPreview() {
  // The preview builds the view model directly. The torch button appears only once lightState
  // emits a non-null value.
  val cameraPreviewViewModel = remember { CameraPreviewViewModel() }
  val lightState by cameraPreviewViewModel.lightState.collectAsState(initial = null)
  RecycleDriverAppTheme {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
      CameraXView(
        modifier = Modifier
          .fillMaxWidth()
          .weight(1f),
        cameraPreviewViewModel = cameraPreviewViewModel
      )
      lightState?.let { isOn ->
        Button(
          onClick = { cameraPreviewViewModel.enableTorch(!isOn) },
        ) {
          // The label reflects the current torch state, and a click requests the opposite state.
          Text(if (isOn) "Turn Off" else "Turn On")
        }
      }
    }
  }
}

@Preview
@Composable private fun FrameFocusIdentifierPreview() {
  // This scope and job let the button replay the same show-then-hide timing as the real view.
  val scope = rememberCoroutineScope()
  val isVisible = remember { mutableStateOf(false) }
  val job = remember { mutableStateOf<Job?>(null) }
  RecycleDriverAppTheme {
    Column {
      Box(
        modifier = Modifier
          .size(200.dp)
          .background(Color.LightGray), contentAlignment = Alignment.Center
      ) {
        FrameFocusIdentifier(isVisible = isVisible.value)
      }
      Button(
        onClick = {
          job.value?.cancel()
          isVisible.value = true
          job.value = scope.launch {
            delay(1_000)
            isVisible.value = false
          }
        },
      ) {
        Text("Show Frame Focus Identifier")
      }
    }
  }
}
