// Stand-in for CameraX's Camera2 layer (camera-camera2), which drives the phone's camera: there is no
// camera here, so the CameraX config the manifest names gives CameraX one stand-in back camera
// (StandInCamera.kt) instead.
package androidx.camera.camera2

import androidx.camera.core.CameraXConfig
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.UseCaseConfigFactory

object Camera2Config {
    @JvmStatic
    fun defaultConfig(): CameraXConfig = CameraXConfig.Builder()
        .setCameraFactoryProvider(CameraFactory.Provider { _, _, _, _, _, _ -> StandInCameraFactory() })
        .setDeviceSurfaceManagerProvider(CameraDeviceSurfaceManager.Provider { _, _, _ -> StandInSurfaceManager })
        .setUseCaseConfigFactoryProvider(UseCaseConfigFactory.Provider { StandInUseCaseConfigFactory })
        .build()

    class DefaultProvider : CameraXConfig.Provider {
        override fun getCameraXConfig() = defaultConfig()
    }
}
