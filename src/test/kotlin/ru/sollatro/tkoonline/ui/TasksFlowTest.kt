package ru.sollatro.tkoonline.ui

import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController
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
import ru.sollatro.tkoonline.service.ModelService
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.mapview.MapView
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.double
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.drawScreen
import ru.sollatro.tkoonline.loginWithQr
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.setServerUrl
import ru.sollatro.tkoonline.showQrToCamera
import ru.sollatro.tkoonline.startMainActivity
import ru.sollatro.tkoonline.ui.screen.composeRoot
import ru.sollatro.tkoonline.ui.screen.textsOnScreen
import standin.server.RestServerStandIn

// The jobs of a started route, from MainActivity against the server stand-in, one class each: the app keeps
// process-wide state across activities (a second login in one process stays on the login screen), and each
// test class runs in a JVM of its own (surefire's reuseForks=false).

/** A task of the route list: opened, cleared with a field, a photo and a container; its fact and photo reach the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class TasksFlowTest {
    private val store = kotlin.io.path.createTempDirectory("standin").toFile()
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json")), store).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aRouteTaskIsClearedWithAFieldAPhotoAndAContainerAndItsFactAndPhotoReachTheServer() {
        val activity = startedRoute(server)
        activity.drawScreen()
        assertTrue(activity.textsOnScreen().toString(), activity.textsOnScreen().any { "ул. Мира, 5" in it })
        activity.at(55.751, 37.618)
        activity.click("ул. Ленина, 1")
        activity.waitForText("Причина")
        activity.setText("Причина", "Готово")
        // A photo of the type "До" for the photo field.
        activity.clickBelow("Фото площадки")
        activity.click("До")
        activity.takePhoto()
        // A container: "+", its garbage type (its tile, "???" while none, then the menu's first, ТКО), then the dialog's create button.
        activity.click("+")
        activity.click("???")
        // The menu's first type, "ТКО" (the menu is the topmost window).
        activity.nodes().first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        activity.pump(1)
        val dialog = activity.node(activity.getString(R.string.add_container), SemanticsActions.OnClick).id
        activity.nodes().filter { node -> SemanticsActions.OnClick in node.config && generateSequence(node.parent) { it.parent }.any { it.id == dialog } }
            .maxBy { it.boundsInWindow.top }.config[SemanticsActions.OnClick].action!!()
        activity.pump(2)
        activity.click(activity.getString(R.string.completed_task))
        activity.pump(20) { server.factEvents.any { it["task_id"]?.jsonPrimitive?.longOrNull == 5001L } }
        val fact = server.factEvents.single { it["task_id"]?.jsonPrimitive?.longOrNull == 5001L }
        assertEquals("Готово", fact["fields"]!!.jsonObject["11"]!!.jsonPrimitive.content)
        assertEquals(2, fact["containers"]!!.jsonArray.size)
        // the photo follows the fact: for its server event, of the type and field taken, a JPEG
        activity.pump(20) { server.photos.isNotEmpty() }
        val photo = server.photos.single()
        assertEquals(listOf(fact["id"]!!.jsonPrimitive.long, 1L, 10L), listOf("event_id", "type", "field_id").map { photo[it]!!.jsonPrimitive.long })
        val jpeg = File(store, "photo-files/${photo["id"]!!.jsonPrimitive.long}.jpg").readBytes()
        assertEquals(listOf(0xFF, 0xD8), jpeg.take(2).map { it.toInt() and 0xFF })
    }
}

/** A free task for a garbage source, reached from its placemark on the tasks map. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class FreeTaskFlowTest {
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aFreeTaskForAGarbageSourceCompletes() {
        val activity = startedRoute(server)
        activity.at(55.755, 37.620)
        // Every source type is shown at first: a tap on the source's placemark opens its card, the card its details.
        val map = activity.mapView()
        activity.tapMap(map, 55.755, 37.620)
        activity.click("401")
        activity.click(activity.getString(R.string.garbage_source_details_complete_task))
        activity.waitForText("Вывоз от источника")
        activity.click("Вывоз от источника")
        activity.at(55.755, 37.620)
        activity.click(activity.getString(R.string.completed_task))
        activity.pump(20) { server.factEvents.any { it["garbage_source_id"]?.jsonPrimitive?.longOrNull == 401L } }
        val fact = server.factEvents.single { it["garbage_source_id"]?.jsonPrimitive?.longOrNull == 401L }
        assertEquals(401L, fact["garbage_source_id"]!!.jsonPrimitive.long)
        assertEquals(3L, fact["task_type"]!!.jsonPrimitive.long)
    }
}

/** A photo asked for far from the task: the too-far screen, a position set there by hand, the photo taken at it, the task cleared with it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ManualLocationFlowTest {
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aPhotoFarFromTheTaskIsTakenAtAPositionSetByHandAndTheTaskIsClearedWithIt() {
        val activity = startedRoute(server)
        // About 1.1 km north of ул. Ленина, 1 (55.751, 37.618), whose limit is 100 m.
        activity.at(55.761, 37.618)
        activity.click("ул. Ленина, 1")
        activity.scrollTo("Причина")
        activity.clickBelow("Фото площадки")
        activity.click("До")
        activity.waitForText(activity.getString(R.string.too_large_distance))
        // No near fix comes while the screen waits; the map is then moved to the site and its centre set.
        activity.click(activity.getString(R.string.set_location_title))
        activity.pump(8)
        activity.click(activity.getString(R.string.set_location_manually))
        activity.mapView().mapWindow.map.move(CameraPosition(Point(55.7512, 37.6183), 17f, 0f, 0f))
        activity.click(activity.getString(R.string.set_location_title))
        activity.takePhoto()
        // The photo's row, as the task screen reads it, and the fact of the task carry the position set by hand.
        var photos = emptyList<LocalPhoto>()
        activity.pump(10) { photos = runBlocking { activity.taskPhotoRepository.getPhotoForTask(5001L) }; photos.isNotEmpty() }
        assertEquals(55.7512 to 37.6183, photos.single().taskPhotoEntity.run { latitude to longitude })
        activity.click(activity.getString(R.string.completed_task))
        activity.pump(20) { server.factEvents.any { it["task_id"]?.jsonPrimitive?.longOrNull == 5001L } }
        val fact = server.factEvents.single { it["task_id"]?.jsonPrimitive?.longOrNull == 5001L }
        assertEquals(55.7512 to 37.6183, fact["latitude"]!!.jsonPrimitive.double to fact["longitude"]!!.jsonPrimitive.double)
    }
}

/** The dispatcher list, opened from the tasks screen, calls a number. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class DispatcherCallFlowTest {
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aDispatcherIsCalledFromTheList() {
        val activity = startedRoute(server)
        activity.clickRightOf(activity.getString(R.string.do_complete_task))
        activity.waitForText("Петрова А. А.")
        activity.clickRightOf("Петрова А. А.")
        var call: Intent? = null
        activity.pump(5) { call = shadowOf(activity).nextStartedActivity; call != null }
        assertEquals(Intent.ACTION_CALL, call!!.action)
        assertEquals("tel:+70000000001", call!!.data.toString())
    }
}

/** A task's reference photos (zone_photos, URLs out of reach): their block is shown, a click on the second opens the gallery at it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ReferencePhotosFlowTest {
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aClickOnTheSecondReferencePhotoOpensTheGalleryAtIt() {
        val activity = startedRoute(server)
        activity.click("ул. Мира, 5")
        val title = activity.node(activity.getString(R.string.photo_of_task_zone), SemanticsProperties.Text).boundsInWindow
        // The block's row under its title: the two photos, with no blank tile before them.
        val row = activity.nodes().filter { SemanticsActions.OnClick in it.config && it.texts().isEmpty() && it.boundsInWindow.top in title.bottom..title.bottom + title.height * 4 }
        assertEquals(2, row.size)
        row.sortedBy { it.boundsInWindow.left }[1].config[SemanticsActions.OnClick].action!!()
        activity.pump(2)
        val gallery = (MainActivity::class.java.getDeclaredField("storedNavController").apply { isAccessible = true }.get(activity) as NavHostController).currentBackStackEntry!!
        assertEquals("showPhotoGallery?photos={photos}&position={position}", gallery.destination.route)
        assertEquals(listOf("http://127.0.0.1:9/zones/302-1.jpg", "http://127.0.0.1:9/zones/302-2.jpg") to 1,
            gallery.arguments!!.getStringArray("photos")!!.toList() to gallery.arguments!!.getInt("position"))
    }
}

/** A container without a material on a task asking QR codes: its code, seen by the camera, is counted on its row. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ContainerQrFlowTest {
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)
    private val scene = StandInCamera.scene

    @After
    fun stop() {
        StandInCamera.scene = scene
        server.stop()
    }

    @Test
    fun aScannedCodeOfAContainerWithoutMaterialIsCounted() {
        val activity = startedRoute(server)
        activity.click("ул. Мира, 5")
        activity.click("0/1")
        showQrToCamera("""{"container_id": 9002}""")
        activity.waitForText("1/1 код")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.pump(20) { activity.drawScreen(); "1/1" in activity.textsOnScreen() }
        assertTrue(activity.textsOnScreen().toString(), "1/1" in activity.textsOnScreen())
    }
}

/** A start field typed, then a photo for the route's start photo field: back from the camera the start screen shows both, and the start sends both. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class RouteStartPhotoFlowTest {
    // М-101 with a photo start field of its own (type "До").
    private val server = RestServerStandIn(Json.parseToJsonElement(File("stubs/server/data.json").readText()
        .replace("\"start_fields\": [1]", "\"start_fields\": [1, 3]").replace("\"route_fields\": {", """"route_fields": {
        "3": {"field_id": 3, "type": "photo", "name": "Фото спидометра", "priority": 2, "formula": null, "allowed_photo_types": [1]},""")).jsonObject).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theTypedValueAndThePhotoShowAfterTheCameraAndTheStartSendsBoth() {
        val activity = routeStart(server)
        activity.setText("Пробег на старте, км", "73810")
        activity.at(55.751, 37.618)
        // The field's row before the camera: its add button alone, which opens the camera (one type, no menu).
        assertEquals(1, activity.photoRow("Фото спидометра").size)
        activity.clickBelow("Фото спидометра")
        activity.pump(20) { activity.takeCaptureViewModel.imageCapture.camera != null }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        // Back on the start screen: the typed value, and the photo's thumbnail (with its delete button) before the add button.
        val shown = { activity.node("Пробег на старте, км", SemanticsActions.SetText).config[SemanticsProperties.EditableText].text to activity.photoRow("Фото спидометра").size }
        activity.pump(20) { shown() == ("73810" to 3) }
        assertEquals("73810" to 3, shown())
        activity.click(activity.getString(R.string.start_route))
        activity.pump(20) { server.routePhotos.isNotEmpty() }
        val event = server.routeEvents.single()
        assertEquals("""{"1":73810}""", event["fields"].toString())
        assertEquals(listOf(event["id"]!!.jsonPrimitive.long, 1L, 3L), listOf("route_list_event_id", "type", "field_id").map { server.routePhotos.single()[it]!!.jsonPrimitive.long })
    }
}

/** Login, then the route М-101 picked and started with its start field filled, as a driver does. */
private fun startedRoute(server: RestServerStandIn): MainActivity {
    val activity = routeStart(server)
    activity.setText("Пробег на старте, км", "1000")
    activity.pump(1)
    activity.click(activity.getString(R.string.start_route))
    activity.waitForText("ул. Ленина, 1")
    return activity
}

