/*
 * Checks that ManualLocationViewModel takes its location from the earliest photo of a task taken
 * in the last twenty minutes. Three photos for task 7 are written through fieldsDao, while the
 * view model reads through taskPhotoDao. The test idles the main looper until manualLocationFlow
 * is set.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.sollatro.tkoonline.model.db.room.AppDatabase
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.utils.TrueTimeProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ManualLocationViewModelTest {
    private val db: AppDatabase = RoomModule().providerAppDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    @Test
    fun manualLocationComesFromEarliestPhotoOfLastTwentyMinutes() {
        val now = TrueTimeProvider.ntpTimeMillis()
        // Only latitude and age vary; the time is now minus minutesAgo * 60,000 ms by
        // TrueTimeProvider's clock.
        fun photo(lat: Double, minutesAgo: Long) = TaskPhotoEntity(
            7L, null, null, 2, 4, 8, "/photos/$lat.jpg", lat, 37.6, 12.5f, "gps", now - minutesAgo * 60_000, null, null, "Bearer t", false
        )
        runBlocking {
            withContext(Dispatchers.IO) {
                // Ages are 30, 5 and 2 minutes, so the 30-minute photo falls outside the window.
                listOf(photo(55.80, 30), photo(55.70, 5), photo(55.75, 2)).forEach { db.fieldsDao().upsert(it) }
            }
        }
        val viewModel = ManualLocationViewModel(MutableStateFlow(null), db.taskPhotoDao())

        viewModel.updateManualLocation(7L)
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the Robolectric main looper every 10 ms for up to 10 s, so work queued there can
        // run and set the flow.
        while (viewModel.manualLocationFlow.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        // Of the photos 5 and 2 minutes old, the earlier is the 5-minute one, with latitude 55.70.
        assertEquals(55.70, viewModel.manualLocationFlow.value!!.latitude, 1e-9)
    }
}
