/*
 * Runs MainActivity against a RestServerStandIn server on a free port, logs in with a QR payload
 * and waits for AuthViewModel to hold authorization info. It then opens the photo route with a
 * serialized PhotoTag for task 5001 and presses volume down once the camera is bound. It polls
 * taskPhotoRepository until the photo appears. Each test starts its own server and stops it
 * afterwards.
 */
package ru.sollatro.tkoonline.viewmodel

import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.sollatro.tkoonline.idleFor
import ru.sollatro.tkoonline.loginWithQr
import ru.sollatro.tkoonline.model.PhotoTag
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.local.taskfield.TaskPhotoId
import ru.sollatro.tkoonline.setServerUrl
import ru.sollatro.tkoonline.startMainActivity
import ru.sollatro.tkoonline.ui.MainActivity
import ru.sollatro.tkoonline.ui.NavRoutes
import standin.server.RestServerStandIn

/** App from the manifest and MainActivity: the photo screen takes a picture with the stand-in camera and stores it for its task field. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest {
    /**
     * start(0) takes any free port, which the test reads back from server.port when building the
     * server URL.
     */
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun photoTakenOnThePhotoScreenIsStoredForItsTaskField() {
        val activity = startMainActivity()
        activity.setServerUrl("http://127.0.0.1:${server.port}/mobile")
        activity.loginWithQr("""{"car_id": 1042, "pass": "qr-secret"}""")
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        // The login counts as done once authorizationInfo is non-null.
        activity.idleFor(20) { auth.authorizationInfo.value != null }

        // As the task details screen asks for a photo of field 7 (type 1) at a location picked by hand.
        val tag = PhotoTag(5001, null, null, 1, TaskPhotoId(1, 7), Int.MAX_VALUE, 55.751, 37.618)
        // The tag travels in the route as JSON made with the activity's own json, so the screen
        // decodes it with the same settings; the coordinates are repeated as route arguments.
        activity.navController().navigate(NavRoutes.TakePhoto.route(activity.json.encodeToString(PhotoTag.serializer(), tag), 55.751, 37.618, true, Int.MAX_VALUE, true))
        // Waits for a bound camera so the key press below has something to capture with.
        activity.idleFor(20) { activity.takeCaptureViewModel.imageCapture.camera != null }
        // The volume key is the photo screen's shutter too.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        var photos = emptyList<LocalPhoto>()
        // Each check reads the repository for task 5001 and keeps the list in photos, so the last
        // non-empty read is the one checked below.
        activity.idleFor(20) { photos = runBlocking { activity.taskPhotoRepository.getPhotoForTask(5001) }; photos.isNotEmpty() }

        val photo = photos.single().taskPhotoEntity
        // 7 and 1 come from TaskPhotoId(1, 7), and 55.751 comes from the tag's latitude.
        assertEquals(listOf(7, 1, 55.751), listOf(photo.taskFieldId, photo.photoTypeId, photo.latitude))
        // A non-empty file shows the capture was written to disk, not just recorded.
        assertTrue(File(photo.file).length() > 0)
    }

    /**
     * Reads MainActivity's private storedNavController field by reflection, so renaming that field
     * breaks this helper at run time.
     */
    private fun MainActivity.navController() =
        MainActivity::class.java.getDeclaredField("storedNavController").apply { isAccessible = true }.get(this) as NavHostController
}