/** Login, then the route М-101 picked: its start screen. */
private fun routeStart(server: RestServerStandIn): MainActivity {
    // The app's location service, as a device runs it when the app binds to it (Robolectric binds to nothing by itself).
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(ModelService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ModelService::class.java), service.onBind(Intent()))
    val activity = startMainActivity()
    // Frames by the clock: the task's pulsing buttons animate for ever, which an unpaused choreographer runs at once.
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    activity.setServerUrl("http://127.0.0.1:${server.port}/mobile")
    activity.loginWithQr("""{"car_id": 1042, "pass": "qr-secret"}""")
    activity.waitForText("М-101")
    activity.click("М-101")
    activity.waitForText("Пробег на старте, км")
    return activity
}

/** Runs the main looper with its clock for a while, so frames are drawn and work on other threads gets to the screen. */
private fun MainActivity.pump(seconds: Long, until: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end && !until()) {
        shadowOf(mainLooper).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}

/** Clicks the clickable node right of the one with the text, on its line (a button with an icon alone). */
private fun MainActivity.clickRightOf(text: String) {
    drawScreen()
    val all = nodes()
    val label = all.first { n -> n.texts().any { text in it } }.boundsInWindow
    all.filter { val b = it.boundsInWindow; b.left >= label.right && b.top < label.bottom && b.bottom > label.top && SemanticsActions.OnClick in it.config }
        .minBy { it.boundsInWindow.left }.config[SemanticsActions.OnClick].action!!()
    pump(1)
}

