// Stand-in for the phone's camera under CameraX (no camera can be had here): one back camera that
// sees StandInCamera.scene, a grey picture. While ImageAnalysis is bound it hands the scene to the
// analyzer as YUV frames ten times a second; a still capture (ImageCapture.takePicture) gets it as
// a JPEG. Frames go through image readers of its own, which CameraX takes from the use case defaults.
package androidx.camera.camera2

import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.Image
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.DynamicRange
import androidx.camera.core.ExposureState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.TorchState
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.CameraConfigs
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.stabilization.VideoStabilization
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.ImmutableZoomState
import androidx.lifecycle.MutableLiveData
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** What the camera sees: a grey picture, one byte of luminance per pixel, row after row. */
class Scene(val width: Int, val height: Int, val luma: ByteArray)

object StandInCamera {
    @Volatile
    @JvmStatic
    var scene = Scene(640, 480, ByteArray(640 * 480) { 0x80.toByte() })

    internal val readers = ConcurrentHashMap<Surface, StandInImageReader>()

    /** The scene scaled to a frame of the given size. */
    internal fun lumaOf(width: Int, height: Int): ByteArray {
        val s = scene
        return ByteArray(width * height) { s.luma[(it / width * s.height / height) * s.width + (it % width * s.width / width)] }
    }

    internal fun readerOf(surface: DeferrableSurface): StandInImageReader? =
        surface.surface.takeIf { it.isDone }?.let { runCatching { readers[it.get()] }.getOrNull() }
}

internal class StandInCameraFactory : CameraFactory {
    private val camera = StandInCameraInternal()
    private val presence = LiveDataObservable<List<androidx.camera.core.CameraIdentifier>>().apply {
        postValue(listOf(camera.cameraInfoInternal.cameraIdentifier))
    }
    private val coordinator = StandInCameraCoordinator()
    override fun getCamera(cameraId: String): CameraInternal = camera
    override fun getAvailableCameraIds(): Set<String> = setOf(CAMERA_ID)
    override fun getCameraCoordinator(): CameraCoordinator = coordinator
    /**
     * Gives null in this stub, unlike the Camera2 camera factory of CameraX, which hands out the
     * camera manager it works through.
     */
    override fun getCameraManager(): Any? = null
    override fun getCameraPresenceSource() = presence
    override fun onCameraIdsUpdated(cameraIds: List<String>) {}
}

internal const val CAMERA_ID = "0"

internal class StandInCameraCoordinator : CameraCoordinator {
    private var mode = CameraCoordinator.CAMERA_OPERATING_MODE_UNSPECIFIED
    private var active = emptyList<CameraInfo>()
    override fun getConcurrentCameraSelectors(): List<List<CameraSelector>> = emptyList()
    override fun getActiveConcurrentCameraInfos() = active
    override fun setActiveConcurrentCameraInfos(cameraInfos: List<CameraInfo>) { active = cameraInfos }
    override fun getPairedConcurrentCameraId(cameraId: String): String? = null
    override fun getCameraOperatingMode() = mode
    override fun setCameraOperatingMode(cameraOperatingMode: Int) { mode = cameraOperatingMode }
    override fun addListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
    override fun removeListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
    override fun shutdown() {}
    override fun onCamerasUpdated(cameraIds: List<String>) {}
}

