/*
 * Exercises the app's Room database under Robolectric with one database per test instance, closed
 * after each test. Task, photo and location rows round-trip unchanged; free task field
 * repositories add their own rows beside an event's rows; locations come newest first and a
 * deletion keeps its boundary row; and the nearest race query picks the first later race of one
 * account. Every DAO call goes through io, which runs it on the IO dispatcher and blocks until it
 * returns. Location and race rows carry the id of an account row inserted by login().
 */
package ru.sollatro.tkoonline.model.db

import kotlinx.coroutines.Dispatchers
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
import ru.sollatro.tkoonline.model.db.room.AppDatabase
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.db.room.entity.TrackRaceEntity
import ru.sollatro.tkoonline.model.repository.taskfield.free.FreeTaskFieldRepositoryFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomStorageTest {
    private val db: AppDatabase = RoomModule().providerAppDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    // Room refuses blocking calls on the main (test) thread, so every call runs on IO.
    private fun <T> io(block: suspend () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    /**
     * insert returns the generated row id, which location and race rows use as their account id.
     */
    private fun login(): Long = io {
        db.authInfoDao().insert(
            AuthInfoEntity(
                "driver", "http://127.0.0.1:8080/", "amqp://127.0.0.1", "token", 1_000L, false, "q", "tq",
                true, "+70000000000", null, 300, listOf(1), listOf(2), 0L, true, null, null, null, false, false, null
            )
        )
    }

    /**
     * Only time and account vary, so two calls with equal arguments give equal entities for the
     * assertions.
     */
    private fun location(time: Long, authId: Long) = LocationEntity(time, 55.7, 37.6, 150.0, 9, 1.5f, 90f, authId)

    @Test
    fun storesAndReadsBackTaskPhotoAndLocation() {
        val task = TaskEntity(
            7L, 3, "Маршрут", "R-3", 11L, null, null, listOf("a.jpg"), "ул. Ленина, 1", 55.7, 37.6, null, null,
            50, null, 0L, 10L, null, 1, 2, null, listOf(TaskContainer(5L, 1, "0.75", null)), emptyList(), 99L, true, null
        )
        io { db.taskDao().upsert(task) }
        // get returns a list; the task comes back equal in every field, its file list and
        // containers included.
        assertEquals(listOf(task), io { db.taskDao().get(7L) })

        val photo = TaskPhotoEntity(
            7L, null, null, 2, 4, 8, "/photos/p.jpg", 55.7, 37.6, 12.5f, "gps", 100L, null, null, "Bearer t", false
        )
        // The DAO returns the generated id; the expected row is a copy with that id set, so photo
        // itself stays unchanged for the free copy below.
        val photoId = io { db.fieldsDao().upsert(photo) }
        assertEquals(listOf(photo.copy().apply { id = photoId }), io { db.taskPhotoDao().getFor(7L) })
        // A free task's photo is bound to no task; only it is among the photos for work.
        val freePhoto = photo.copy(taskId = null, file = "/photos/free.jpg")
        val freePhotoId = io { db.fieldsDao().upsert(freePhoto) }
        // Only the photo without a task is listed, so the task 7 photo is absent; first() takes
        // the flow's current list.
        assertEquals(listOf(freePhoto.copy().apply { id = freePhotoId }), io { db.taskPhotoDao().getForWorksFlow().first() })

        val authId = login()
        io { db.locationDao().upsert(location(1_000L, authId)) }
        // getLocations takes a row limit, here well above the single row.
        assertEquals(listOf(location(1_000L, authId)), io { db.locationDao().getLocations(10) })
    }

    @Test
    fun freeTaskFieldsWriteTheirOwnRowsAndLeaveAnEventsRows() {
        val free = FreeTaskFieldRepositoryFactory(
            db.taskPhotoDao(), db.fieldsDao(), db.boolTaskFieldDao(), db.intTaskFieldDao(),
            db.floatTaskFieldDao(), db.stringTaskFieldDao(), db.selectorTaskFieldDao()
        )
        // A finished free task's values, bound to its event 1, come first for each field type.
        io {
            // One row for each field id from 1 to 5, all bound to event 1, holding the values that
            // must survive.
            db.fieldsDao().upsert(TaskFieldBoolEntity(null, null, null, 1L, 1, true, true))
            db.fieldsDao().upsert(TaskFieldIntEntity(null, null, null, 1L, 2, 5, true, null))
            db.fieldsDao().upsert(TaskFieldFloatEntity(null, null, null, 1L, 3, 0.5f, true, null))
            db.fieldsDao().upsert(TaskFieldStringEntity(null, null, null, 1L, 4, "old", true, null))
            db.fieldsDao().upsert(TaskFieldSelectorEntity(null, null, null, 1L, 5, "a", true, null))
        }
        // The repositories are asked for the same field ids 1 to 5.
        val bool = free.getBoolRepository(0L, 1)
        val int = free.getIntRepository(0L, 2, null)
        val float = free.getFloatRepository(0L, 3, null)
        val text = free.getTextRepository(0L, 4, null)
        val selector = free.getSelectorRepository(0L, 5, null)
        // One new value per field, set inside a single io block.
        io { bool.setValue(false); int.setValue(7); float.setValue(1.5f); text.setValue("new"); selector.setValue("b") }

        // Reading back through the repositories gives the new values, not the event's.
        assertEquals(
            listOf(false, 7, 1.5f, "new", "b"),
            io { listOf(bool.getValue(), int.getValue(), float.getValue(), text.getValue(), selector.getValue()) }
        )
        // Each field now has two rows: the event's unchanged row first, then a new row with no
        // event and the new value, such as (1, 5) then (null, 7) for field 2.
        assertEquals(listOf(1L to true, null to false), io { db.boolTaskFieldDao().getField(1) }.map { it.eventId to it.value })
        assertEquals(listOf(1L to 5, null to 7), io { db.intTaskFieldDao().getField(2) }.map { it.eventId to it.value })
        assertEquals(listOf(1L to 0.5f, null to 1.5f), io { db.floatTaskFieldDao().getField(3) }.map { it.eventId to it.value })
        assertEquals(listOf(1L to "old", null to "new"), io { db.stringTaskFieldDao().getField(4) }.map { it.eventId to it.value })
        assertEquals(listOf(1L to "a", null to "b"), io { db.selectorTaskFieldDao().getField(5) }.map { it.eventId to it.value })
    }

    @Test
    fun locationsComeNewestFirstAndDeletionKeepsTheBoundary() {
        val authId = login()
        // Inserted out of time order, so the result below depends on the query's sort and not on
        // insertion order.
        listOf(1_000L, 3_000L, 2_000L).forEach { io { db.locationDao().upsert(location(it, authId)) } }
        // With a limit of 2 over 1000, 3000 and 2000, the two newest come back, 3000 then 2000.
        assertEquals(listOf(3_000L, 2_000L), io { db.locationDao().getLocations(2) }.map { it.timeMillis })

        // Only 1000 is removed; the row at exactly 2000 stays, so the bound is exclusive.
        io { db.locationDao().deleteAllBefore(2_000L) }
        assertEquals(listOf(3_000L, 2_000L), io { db.locationDao().getLocations(10) }.map { it.timeMillis })
    }

    @Test
    fun nearestRaceIsTheFirstOfTheAccountStrictlyAfterTheTime() {
        val authId = login()
        // A second account: a copy of the first row with another login and id 0, which lets Room
        // generate a new id.
        val other = io { db.authInfoDao().insert(db.authInfoDao().getAuthInfo(authId).single().copy(login = "other", id = 0)) }
        // Races as meters and time: 5 at 1000, 9 at 3000 and 8 at 2500 for the first account, and
        // 7 at 2000 for the other one.
        listOf(TrackRaceEntity(5, 1_000L, authId, 0.0, 0.0), TrackRaceEntity(9, 3_000L, authId, 0.0, 0.0),
            TrackRaceEntity(7, 2_000L, other, 0.0, 0.0), TrackRaceEntity(8, 2_500L, authId, 0.0, 0.0))
            .forEach { io { db.trackRaceDao().insert(it) } }

        // After 1000 the first account has 2500 and 3000; 1000 itself is excluded and 2000 belongs
        // to the other account, so only 8 is returned.
        assertEquals(listOf(8L), io { db.trackRaceDao().getNearestRace(1_000L, authId) }.map { it.raceMeters })
        // No race of this account lies strictly after 3000, so the list is empty.
        assertEquals(emptyList<Long>(), io { db.trackRaceDao().getNearestRace(3_000L, authId) }.map { it.raceMeters })
    }
}