/** Scrolls the lists down, then up, until a node with the text is composed. */
private fun MainActivity.scrollTo(text: String) {
    repeat(12) { step ->
        drawScreen()
        val all = nodes()
        if (all.any { node -> node.texts().any { text in it } }) return
        all.mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }.forEach { it(0f, if (step < 5) 300f else -300f) }
        pump(1)
    }
}

/** The topmost map view (a dialog's is drawn over the screen's). */
private fun MainActivity.mapView(): MapView {
    fun find(view: View): List<MapView> = listOfNotNull(view as? MapView) +
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { find(group.getChildAt(it)) } }.orEmpty()
    drawScreen()
    return find(window.decorView).last()
}

/** Takes a photo with the camera's shutter (its lowest button) once the camera is bound, and waits for the task screen. */
private fun MainActivity.takePhoto() {
    var shutter: SemanticsNode? = null
    pump(20) { drawScreen(); shutter = nodes().lastOrNull { SemanticsActions.OnClick in it.config && it.boundsInWindow.top > 500 && it.texts().isEmpty() }; shutter != null }
    shutter!!.config[SemanticsActions.OnClick].action!!()
    pump(20) { textsOnScreen().any { getString(R.string.completed_task) in it } }
}

/** A tap on the map view where the point is, from its visible region. */
private fun MainActivity.tapMap(map: MapView, latitude: Double, longitude: Double) {
    val region = map.mapWindow.map.visibleRegion
    val x = ((longitude - region.topLeft.longitude) / (region.topRight.longitude - region.topLeft.longitude) * map.width).toFloat()
    val y = ((latitude - region.topLeft.latitude) / (region.bottomLeft.latitude - region.topLeft.latitude) * map.height).toFloat()
    val time = SystemClock.uptimeMillis()
    map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    pump(1)
}

