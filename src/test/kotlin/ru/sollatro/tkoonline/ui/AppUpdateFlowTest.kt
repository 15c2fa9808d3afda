/*
 * Runs the whole update path. A RestServerStandIn loaded from the stub data answers the login with
 * a higher app_version_number and a download URL. An HttpsServer on a free local port serves a
 * 100,000-byte APK over TLS, using a freshly generated self-signed key. The main activity logs in
 * through a QR code shown to the camera. The test waits for the unique UPDATE work to be enqueued,
 * starts it itself, waits for it to finish, then checks its state, the ACTION_VIEW install intent
 * and the downloaded bytes. @After stops both servers, deletes the key store and restores the
 * camera scene.
 */
package ru.sollatro.tkoonline.ui

import android.content.Intent
import androidx.camera.camera2.StandInCamera
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.sollatro.tkoonline.drawScreen
import ru.sollatro.tkoonline.idleFor
import ru.sollatro.tkoonline.setServerUrl
import ru.sollatro.tkoonline.showQrToCamera
import ru.sollatro.tkoonline.startMainActivity
import standin.server.RestServerStandIn

/**
 * A login whose answer reports a newer app version: UpdateWorker, run as WorkManager runs it, downloads the APK
 * (over TLS: the worker asks https) and starts its install.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppUpdateFlowTest {
    /**
     * Byte i holds i truncated to a byte, a repeating 0 to 255 pattern, so a reordered or
     * cut-short download fails the byte comparison.
     */
    private val apk = ByteArray(100_000) { it.toByte() }
    // A self-signed certificate for 127.0.0.1, in a key store that the APK server uses and the JVM trusts.
    private val keys = File.createTempFile("apk-server", ".p12").apply {
        // Deleted so that keytool creates the key store itself at this path.
        delete()
        ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "apk",
            "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
            "-keystore", path, "-storepass", "secret").inheritIO().start().waitFor()
        // These properties make the JVM's default SSL context trust the generated certificate, so
        // the worker's https download accepts it; they take effect only if set before that context
        // is first created.
        System.setProperty("javax.net.ssl.trustStore", path)
        System.setProperty("javax.net.ssl.trustStorePassword", "secret")
    }
    /**
     * Port 0 picks a free port; the real one is read from address.port when the download URL is
     * built.
     */
    private val apkServer = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        val store = KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, "secret".toCharArray()) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, "secret".toCharArray()) }.keyManagers
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
        createContext("/app.apk") {
            it.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
            it.sendResponseHeaders(200, apk.size.toLong())
            it.responseBody.use { body -> body.write(apk) }
        }
        start()
    }
    /**
     * The stub login answer is extended: auth gains app_version_number 424 and an http URL on the
     * APK server's port, which the worker fetches over https.
     */
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json")).let {
        JsonObject(it + ("auth" to JsonObject(it["auth"]!!.jsonObject + mapOf("app_version_number" to JsonPrimitive(424),
            "app_download_url" to JsonPrimitive("http://127.0.0.1:${apkServer.address.port}/app.apk")))))
    }).start(0)
    private val scene = StandInCamera.scene

    @After
    fun stop() {
        StandInCamera.scene = scene
        server.stop()
        apkServer.stop(0)
        keys.delete()
    }

    @Test
    fun aNewerVersionAtLoginDownloadsTheApkAndStartsItsInstall() {
        val activity = startMainActivity()
        val app = RuntimeEnvironment.getApplication()
        activity.setServerUrl("http://127.0.0.1:${server.port}/mobile")
        showQrToCamera("""{"car_id": 1042, "pass": "qr-secret"}""")
        val workManager = WorkManager.getInstance(app)
        val enqueued = { workManager.getWorkInfosForUniqueWork("UPDATE").get().filter { it.state == WorkInfo.State.ENQUEUED } }
        activity.idleFor(30) { activity.drawScreen(); enqueued().isNotEmpty() }
        // The only work: the version is checked once a day, so a later scan logs in without a check and enqueues none.
        // It waits for the test: under Robolectric WorkManager's in-process scheduler takes the app for a secondary
        // process and ignores it, and JobScheduler only records its job.
        StandInCamera.scene = scene
        val work = enqueued().single()
        // Starts the work directly through WorkManager's processor, identified by id and
        // generation.
        WorkManagerImpl.getInstance(app).run { WorkLauncherImpl(processor, workTaskExecutor) }
            .startWork(StartStopToken(WorkGenerationalId(work.id.toString(), work.generation)))
        activity.idleFor(30) { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get()!!.state)
        // Skips earlier started activities up to the first ACTION_VIEW intent, the install
        // request.
        val install = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("content://ru.sollatro.tkoonline.provider/external_files/app.apk", install.data.toString())
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is saved as app.apk in the app's external files directory, which the content URI
        // checked above refers to.
        assertArrayEquals(apk, File(app.getExternalFilesDir(null), "app.apk").readBytes())
    }
}