internal class StandInCameraInternal : CameraInternal {
    private val info = StandInCameraInfo()
    private val control = StandInCameraControl(this, info)
    private val state = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.CLOSED) }
    private val attached = mutableSetOf<UseCase>()
    private val active = mutableSetOf<UseCase>()

    init {
        Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in camera").apply { isDaemon = true } }
            .scheduleWithFixedDelay({ streamFrame() }, 100, 100, TimeUnit.MILLISECONDS)
    }

    /** One frame of the scene to each image reader that the bound use cases stream to. */
    private fun streamFrame() {
        val useCases = synchronized(this) { active.filter { it in attached } }
        useCases.flatMap { it.sessionConfig.repeatingCaptureConfig.surfaces }
            .forEach { StandInCamera.readerOf(it)?.offer(TagBundle.emptyBundle(), System.nanoTime()) }
    }

    /** A still capture: the scene to the capture's reader, then the capture's callbacks. */
    internal fun capture(config: CaptureConfig) {
        val timestamp = System.nanoTime()
        config.surfaces.forEach { StandInCamera.readerOf(it)?.offer(config.tagBundle, timestamp) }
        config.cameraCaptureCallbacks.forEach { callback: CameraCaptureCallback ->
            callback.onCaptureStarted(config.id)
            callback.onCaptureCompleted(config.id, CameraCaptureResult.EmptyCameraCaptureResult.create())
        }
    }

    override fun open() = state.postValue(CameraInternal.State.OPEN)
    override fun close() = state.postValue(CameraInternal.State.CLOSED)
    override fun release() = Futures.immediateFuture<Void>(null)
    override fun getCameraState() = state
    override fun attachUseCases(useCases: Collection<UseCase>) {
        useCases.forEach { useCase ->
            if (synchronized(this) { attached.add(useCase) }) {
                useCase.onSessionStart()
                useCase.onCameraControlReady()
            }
        }
        open()
    }
    override fun detachUseCases(useCases: Collection<UseCase>) {
        useCases.forEach { useCase ->
            if (synchronized(this) { attached.remove(useCase).also { active.remove(useCase) } }) useCase.onSessionStop()
        }
    }
    override fun getCameraControlInternal(): CameraControlInternal = control
    override fun getCameraInfoInternal(): CameraInfoInternal = info
    override fun getExtendedConfig() = CameraConfigs.defaultConfig()
    override fun onUseCaseActive(useCase: UseCase) { synchronized(this) { active.add(useCase) } }
    override fun onUseCaseInactive(useCase: UseCase) { synchronized(this) { active.remove(useCase) } }
    override fun onUseCaseUpdated(useCase: UseCase) {}
    override fun onUseCaseReset(useCase: UseCase) {}
}

internal class StandInCameraInfo : CameraInfoInternal {
    val torch = MutableLiveData(TorchState.OFF)
    val zoom = MutableLiveData<ZoomState>(ImmutableZoomState.create(1f, 4f, 1f, 0f))
    private val exposure = object : ExposureState {
        override fun getExposureCompensationIndex() = 0
        override fun getExposureCompensationRange() = Range(0, 0)
        override fun getExposureCompensationStep() = Rational.ZERO
        override fun isExposureCompensationSupported() = false
    }
    override fun getCameraId() = CAMERA_ID
    override fun getLensFacing() = CameraSelector.LENS_FACING_BACK
    override fun getSensorRotationDegrees() = 0
    override fun getSensorRotationDegrees(relativeRotation: Int) = 0
    override fun hasFlashUnit() = true
    override fun getTorchState() = torch
    override fun getZoomState() = zoom
    override fun getExposureState() = exposure
    /**
     * Each call builds a new LiveData that always reads OPEN, unlike CameraX, whose camera state
     * follows the camera opening, closing and failing.
     */
    override fun getCameraState() = MutableLiveData(CameraState.create(CameraState.Type.OPEN))
    /**
     * Reports a fake implementation, unlike the Camera2 layer of CameraX, which reports
     * IMPLEMENTATION_TYPE_CAMERA2 or IMPLEMENTATION_TYPE_CAMERA2_LEGACY.
     */
    override fun getImplementationType() = CameraInfo.IMPLEMENTATION_TYPE_FAKE
    /**
     * Gives this object, unlike the Camera2 layer, which gives the camera's
     * android.hardware.camera2 CameraCharacteristics, so a cast of the result to that class fails
     * here.
     */
    override fun getCameraCharacteristics(): Any = this
    override fun getPhysicalCameraCharacteristics(physicalCameraId: String): Any? = null
    override fun addSessionCaptureCallback(executor: Executor, callback: CameraCaptureCallback) {}
    override fun removeSessionCaptureCallback(callback: CameraCaptureCallback) {}
    override fun getCameraQuirks() = Quirks(emptyList())
    override fun getEncoderProfilesProvider(): EncoderProfilesProvider = EncoderProfilesProvider.EMPTY
    override fun getTimebase() = Timebase.UPTIME
    override fun getSupportedOutputFormats() = setOf(ImageFormat.JPEG, ImageFormat.YUV_420_888, ImageFormat.PRIVATE)
    override fun getSupportedResolutions(format: Int) = listOf(Size(1280, 960), Size(640, 480))
    override fun getSupportedHighResolutions(format: Int) = emptyList<Size>()
    override fun getSupportedDynamicRanges() = setOf(DynamicRange.SDR)
    override fun isHighSpeedSupported() = false
    override fun getSupportedHighSpeedFrameRateRanges() = emptySet<Range<Int>>()
    override fun getSupportedHighSpeedFrameRateRangesFor(size: Size) = emptySet<Range<Int>>()
    override fun getSupportedHighSpeedResolutions() = emptyList<Size>()
    override fun getSupportedHighSpeedResolutionsFor(fpsRange: Range<Int>) = emptyList<Size>()
    override fun getSensorRect() = Rect(0, 0, 1280, 960)
    override fun isPreviewStabilizationSupported() = false
    override fun isVideoStabilizationSupported() = false
}