private fun MainActivity.waitForText(text: String) =
    pump(20) { drawScreen(); textsOnScreen().any { text in it } }

/** Nodes of every window (dialogs, menus), the topmost window's first, each window's in reading order. */
@Suppress("UNCHECKED_CAST")
private fun MainActivity.nodes(): List<SemanticsNode> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        .get(global.getMethod("getInstance").invoke(null)) as List<View>
    return views.reversed().mapNotNull { it.composeRoot() }.flatMap { root ->
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .sortedWith(compareBy({ it.boundsInWindow.top }, { it.boundsInWindow.left }))
    }
}

private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
    listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

private fun MainActivity.at(latitude: Double, longitude: Double) {
    val manager = shadowOf(getSystemService(LocationManager::class.java))
    for (step in 0..1) {
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude + step * 1e-5; this.longitude = longitude; accuracy = 5f; time = System.currentTimeMillis()
        })
        pump(2)
    }
}

/** Clicks the nearest clickable node below the one with the text (a button without a text of its own). */
private fun MainActivity.clickBelow(text: String) {
    drawScreen()
    val all = nodes()
    val label = all.first { n -> n.texts().any { text in it } }
    all.first { it.boundsInWindow.top >= label.boundsInWindow.top && it !== label && SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!()
    pump(1)
}

/** The clickable nodes without a text in the photo row under the title (thumbnails, their delete buttons, the add button). */
private fun MainActivity.photoRow(title: String): List<SemanticsNode> {
    val label = node(title, SemanticsProperties.Text).boundsInWindow
    return nodes().filter { SemanticsActions.OnClick in it.config && it.texts().isEmpty() && it.boundsInWindow.top in label.bottom..label.bottom + 150 }
}

private fun MainActivity.node(text: String, action: Any): SemanticsNode {
    scrollTo(text)
    return nodes().sortedBy { node -> text !in node.texts() }.firstOrNull { node ->
        node.texts().any { text in it } && node.config.any { it.key == action }
    } ?: nodes().dropWhile { node -> node.texts().none { text in it } }.firstOrNull { node -> node.config.any { it.key == action } }
    ?: throw AssertionError("no node '$text' for $action in ${textsOnScreen()}")
}

private fun MainActivity.click(text: String) {
    node(text, SemanticsActions.OnClick).config[SemanticsActions.OnClick].action!!()
    pump(1)
}

private fun MainActivity.setText(text: String, value: String) {
    node(text, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!(AnnotatedString(value))
    pump(1)
}
