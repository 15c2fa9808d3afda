package ru.sollatro.tkoonline.ui

import android.content.ComponentName
import androidx.camera.camera2.StandInCamera
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import ru.sollatro.tkoonline.drawScreen
import ru.sollatro.tkoonline.idleFor
import ru.sollatro.tkoonline.service.ModelService
import ru.sollatro.tkoonline.service.ModelServiceBinder
import ru.sollatro.tkoonline.setServerUrl
import ru.sollatro.tkoonline.showQrToCamera
import ru.sollatro.tkoonline.startMainActivity
import ru.sollatro.tkoonline.ui.screen.textsOnScreen
import standin.server.RestServerStandIn

/**
 * App from the manifest and MainActivity: the login screen, its scanner seeing a QR code with a wrong password (refused)
 * and then the right one: a login against the server stand-in, the routes, and ModelService (injected from the app's component) bound by App and listening.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)
    private val scene = StandInCamera.scene
    private var service: ServiceController<ModelService>? = null

    @After
    fun stop() {
        StandInCamera.scene = scene
        service?.run { (get().onBind(null) as ModelServiceBinder).stopListenLocation(); destroy() }
        server.stop()
    }

    @Test
    fun startsAtLoginAndAScannedQrCodeOpensTheRoutesAndStartsTheService() {
        val activity = startMainActivity()
        // Robolectric creates no service on bindService: the one built here answers the app's binding.
        val app = RuntimeEnvironment.getApplication()
        val modelService = Robolectric.buildService(ModelService::class.java).create().also { service = it }.get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ModelService::class.java), modelService.onBind(null))
        assertTrue(activity.textsOnScreen().toString(), "Отсканируйте QR-код для входа" in activity.textsOnScreen())

        activity.setServerUrl("http://127.0.0.1:${server.port}/mobile")
        // The camera first sees a code with a wrong password, then, after the refusal, the right one.
        showQrToCamera("""{"car_id": 1042, "pass": "wrong"}""")
        activity.idleFor(30) { activity.drawScreen(); "Неверный логин или пароль" in activity.textsOnScreen() }
        assertTrue(activity.textsOnScreen().toString(), "Неверный логин или пароль" in activity.textsOnScreen())
        showQrToCamera("""{"car_id": 1042, "pass": "qr-secret"}""")
        activity.idleFor(30) { activity.drawScreen(); activity.textsOnScreen().any { "М-101" in it } }
        val texts = activity.textsOnScreen()
        assertTrue(texts.toString(), "Выберите маршрут" in texts && texts.any { "М-101" in it })
        assertEquals("1042" to true, modelService.authInfoState.value?.login to modelService.isListenLocations)
    }
}