internal class StandInCameraControl(
    private val camera: StandInCameraInternal,
    private val info: StandInCameraInfo
) : CameraControlInternal {
    private var flashMode = 0
    private var zslDisabled = false
    override fun getFlashMode() = flashMode
    override fun setFlashMode(flashMode: Int) { this.flashMode = flashMode }
    override fun addZslConfig(sessionConfigBuilder: SessionConfig.Builder) {}
    override fun clearZslConfig() {}
    override fun setZslDisabledByUserCaseConfig(disabled: Boolean) { zslDisabled = disabled }
    override fun isZslDisabledByByUserCaseConfig() = zslDisabled
    /**
     * Captures every config at once on the calling thread and returns a future that is already
     * done, unlike CameraX, which sends the requests to the camera device and completes when the
     * frames come back.
     */
    override fun submitStillCaptureRequests(captureConfigs: List<CaptureConfig>, captureMode: Int, flashType: Int) =
        Futures.immediateFuture<List<Void?>>(captureConfigs.map { camera.capture(it); null })
    override fun getSessionConfig() = SessionConfig.defaultEmptySessionConfig()
    override fun addInteropConfig(config: Config) {}
    override fun clearInteropConfig() {}
    override fun getInteropConfig(): Config = OptionsBundle.emptyBundle()
    override fun enableTorch(torch: Boolean) =
        Futures.immediateFuture<Void>(null).also { info.torch.postValue(if (torch) TorchState.ON else TorchState.OFF) }
    /**
     * Reports focus success at once without focusing or metering anything, unlike CameraX, which
     * runs focus and metering on the device and can report failure or be cancelled.
     */
    override fun startFocusAndMetering(action: FocusMeteringAction) = Futures.immediateFuture(FocusMeteringResult.create(true))
    override fun cancelFocusAndMetering() = Futures.immediateFuture<Void>(null)
    /**
     * A ratio outside 1 to 4 is clamped and the future succeeds, unlike CameraX, which fails the
     * future with IllegalArgumentException for a ratio out of range. For example, a ratio of 6
     * posts zoom ratio 4 and linear zoom (4 - 1) / 3 = 1.
     */
    override fun setZoomRatio(ratio: Float) = Futures.immediateFuture<Void>(null).also {
        info.zoom.postValue(ImmutableZoomState.create(ratio.coerceIn(1f, 4f), 4f, 1f, (ratio.coerceIn(1f, 4f) - 1f) / 3f))
    }
    /**
     * Maps linear zoom 0 to 1 onto ratios 1 to 4, and setZoomRatio clamps anything beyond. For
     * example, 0.5 gives ratio 2.5. CameraX instead fails the future for a value outside 0 to 1.
     */
    override fun setLinearZoom(linearZoom: Float) = setZoomRatio(1f + 3f * linearZoom)
    /**
     * Ignores the value and always yields 0, unlike CameraX, which applies the index and completes
     * with it, or fails for an index out of range.
     */
    override fun setExposureCompensationIndex(value: Int) = Futures.immediateFuture(0)
}

internal object StandInSurfaceManager : CameraDeviceSurfaceManager {
    override fun transformSurfaceConfig(
        cameraMode: Int, cameraId: String, imageFormat: Int, size: Size, streamUseCase: StreamUseCase
    ): SurfaceConfig = SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.PREVIEW)

    override fun getSuggestedStreamSpecs(
        cameraMode: Int, cameraId: String,
        existingSurfaces: List<androidx.camera.core.impl.AttachedSurfaceInfo>,
        newUseCaseConfigsSupportedSizeMap: Map<UseCaseConfig<*>, List<Size>>,
        videoStabilization: VideoStabilization, isPreviewStabilizationOn: Boolean,
        hasVideoCapture: Boolean, isFeatureComboInvocation: Boolean
    ) = SurfaceStreamSpecQueryResult(
        newUseCaseConfigsSupportedSizeMap.mapValues { (_, sizes) -> StreamSpec.builder(sizes.firstOrNull() ?: Size(640, 480)).build() },
        existingSurfaces.associateWith { StreamSpec.builder(it.size).build() },
        30
    )

    override fun onCamerasUpdated(cameraIds: List<String>) {}
}

