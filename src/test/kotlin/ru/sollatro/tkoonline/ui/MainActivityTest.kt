package ru.sollatro.tkoonline.ui

import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.sollatro.tkoonline.drawScreen
import ru.sollatro.tkoonline.idleFor
import ru.sollatro.tkoonline.loginWithQr
import ru.sollatro.tkoonline.setServerUrl
import ru.sollatro.tkoonline.startMainActivity
import ru.sollatro.tkoonline.ui.screen.textsOnScreen
import standin.server.RestServerStandIn

/** App from the manifest and MainActivity: the login screen, and after a QR login against the server stand-in the routes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun startsAtLoginAndAQrLoginOpensTheRoutes() {
        val activity = startMainActivity()
        assertTrue(activity.textsOnScreen().toString(), "Отсканируйте QR-код для входа" in activity.textsOnScreen())

        activity.setServerUrl("http://127.0.0.1:${server.port}/mobile")
        activity.loginWithQr("""{"car_id": 1042, "pass": "qr-secret"}""")
        activity.idleFor(20) { activity.drawScreen(); activity.textsOnScreen().any { "М-101" in it } }
        val texts = activity.textsOnScreen()
        assertTrue(texts.toString(), "Выберите маршрут" in texts && texts.any { "М-101" in it })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun ntpHere() { System.setProperty("truetime.ntp.host", "127.0.0.1") }
    }
}
