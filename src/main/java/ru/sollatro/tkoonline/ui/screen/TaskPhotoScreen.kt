/*
 * Shows the task camera screen only once a GPS fix exists, and leaves it when the worker is too
 * far from the task point. The first overload collects a location Flow into Compose state and
 * passes the plain value to the second overload. The second one works out the distance between the
 * task location and the fix on every recomposition. If that distance exceeds maxDistance while the
 * camera route is current, it posts a CameraError and pops back. The photo callback is wrapped so
 * that it also receives the fix and the distance, and the private TaskPhotoScreen lays out the top
 * bar above the capture UI.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import java.io.File
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository
import ru.sollatro.tkoonline.viewmodel.CameraError
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel
import ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel

@Composable
fun TaskPhotoWithLogicScreen(
    navController: NavHostController,
    tag: String,
    onTakePhoto: (File, String, Location?, Float?) -> Unit,
    taskLocation: Location?,
    locationFlow: Flow<Location?>,
    maxDistance: Int,

    globalErrorRepository: GlobalErrorRepository,
    takeCaptureViewModel: TakeCaptureViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel,
) {
    // Получаем актуальное местоположение
    val gpsLocation by locationFlow.collectAsState(null)
    // collectAsState starts at null, so the camera UI stays hidden until the flow emits a
    // location.
    TaskPhotoWithLogicScreen(
        navController,
        tag,
        onTakePhoto,
        taskLocation,
        gpsLocation,
        maxDistance,
        globalErrorRepository,
        takeCaptureViewModel,
        cameraPreviewViewModel
    )
}


@Composable
fun TaskPhotoWithLogicScreen(
    navController: NavHostController,
    tag: String,
    onTakePhoto: (File, String, Location?, Float?) -> Unit,
    taskLocation: Location?,
    gpsLocation: Location?,
    maxDistance: Int,

    globalErrorRepository: GlobalErrorRepository,
    takeCaptureViewModel: TakeCaptureViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel,
) {
    // Состояние расстояния
    val distance = remember { mutableStateOf<Float?>(null) }
    // This runs on each recomposition, and distanceTo returns metres. If either location is null,
    // the distance is null and no range check runs.
    distance.value = if (gpsLocation != null && taskLocation != null) {
        taskLocation.distanceTo(gpsLocation)
    } else {
        null
    }
    // Если во время съёмки, превышено расстояние, то выводим сообщение и возвращаемся назад
    distance.value?.let { currentDistance ->
        val route = navController.currentDestination?.route
        // Suppose the task and the fix are 150 m apart and maxDistance is 100. Then 150 > 100, so
        // the screen exits, but only while the current route starts with "takePhoto".
        if (currentDistance > maxDistance && route?.startsWith("takePhoto") == true) {
            // The error goes to the shared repository rather than being shown here, because this
            // screen is being popped straight away.
            globalErrorRepository.setError(
                CameraError(R.string.too_large_distance)
            )
            navController.popBackStack()
        }
    }
    // Передаём данные в экран камеры если местоположение уже получено
    if (gpsLocation != null) {
        // The wrapper is rebuilt whenever the fix or the callback changes. distance.value is read
        // when the photo is taken, so the callback gets the latest distance.
        val onTakePhotoUpdated = remember(gpsLocation, onTakePhoto) {
            { file: File, s: String ->
                onTakePhoto(file, s, gpsLocation, distance.value)
            }
        }
        // Возвращаем дополнительные данные: координаты где сделано и расстояние от точки работ

        TaskPhotoScreen(navController, tag, onTakePhotoUpdated, takeCaptureViewModel, cameraPreviewViewModel)
    }
}

@Preview
@Composable
private fun TaskPhotoScreenPreview() {
    // The preview skips the location logic and calls the inner screen directly.
    val navController = rememberNavController()

    // Создаём обе ViewModel для превью
    val takeCaptureViewModel: TakeCaptureViewModel = viewModel()

    val cameraPreviewViewModel: CameraPreviewViewModel = viewModel()


    // This is a no-op photo callback for the preview.
    val onTakePhoto = remember {
        { _: File, _: String ->
            // Для превью – ничего не делаем
        }
    }

    TaskPhotoScreen(
        navController = navController,
        tag = "",
        onTakePhoto = onTakePhoto,
        takeCaptureViewModel = takeCaptureViewModel,
        cameraPreviewViewModel = cameraPreviewViewModel,
    )
}

@Composable
private fun TaskPhotoScreen(
    navController: NavHostController,
    tag: String,
    onTakePhoto: (File, String) -> Unit,
    takeCaptureViewModel: TakeCaptureViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel,

    ) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val title = stringResource(R.string.camera_top_title)
        // Keying remember on navController keeps the back lambda stable across recompositions.
        val onPopBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        TopMenu(title = title, onPopBack)
        // The tag and the wrapped callback are passed through unchanged to the capture screen.
        TakePhotoScreen(takeCaptureViewModel, cameraPreviewViewModel, tag, onTakePhoto)
    }
}