/** Defaults of each use case: session options left as they are, frames through the stand-in's readers. */
internal object StandInUseCaseConfigFactory : UseCaseConfigFactory {
    private val readers = ImageReaderProxyProvider { width, height, format, queueDepth, _ ->
        StandInImageReader(width, height, format, queueDepth)
    }

    override fun getConfig(captureType: UseCaseConfigFactory.CaptureType, captureMode: Int): Config =
        MutableOptionsBundle.create().apply {
            insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, SessionConfig.OptionUnpacker { _, _, _ -> })
            insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, CaptureConfig.OptionUnpacker { _, _ -> })
            insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, SessionConfig.Builder().build())
            insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, CaptureConfig.Builder().build())
            when (captureType) {
                UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE ->
                    insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, readers)
                UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS ->
                    insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, readers)
                else -> {}
            }
        }
}

/** An image reader whose images are the stand-in camera's frames of the scene. */
internal class StandInImageReader(
    private val width: Int,
    private val height: Int,
    private val format: Int,
    private val maxImages: Int
) : ImageReaderProxy {
    private val surface = Surface(SurfaceTexture(0)).also { StandInCamera.readers[it] = this }
    private val queue = ArrayDeque<ImageProxy>()
    private var outstanding = 0
    private var listener: Pair<ImageReaderProxy.OnImageAvailableListener, Executor>? = null

    fun offer(tagBundle: TagBundle, timestamp: Long) {
        val frame = synchronized(this) {
            if (outstanding >= maxImages) return
            outstanding++
            frameOf(tagBundle, timestamp).also(queue::addLast)
        }
        listener?.let { (l, executor) -> executor.execute { l.onImageAvailable(this) } }
    }

    private fun frameOf(tagBundle: TagBundle, timestamp: Long): ImageProxy {
        val luma = StandInCamera.lumaOf(width, height)
        val planes = if (format == ImageFormat.JPEG) listOf(FramePlane(jpeg(luma), width, 1)) else listOf(
            FramePlane(luma, width, 1),
            FramePlane(ByteArray(width * height / 4) { 0x80.toByte() }, width / 2, 1),
            FramePlane(ByteArray(width * height / 4) { 0x80.toByte() }, width / 2, 1)
        )
        return Frame(FrameImage(format, width, height, timestamp, planes),
            ImmutableImageInfo.create(tagBundle, timestamp, 0, Matrix(), 0))
    }

    private fun jpeg(luma: ByteArray): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY)
        image.raster.setDataElements(0, 0, width, height, luma)
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    override fun acquireLatestImage(): ImageProxy? = synchronized(this) {
        while (queue.size > 1) queue.removeFirst().close()
        queue.removeFirstOrNull()
    }
    override fun acquireNextImage(): ImageProxy? = synchronized(this) { queue.removeFirstOrNull() }
    override fun close() {
        StandInCamera.readers.remove(surface)
        synchronized(this) { while (queue.isNotEmpty()) queue.removeFirst().close() }
        surface.release()
    }
    override fun getHeight() = height
    override fun getWidth() = width
    override fun getImageFormat() = format
    override fun getMaxImages() = maxImages
    override fun getSurface() = surface
    override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
        this.listener = listener to executor
    }
    override fun clearOnImageAvailableListener() { listener = null }

    private class FramePlane(val bytes: ByteArray, private val rowStride: Int, private val pixelStride: Int) : Image.Plane(), ImageProxy.PlaneProxy {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    private class FrameImage(
        private val format: Int, private val width: Int, private val height: Int,
        private val timestamp: Long, val planeList: List<FramePlane>
    ) : Image() {
        override fun getFormat() = format
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getTimestamp() = timestamp
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Image.Plane> = Array(planeList.size) { planeList[it] }
        override fun close() {}
    }

    private inner class Frame(private val image: FrameImage, private val info: ImageInfo) : ImageProxy {
        private var cropRect = Rect(0, 0, image.width, image.height)
        private var closed = false
        override fun close() {
            synchronized(this@StandInImageReader) { if (!closed) { closed = true; outstanding-- } }
        }
        override fun getCropRect() = cropRect
        override fun setCropRect(rect: Rect?) { cropRect = rect ?: Rect(0, 0, image.width, image.height) }
        override fun getFormat() = image.format
        override fun getHeight() = image.height
        override fun getWidth() = image.width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = Array(image.planeList.size) { image.planeList[it] }
        override fun getImageInfo() = info
        override fun getImage(): Image = image
    }
}
