/*
 * Checks LocationDataSource against the app's Room database. While the auth state is null,
 * addLocation returns null and stores nothing. Once a driver row is inserted and published, the
 * same location is stored with its satellite count, and addRace records the odometer metres
 * stamped with the location's time.
 */
package ru.sollatro.tkoonline.service

import android.location.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.datasource.LocationDataSource
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationStorageTest {

    /** The path the service takes for a fix and an odometer value: stored for the logged-in driver only. */
    @Test
    fun fixAndRaceAreStoredForTheLoggedInDriverOnly() = runBlocking(Dispatchers.IO) {
        val db = RoomModule().providerAppDatabase(RuntimeEnvironment.getApplication())
        val auth = AuthInfoEntity(
            "driver", "http://127.0.0.1:8080/", "amqp://127.0.0.1", "token", 1_000L, false, "q", "tq",
            true, "+70000000000", null, 300, listOf(1), listOf(2), 0L, true, null, null, null, false, false, null
        )
        val authState = MutableStateFlow<AuthInfoEntity?>(null)
        val dataSource = LocationDataSource(authState, db.locationDao(), db.trackRaceDao())
        // Time is 5,000 ms, so the race's detectionTimeMillis can be traced back to this location.
        val fix = Location("gps").apply { latitude = 55.75; longitude = 37.62; time = 5_000L; speed = 3f }

        assertNull(dataSource.addLocation(fix, 7))
        assertEquals(0, dataSource.getLocations(10).size)

        // Publishing the inserted row is what switches the data source from rejecting locations to
        // storing them.
        authState.value = auth.copy(id = db.authInfoDao().insert(auth))
        val stored = dataSource.addLocation(fix, 7)!!
        val race = dataSource.addRace(120L, fix)!!
        assertEquals(listOf(stored), dataSource.getLocations(10))
        // The 7 is the satellite count passed to addLocation, kept as satelliteCount.
        assertEquals(Triple(55.75, 7, 3f), Triple(stored.latitude, stored.satelliteCount, stored.speed))
        assertEquals(listOf(120L, 5_000L), listOf(race.raceMeters, race.detectionTimeMillis))
        db.close()
    }
}
