/*
 * Checks that BleTagsViewModel lists only BLE tags seen in the last five minutes. Two tags are
 * written through the Room DAO, one a minute old and one six minutes old by TrueTimeProvider's
 * clock. Only the first appears in the first list that bleMessagesLast5minutes emits.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.datasource.BleTagRepository
import ru.sollatro.tkoonline.model.db.room.AppDatabase
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.TiltStatus
import ru.sollatro.tkoonline.utils.TrueTimeProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BleTagsViewModelTest {
    private val db: AppDatabase = RoomModule().providerAppDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    @Test
    fun debugScreenListsOnlyTagsOfLastFiveMinutes() = runBlocking {
        // The repository gets TrueTimeProvider as its clock, the same one that dates the tags
        // below, so the window and the tags use one time source.
        val viewModel = BleTagsViewModel(BleTagRepository(MutableStateFlow(null), db.bleTagDao(), TrueTimeProvider))
        val now = TrueTimeProvider.ntpTimeMillis()
        fun tag(id: String, time: Long) = BleTagEntity(id, TiltStatus.Init, time, 1, 2, 3.1f, false, 1L)
        withContext(Dispatchers.IO) {
            // 60,000 ms back sits inside a 300,000 ms window; 6 * 60,000 = 360,000 ms back falls
            // outside it.
            db.bleTagDao().upsert(tag("AA:01", now - 60_000))
            db.bleTagDao().upsert(tag("AA:02", now - 6 * 60_000))
        }

        // Read on IO like the writes above.
        val tags = withContext(Dispatchers.IO) { viewModel.bleMessagesLast5minutes.first() }

        assertEquals(listOf("AA:01"), tags.map { it.tagId })
    }
}
