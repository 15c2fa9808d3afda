/*
 * Checks that the BLE debug screen lists a tag that was written to Room before the screen is
 * shown. One tag row is upserted on the IO dispatcher. A BleTagsViewModel over a BleTagRepository
 * that reads the same DAO then feeds BleDebugScreen inside a Robolectric ComponentActivity. The
 * test polls the screen's texts until the tag's address appears.
 */
package ru.sollatro.tkoonline.ui.screen

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.datasource.BleTagRepository
import ru.sollatro.tkoonline.model.db.room.AppDatabase
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.TiltStatus
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.viewmodel.BleTagsViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class BleDebugScreenTest {
    /**
     * The database is built for the Robolectric application through RoomModule, and close() runs
     * after each test to release it.
     */
    private val db: AppDatabase = RoomModule().providerAppDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    @Test
    fun showsTheTagsStoredInTheDatabase() {
        val now = TrueTimeProvider.ntpTimeMillis()
        runBlocking(Dispatchers.IO) {
            // The row's timestamp is one minute before the NTP time read just above (now - 60_000
            // ms). runBlocking on Dispatchers.IO keeps the write off the main thread and finishes
            // it before the screen is built.
            db.bleTagDao().upsert(BleTagEntity("AA:01", TiltStatus.Init, now - 60_000, 1, 2, 3.1f, false, 1L))
        }
        // The repository gets a MutableStateFlow holding null and the DAO filled above, so the tag
        // list the screen shows comes from that table.
        val viewModel = BleTagsViewModel(BleTagRepository(MutableStateFlow(null), db.bleTagDao(), TrueTimeProvider))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BleDebugScreen(rememberNavController(), viewModel) }

        // Room answers off the main thread; the frames that show the row come as the looper clock moves.
        var texts = activity.textsOnScreen()
        // There are at most 50 rounds, each with 100 ms of real sleep and 100 ms of looper time,
        // so about 5 s pass before the assertion fails with the texts seen last.
        repeat(50) {
            if (texts.none { "AA:01" in it }) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // The list composes its rows when it is measured: lay the window out.
                activity.window.decorView.run {
                    // An exact 720 by 1280 px measure gives the lazy list a viewport in which to
                    // compose its rows.
                    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
                    layout(0, 0, 720, 1280)
                }
                texts = activity.textsOnScreen()
            }
        }
        // The failure message is the full list of texts, so a miss shows what was on screen
        // instead.
        assertTrue(texts.toString(), texts.any { "AA:01" in it })
    }
}
