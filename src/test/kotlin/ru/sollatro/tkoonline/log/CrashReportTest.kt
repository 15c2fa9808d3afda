package ru.sollatro.tkoonline.log

import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashReportTest {

    @Test
    fun errorLogsAreRecordedByCrashlyticsWithoutCrash() {
        // As on a device: the manifest's provider initialises Firebase before the app runs.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "ru.sollatro.tkoonline.firebaseinitprovider")
        logModel(IllegalStateException("model error"))
        logLogs(RuntimeException("log file error"))

        // Crashlytics writes each non-fatal event of the session to a file on its own thread.
        val sessions = RuntimeEnvironment.getApplication().filesDir.resolve(".crashlytics.v3/ru.sollatro.tkoonline/open-sessions")
        val deadline = System.currentTimeMillis() + 10_000
        var events = emptyList<String>()
        while (events.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            events = sessions.walk().filter { it.name.startsWith("event") }.map { it.readText() }.toList()
        }
        assertEquals(listOf(true, true), listOf("model error", "log file error").map { m -> events.any { it.contains(m) } })
    }
}
