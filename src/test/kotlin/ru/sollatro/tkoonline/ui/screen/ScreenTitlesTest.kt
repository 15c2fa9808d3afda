/*
 * Drives the real MainActivity against a local REST server, loaded from a JSON data file, and
 * checks that each navigation route it opens shows the expected texts. Before login, the test
 * opens only the login, permissions and settings routes. It then sets the server URL, logs in by
 * QR code, chooses a route and a task, and navigates to the remaining routes one by one through
 * the activity's navController. expect is the wait after every step: it draws, runs main-looper
 * tasks in batches and fails once 20 s pass without every text showing. click invokes the OnClick
 * of the first merged node that holds the text.
 */
package ru.sollatro.tkoonline.ui.screen

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.drawScreen
import ru.sollatro.tkoonline.loginWithQr
import ru.sollatro.tkoonline.setServerUrl
import ru.sollatro.tkoonline.startMainActivity
import ru.sollatro.tkoonline.ui.MainActivity
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel
import standin.server.RestServerStandIn

/** Every top-level screen the navigation graphs register opens from MainActivity and shows its title. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenTitlesTest {
    /**
     * Port 0 lets the server take any free port. The URL set after the first screens is built from
     * server.port, and stop() shuts the server down after the test.
     */
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun eachScreenShowsItsTitle() {
        // A fresh start shows the QR login prompt, which is the screen the login route is later
        // checked against.
        val activity = startMainActivity()
        activity.expect(activity.getString(R.string.scan_login_qr_code))
        activity.open("permissions", activity.getString(R.string.permissions_title))
        activity.open("settings", activity.getString(R.string.settings_title))
        activity.open("login", activity.getString(R.string.scan_login_qr_code))

        // The pre-login routes are opened before the server URL is set; the QR login below needs
        // it.
        activity.setServerUrl("http://127.0.0.1:${server.port}/mobile")
        activity.loginWithQr("""{"car_id": 1042, "pass": "qr-secret"}""")
        // After login, the route list must show the route from the server data, and choosing that
        // route leads to the route start screen.
        activity.expect(activity.getString(R.string.select_route), "М-101")
        activity.click("М-101")
        activity.expect(activity.getString(R.string.route_start_title))
        activity.open("tasks", activity.getString(R.string.sort_by_priority), "ул. Ленина, 1")
        activity.click("ул. Ленина, 1")
        activity.expect("ул. Ленина, 1")
        // The task screen is matched by its route pattern, because the text waited for is the same
        // address that was tapped in the list.
        assertEquals("task?taskId={taskId}", activity.navController.currentDestination?.route)
        // A garbage source opens from a tap on its map mark (a device's map): its details view model gets it, as on the tap
        val sources = ViewModelProvider(activity)[GarbageSourcesViewModel::class.java].apply { setSelectionAllGarbageTypes(true) }
        // With all garbage types selected, first waits up to 10 s for a non-empty filtered list,
        // and single() then fails if that list holds more than one source.
        val source = runBlocking { withTimeout(10_000) { sources.filteredGarbageSourcesFlow.first { it.isNotEmpty() }.single() } }
        ViewModelProvider(activity)[GarbageSourceDetailsViewModel::class.java].setGarbageSource(source)
        // The details route gets the id of the same source that was handed to the view model, and
        // the check waits for the title and a name from the server data.
        activity.open("garbageSourceDetails?garbageSourceId=${source.id}", activity.getString(R.string.garbage_source_details_title), "ООО Магазин")
        val screens = listOf(
            "routeEND" to "Завершение маршрута",
            "bleDebug" to "BLE tags debug panel",
            "dispatchers" to activity.getString(R.string.available_dispatchers),
            "TaskFreeTypeSelection?zoneId=301" to activity.getString(R.string.select_task_type),
            "takePhoto?tag=10&latitude=55.751&longitude=37.618&isManual=true&maxDistance=300" to activity.getString(R.string.camera_top_title),
            "showPhoto?photoId=0" to activity.getString(R.string.save),
            "showPhotoGallery?position=0" to activity.getString(R.string.photo_of_task_zone),
            "taskQRScanner?taskId=5001&containerType=1&volume=1.1&container_material_id=1" to activity.getString(R.string.qr_scanner),
            // routes leads on to routeStart while a route is chosen: its title was found after the login
        )
        // Each route is navigated to directly and its title waited for. The free-task type screen
        // also needs a tap on a type before the work-without-route text appears.
        for ((route, title) in screens) {
            activity.open(route, title)
            // The free task's details open from its type's choice
            if (route.startsWith("TaskFree")) activity.click("Вывоз с площадки").also { activity.expect(activity.getString(R.string.work_without_route)) }
        }
    }

    /**
     * Reads MainActivity's private storedNavController field by reflection; this throws if the
     * field is missing or does not hold a NavHostController.
     */
    private val MainActivity.navController
        get() = MainActivity::class.java.getDeclaredField("storedNavController").apply { isAccessible = true }.get(this) as NavHostController

    /**
     * Navigation happens without any click, so this checks only that the destination renders, not
     * how a user reaches it.
     */
    private fun MainActivity.open(route: String, vararg texts: String) {
        navController.navigate(route)
        expect(*texts)
    }

    /**
     * Runs the main looper task by task (a screen's endless animation never lets it idle), drawing so lazy lists
     * compose, until all the texts are on screen.
     */
    private fun MainActivity.expect(vararg texts: String) {
        // Draws first so lazy lists lay out and compose their rows. It then matches each text
        // against the unmerged Text values by substring, so a text also matches inside a longer
        // one.
        val has = { drawScreen(); val on = nodes(false).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            texts.all { t -> on.any { t in it.text } } }
        val end = System.currentTimeMillis() + 20_000
        // Runs batches of 50 single tasks with a 50 ms sleep between them, so work from other
        // threads can land while an endless animation keeps the looper busy.
        while (!has() && System.currentTimeMillis() < end) { repeat(50) { shadowOf(Looper.getMainLooper()).runOneTask() }; Thread.sleep(50) }
        // Checks once more after the deadline; the failure message names the current route and the
        // texts that were sought.
        assertTrue("${navController.currentDestination?.route}: ${texts.toList()} not on screen", has())
    }

    private fun MainActivity.nodes(merged: Boolean): List<SemanticsNode> {
        return window.decorView.composeRoot()!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
    }

    /**
     * Only merged nodes carry both a click action and their children's texts, so a row is found by
     * any label inside it. first() throws if no such node exists.
     */
    private fun MainActivity.click(text: String) {
        nodes(true).first { node ->
            SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
