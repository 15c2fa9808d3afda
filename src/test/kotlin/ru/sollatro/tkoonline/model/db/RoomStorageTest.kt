package ru.sollatro.tkoonline.model.db

import kotlinx.coroutines.Dispatchers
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
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.db.room.entity.TrackRaceEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomStorageTest {
    private val db: AppDatabase = RoomModule().providerAppDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    // Room refuses blocking calls on the main (test) thread, so every call runs on IO.
    private fun <T> io(block: suspend () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    private fun login(): Long = io {
        db.authInfoDao().insert(
            AuthInfoEntity(
                "driver", "http://127.0.0.1:8080/", "amqp://127.0.0.1", "token", 1_000L, false, "q", "tq",
                true, "+70000000000", null, 300, listOf(1), listOf(2), 0L, true, null, null, null, false, false, null
            )
        )
    }

    private fun location(time: Long, authId: Long) = LocationEntity(time, 55.7, 37.6, 150.0, 9, 1.5f, 90f, authId)

    @Test
    fun storesAndReadsBackTaskPhotoAndLocation() {
        val task = TaskEntity(
            7L, 3, "Маршрут", "R-3", 11L, null, null, listOf("a.jpg"), "ул. Ленина, 1", 55.7, 37.6, null, null,
            50, null, 0L, 10L, null, 1, 2, null, listOf(TaskContainer(5L, 1, "0.75", null)), emptyList(), 99L, true, null
        )
        io { db.taskDao().upsert(task) }
        assertEquals(listOf(task), io { db.taskDao().get(7L) })

        val photo = TaskPhotoEntity(
            7L, null, null, 2, 4, 8, "/photos/p.jpg", 55.7, 37.6, 12.5f, "gps", 100L, null, null, "Bearer t", false
        )
        val photoId = io { db.fieldsDao().upsert(photo) }
        assertEquals(listOf(photo.copy().apply { id = photoId }), io { db.taskPhotoDao().getFor(7L) })

        val authId = login()
        io { db.locationDao().upsert(location(1_000L, authId)) }
        assertEquals(listOf(location(1_000L, authId)), io { db.locationDao().getLocations(10) })
    }

    @Test
    fun locationsComeNewestFirstAndDeletionKeepsTheBoundary() {
        val authId = login()
        listOf(1_000L, 3_000L, 2_000L).forEach { io { db.locationDao().upsert(location(it, authId)) } }
        assertEquals(listOf(3_000L, 2_000L), io { db.locationDao().getLocations(2) }.map { it.timeMillis })

        io { db.locationDao().deleteAllBefore(2_000L) }
        assertEquals(listOf(3_000L, 2_000L), io { db.locationDao().getLocations(10) }.map { it.timeMillis })
    }

    @Test
    fun nearestRaceIsTheFirstOfTheAccountStrictlyAfterTheTime() {
        val authId = login()
        val other = io { db.authInfoDao().insert(db.authInfoDao().getAuthInfo(authId).single().copy(login = "other", id = 0)) }
        listOf(TrackRaceEntity(5, 1_000L, authId, 0.0, 0.0), TrackRaceEntity(9, 3_000L, authId, 0.0, 0.0),
            TrackRaceEntity(7, 2_000L, other, 0.0, 0.0), TrackRaceEntity(8, 2_500L, authId, 0.0, 0.0))
            .forEach { io { db.trackRaceDao().insert(it) } }

        assertEquals(listOf(8L), io { db.trackRaceDao().getNearestRace(1_000L, authId) }.map { it.raceMeters })
        assertEquals(emptyList<Long>(), io { db.trackRaceDao().getNearestRace(3_000L, authId) }.map { it.raceMeters })
    }
}
