/*
 * Checks that tapping a dispatcher stored in Room emits a call event carrying its number. The row
 * is inserted through the dispatcher DAO and loaded into DispatchersRepository. The screen is then
 * composed with a DispatchersViewModel over that repository and a PhoneEventsViewModel. The test
 * starts collecting the first phone view event before invoking the last click action in the merged
 * semantics tree. The order matters: the collector must exist before the click, and the main
 * looper is idled afterwards so the event can be emitted.
 */
package ru.sollatro.tkoonline.ui.screen

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.api.local.LocalApiProtocol
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel
import ru.sollatro.tkoonline.model.datasource.AuthInfoDataSource
import ru.sollatro.tkoonline.model.db.room.AppDatabase
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity
import ru.sollatro.tkoonline.model.repository.DispatchersRepository
import ru.sollatro.tkoonline.viewmodel.DispatchersViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class DispatchersScreenTest {
    private val db: AppDatabase = RoomModule().providerAppDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    @Test
    fun clickOnAStoredDispatcherCallsItsNumber() = runBlocking {
        // LocalApiProtocol is built over this database's auth info and a fresh
        // InternetConnectionModel; the repository requires it, while the test fills the screen
        // only through loadLocal.
        val api = LocalApiProtocol(AuthInfoDataSource(db.authInfoDao(), CoroutineScope(Dispatchers.IO)), InternetConnectionModel())
        val repository = DispatchersRepository(db.dispatcherDao(), api)
        // The row has id 1, a name, a phone number and null in its last field; the name is what
        // the screen check looks for, and the number is what the event must carry.
        db.dispatcherDao().insert(listOf(DispatcherEntity(1, "Диспетчер", "+74950000001", null)))
        repository.loadLocal()
        val phoneEvents = PhoneEventsViewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DispatchersScreen(rememberNavController(), DispatchersViewModel(repository), phoneEvents) }
        // The name must be one of the unmerged semantics texts right after composition, which
        // textsOnScreen reaches by idling the main looper.
        assertTrue(activity.textsOnScreen().toString(), "Диспетчер" in activity.textsOnScreen())

        // subscribed before the click: the flow keeps no event for a later subscriber
        val event = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { phoneEvents.viewEvents.first() } }
        // Only merged nodes with an OnClick action are kept, and the test takes the last of them
        // as the dispatcher row. Because the async above was started UNDISPATCHED, it has already
        // suspended inside first() by this point.
        val call = activity.window.decorView.composeRoot()!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .mapNotNull { it.config.getOrNull(SemanticsActions.OnClick) }.last()
        // The action runs on the test thread. Idling the main looper then lets any work it posted
        // complete. await returns the event the early collector caught, or fails once the 10 s
        // timeout passes.
        call.action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+74950000001", event.await().phoneNumber)
    }
}
