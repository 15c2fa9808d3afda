package ru.sollatro.tkoonline

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.PowerManager
import androidx.camera.camera2.Scene
import androidx.camera.camera2.StandInCamera
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import kotlinx.serialization.json.Json
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.sollatro.tkoonline.model.qr.QRCodeAuthInfo
import ru.sollatro.tkoonline.ui.MainActivity
import ru.sollatro.tkoonline.ui.screen.textsOnScreen
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel

/**
 * The start command (README, "Start"): App from the manifest, then MainActivity, under Robolectric; prints the
 * texts on screen and saves a PNG of it. Not a test: it runs only when asked for, `-Dtest=StartApp`.
 * -Dstart.server=URL sets the app's server URL setting, -Dstart.qr=TEXT logs in with a QR code's text.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = startMainActivity()
        System.getProperty("start.server")?.let { activity.setServerUrl(it) }
        System.getProperty("start.qr")?.let { activity.loginWithQr(it) }
        activity.idleFor(System.getProperty("start.wait", "3").toLong())
        val png = File(System.getProperty("start.png", "target/screen.png"))
        activity.saveScreen(png)
        println("Text on screen:\n  " + activity.textsOnScreen().joinToString("\n  "))
        println("Screen saved to ${png.absolutePath}")
    }
}

/** As on a device: Firebase from its provider, every permission and setting the app asks for granted, then MainActivity. */
internal fun startMainActivity(): MainActivity {
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "ru.sollatro.tkoonline.firebaseinitprovider")
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(*(PERMISSIONS + PHONE_PERMISSIONS + BACKGROUND_LOCATION_PERMISSIONS))
    shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // The app opens its settings first while no phone number is saved: the driver saves one there and goes back.
    activity.idleFor(1)
    ViewModelProvider(activity)[PhoneNumberViewModel::class.java].setPhoneNumber(System.getProperty("start.phone", "+79991234567"))
    activity.idleFor(1)
    activity.onBackPressedDispatcher.onBackPressed()
    activity.idleFor(1)
    return activity
}

/** The settings screen's path: the app's server URL (telemetry on this machine's broker). */
internal fun MainActivity.setServerUrl(url: String) {
    ViewModelProvider(this)[ServerUrlsViewModel::class.java].setUrls(url, "amqp://127.0.0.1:5672")
    // the app rebuilds its REST client for the new URL on a background thread, as a driver's next step waits
    idleFor(1)
}

/** LoginScreen's path for a decoded QR code: its server prefix, then the login with the phone number set. */
internal fun MainActivity.loginWithQr(text: String) {
    val qr = Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString(QRCodeAuthInfo.serializer(), text)
    val phone = ViewModelProvider(this)[PhoneNumberViewModel::class.java]
    ViewModelProvider(this)[ServerUrlsViewModel::class.java].updatePrefix(qr.serverPrefix, qr.telemetryPort)
    ViewModelProvider(this)[AuthViewModel::class.java].loginWith(qr.getLogin(), qr.password, phone.phoneNumber.value.orEmpty(), qr.regNumber)
}

/** The camera sees a 300 px QR code of the text in the middle of a white 640x480 picture. */
internal fun showQrToCamera(text: String) {
    val qr = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
    StandInCamera.scene = Scene(640, 480, ByteArray(640 * 480) { i ->
        val (x, y) = i % 640 - 170 to i / 640 - 90
        if (x in 0 until 300 && y in 0 until 300 && qr[x, y]) 0 else -1
    })
}

/** Runs the main looper for a while, so work on other threads gets to the screen. */
internal fun MainActivity.idleFor(seconds: Long, until: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end && !until()) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }
}

/** Draws the window as a frame does on a device (lazy lists compose their items as they are laid out for it). */
internal fun MainActivity.drawScreen(): Bitmap {
    val view = window.decorView
    return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}

internal fun MainActivity.saveScreen(file: File) {
    val bitmap = drawScreen()
    file.absoluteFile.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
