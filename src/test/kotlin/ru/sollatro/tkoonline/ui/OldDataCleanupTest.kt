/*
 * Checks the cleanup MainActivity runs when it resumes, against the app's Room database. The test
 * writes fact events and task photos at two ages, plus a file for each photo, and confirms they
 * all exist. It then pauses and resumes the activity and waits until only recent events, recent
 * sent photos and unsent photos remain, both as rows and as files.
 */
package ru.sollatro.tkoonline.ui

import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ru.sollatro.tkoonline.idleFor
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.startMainActivity
import ru.sollatro.tkoonline.utils.TrueTimeProvider

/** MainActivity on resume: fact events and sent photos (rows and files) older than three days go, the rest stay. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OldDataCleanupTest {
    /**
     * Built by the app's own RoomModule over the same application the activity runs in.
     */
    private val db = RoomModule().providerAppDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    // Room refuses blocking calls on the main (test) thread, so every call runs on IO.
    private fun <T> io(block: suspend () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    @Test
    fun aResumeDeletesFactEventsAndSentPhotosOlderThanTheBound() {
        val activity = startMainActivity()
        val now = TrueTimeProvider.ntpTimeMillis()
        // Four days back is past the three-day bound, while now is within it, so each kind has a
        // row on either side.
        val old = now - TimeUnit.DAYS.toMillis(4)
        // Each photo row also writes a file with its name into filesDir, so deleted files can be
        // checked next to deleted rows.
        fun photo(time: Long, sent: Boolean, name: String) = TaskPhotoEntity(7L, null, null, 1, 1, 1,
            File(activity.filesDir, name).apply { writeText(name) }.path, 55.7, 37.6, null, "gps", time, null, null, "Bearer t", sent)
        io {
            listOf(old, now).forEach { db.factEventDao().insert(FactEventEntity(null, it, 7L, 55.7, 37.6, 1, "М-101", 1, null,
                2, "Bearer t", false, false, 1, emptyList(), null, emptySet(), null, null)) }
            // Old sent goes, new sent stays, and old unsent stays despite its age, so only sent
            // photos are aged out.
            listOf(photo(old, true, "old-sent.jpg"), photo(now, true, "new-sent.jpg"), photo(old, false, "old-unsent.jpg"))
                .forEach { db.fieldsDao().upsert(it) }
        }
        // Event times, photo rows and photo files left.
        val left = { Triple(io { db.factEventDao().getAll() }.map { it.time }.sorted(), io { db.taskPhotoDao().getAll() }
            .map { File(it.file).name }.sorted(), activity.filesDir.list { _, name -> name.endsWith(".jpg") }!!.sorted()) }
        // Everything is present before the resume, so any later difference comes from the resume
        // itself.
        assertEquals(Triple(listOf(old, now), listOf("new-sent.jpg", "old-sent.jpg", "old-unsent.jpg"),
            listOf("new-sent.jpg", "old-sent.jpg", "old-unsent.jpg")), left())

        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnResume(activity) }
        val after = Triple(listOf(now), listOf("new-sent.jpg", "old-unsent.jpg"), listOf("new-sent.jpg", "old-unsent.jpg"))
        // Polls until the state matches or ten seconds pass; the assert below then reports a
        // mismatch.
        activity.idleFor(10) { left() == after }
        assertEquals(after, left())
    }
}
