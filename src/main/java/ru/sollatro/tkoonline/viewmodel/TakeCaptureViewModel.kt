/*
 * Takes a photo with CameraX into a temporary file, then rewrites the file's EXIF orientation
 * using the last screen rotation it was given. The lazily built imageCapture is the single use
 * case that gets bound to the camera and is also used for takePicture. updateRotation must be
 * called before a capture for the orientation to apply. A shared in-progress flag rejects a new
 * capture until the current one reaches onImageSaved or onError, and it is observable through
 * inProgress.
 */
package ru.sollatro.tkoonline.viewmodel

import android.content.Context
import android.util.Size

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModel

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.utils.DirectoryUtil

class TakeCaptureViewModel @Inject constructor() : ViewModel() {
    private val directoryUtil = DirectoryUtil()
    /**
     * Target capture size. If the camera lacks 480x800 exactly, it takes the closest larger size
     * and otherwise the closest smaller one.
     */
    private val defaultSize = Size(480, 800)
    private val _inProgress = MutableStateFlow(false)
    /**
     * Holds quarter turns, not degrees, and is multiplied by 90 when used. For example, 1 becomes
     * a 90-degree EXIF rotation.
     */
    private var screenRotation = 0

    val imageCapture: ImageCapture by lazy {
        val resolutionSelector = ResolutionSelector.Builder()
            .setResolutionStrategy(
                ResolutionStrategy(
                    defaultSize,
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                )
            )
            .build()
        ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setResolutionSelector(resolutionSelector)
            .build()
    }
    val inProgress: StateFlow<Boolean>
        get() = _inProgress.asStateFlow()

    /**
     * Returns true only on a change. Going from 0 to 1 gives true, and passing 1 again gives
     * false, so the caller can react only when the rotation really changed.
     */
    fun updateRotation(rotation: Int): Boolean =
        if (screenRotation != rotation) {
            screenRotation = rotation
            true
        } else {
            false
        }

    fun startTakePhoto(
        context: Context,
        onSuccess: (File) -> Unit,
        onError: (Exception) -> Unit
    ): Boolean {
        // Refuses to start while a capture is pending. The flag is cleared only inside the
        // callbacks below.
        if (_inProgress.value) return false
        _inProgress.update { true }
        val file = directoryUtil.createTempImageFile(context)
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(file).build()
        // Both callbacks run on the main thread through the context's main executor.
        imageCapture.takePicture(
            outputFileOptions,
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // rotate adds to whatever orientation the saved file already has. For example,
                    // a stored 90 degrees with screenRotation 1 ends at 180. If the EXIF step
                    // fails, the failure is only logged and the photo is still reported as a
                    // success.
                    runCatching {
                        val exifInterface = ExifInterface(file.absolutePath)
                        logModel("Exif start orientation = ${exifInterface.rotationDegrees}")
                        exifInterface.rotate(screenRotation * 90)
                        logModel("Exif rotate to ${screenRotation * 90} = ${exifInterface.rotationDegrees}")
                        logModel("Exif end orientation = ${exifInterface.rotationDegrees}")
                        exifInterface.saveAttributes()
                    }.onFailure { logModel(it) }
                    logModel("Exif orientation = ${ExifInterface(file.absolutePath).rotationDegrees}")
                    logModel("Create photo: ${file.absolutePath}")
                    // Cleared before onSuccess runs, so the callback can start the next capture
                    // straight away.
                    _inProgress.update { false }
                    onSuccess.invoke(file)
                }

                override fun onError(exception: ImageCaptureException) {
                    logModel("Can not create photo")
                    logModel(exception)
                    // Removes the temp file created before the capture so that a failed shot
                    // leaves no file behind.
                    file.delete()
                    _inProgress.update { false }
                    onError.invoke(exception)
                }
            }
        )
        return true
    }
}
