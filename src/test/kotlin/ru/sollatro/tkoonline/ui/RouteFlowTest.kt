package ru.sollatro.tkoonline.ui

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.sollatro.tkoonline.drawScreen
import ru.sollatro.tkoonline.idleFor
import ru.sollatro.tkoonline.loginWithQr
import ru.sollatro.tkoonline.model.preferences.ApiPreferences
import ru.sollatro.tkoonline.model.preferences.UserPreferences
import ru.sollatro.tkoonline.setServerUrl
import ru.sollatro.tkoonline.startMainActivity
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.ui.screen.composeRoot
import standin.server.RestServerStandIn

/**
 * A route picked, started and ended with logout, then the logs sent from the settings, through the screens from
 * MainActivity against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class RouteFlowTest {
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aPickedRouteIsStartedThenEndedWithLogoutAfterWhichTheSettingsSendTheLogs() {
        val activity = startMainActivity()
        activity.setServerUrl("http://127.0.0.1:${server.port}/mobile")
        activity.loginWithQr("""{"car_id": 1042, "pass": "qr-secret"}""")
        activity.idleFor(20) { activity.texts().any { "М-101" in it } }
        val token = ViewModelProvider(activity)[AuthViewModel::class.java].authorizationInfo.value!!.token

        // start: the route's start screen with its start field
        activity.click("М-101")
        activity.idleFor(10) { "Пробег на старте, км" in activity.texts() }
        assertTrue(activity.texts().toString(), "Начало маршрута" in activity.texts())
        activity.setText(null, "12345")
        activity.click("Начать маршрут")
        activity.idleFor(20) { server.routeEvents.isNotEmpty() && "Завершить работу" in activity.texts() }
        assertEquals("""{"event_type":0,"route_list_id":101,"fields":{"1":12345}}""", server.routeEvents.last().brief())
        assertTrue(activity.texts().toString(), "ул. Ленина, 1" in activity.texts())

        // end: the tasks' finish button, the end field, then logout to the login screen
        activity.click("Завершить работу")
        activity.idleFor(10) { "Пробег на финише, км" in activity.texts() }
        activity.setText(null, "12400")
        activity.click("Завершить")
        activity.idleFor(20) { "Отсканируйте QR-код для входа" in activity.texts() }
        assertTrue(activity.texts().toString(), "Отсканируйте QR-код для входа" in activity.texts())
        assertEquals("""{"event_type":1,"route_list_id":101,"fields":{"2":12400}}""", server.routeEvents.last().brief())
        // the stand-in has closed the session: the token is refused
        val call = URL("http://127.0.0.1:${server.port}/mobile/v3/task-types").openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        assertEquals(401, call.responseCode)

        // logged out, the settings (the login screen's menu) still send the logs to the stand-in
        activity.openSettings()
        activity.click("Отправить логи")
        activity.idleFor(20) { server.logs.isNotEmpty() }
        assertTrue(server.logs.keys.toString(), server.logs.isNotEmpty())
    }
}

/**
 * The settings screen from the login screen's menu. A class of its own: a second app start in one JVM
 * (one test class) does not get its screens updated (process-wide state), so each start has its JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SettingsFlowTest {
    @Test
    fun settingsKeepTheServerUrlAndPhoneNumber() {
        val activity = startMainActivity()
        activity.openSettings()
        activity.setText("Номер телефона", "+79995554433")
        activity.click("Сохранить номер")
        activity.click("Показать настройки сервера")
        activity.setText("Server URL", "http://127.0.0.1:8085/mobile")
        activity.click("Сохранить адреса")
        activity.click("Закрыть")
        activity.idleFor(5) { "Отсканируйте QR-код для входа" in activity.texts() }
        assertTrue(activity.texts().toString(), "Отсканируйте QR-код для входа" in activity.texts())

        // kept where the app reads them at its next start
        val app = RuntimeEnvironment.getApplication()
        assertEquals("+79995554433", UserPreferences(app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)).phoneNumber)
        assertEquals("http://127.0.0.1:8085/mobile", ApiPreferences(app.getSharedPreferences("ApiSettings", Context.MODE_PRIVATE)).serverUrl)
    }
}

private fun MainActivity.nodes(): List<SemanticsNode> {
    drawScreen()
    return window.decorView.composeRoot()?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
}

/** The login screen's menu button (its only control outside the scanner, at the bottom) opens the settings. */
private fun MainActivity.openSettings() {
    nodes().last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    idleFor(5) { "Сохранить номер" in texts() }
}

private fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Clicks the node showing [text] (or its nearest clickable ancestor). */
private fun MainActivity.click(text: String) {
    var node: SemanticsNode? = nodes().first { n -> n.texts().any { text in it } }
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!()
    idleFor(1)
}

/** Types into the text field labelled [label] (the first field when null). */
private fun MainActivity.setText(label: String?, value: String) {
    val fields = nodes().filter { SemanticsActions.SetText in it.config }
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    val field = fields.first { f -> label == null || f.all().any { n -> n.texts().any { label in it } } }
    field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
    idleFor(1)
}

private fun MainActivity.texts(): List<String> = nodes().flatMap { it.texts() }

private fun JsonObject.brief() = JsonObject(filterKeys { it in listOf("event_type", "route_list_id", "fields") }).toString()
