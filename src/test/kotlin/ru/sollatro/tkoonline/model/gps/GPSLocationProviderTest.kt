/*
 * Pushes simulated locations through the shadowed Android LocationManager and checks which of them
 * come out of the chained providers. A YandexLocationProvider is bound with the star-filter
 * settings read from UserPreferences. Its locationsFlow, with exceptions filtered out, goes to
 * GPSLocationProvider.bindTo together with the platform manager. The resulting flow is collected
 * on an unconfined scope that keeps the first element of each emission. Each simulated location is
 * delivered by idling the main looper, and only the first location and the moving one are expected
 * to come out.
 */
package ru.sollatro.tkoonline.model.gps

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.yandex.mapkit.MapKitFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.extensions.locationManager
import ru.sollatro.tkoonline.extensions.yandexLocationManager
import ru.sollatro.tkoonline.model.preferences.UserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GPSLocationProviderTest {

    /**
     * Builds a GPS-provider Location stamped with the current wall-clock time, so the gaps between
     * successive locations follow the real sleeps in the test.
     */
    private fun fix(latitude: Double, longitude: Double, speed: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        this.speed = speed
        time = System.currentTimeMillis()
    }

    @Test
    fun simulatedLocationsComeOutFilteredAsUserPreferencesSay() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val preferences = UserPreferences(app.getSharedPreferences("test", Context.MODE_PRIVATE))
        // Set before bindTo reads it below: bindTo receives plain values, so changing the
        // preference afterwards would not reach the provider.
        preferences.isFilerGpsStars = true
        MapKitFactory.initialize(app)
        val locationManager = app.locationManager!!

        // Joined as ModelService joins them.
        val yandexLocationProvider = YandexLocationProvider()
        yandexLocationProvider.bindTo(
            locationManager = yandexLocationManager,
            newIsFilterGpsStars = preferences.isFilerGpsStars,
            newFilterGpsStarsDistance = preferences.filterGpsStarsDistance,
            newFilterGpsStarsMinSpeed = preferences.filerGpsStarsMinSpeed,
            newFilterMaxAvailableSpeed = preferences.filerGpsAvailableSpeed
        )
        val gpsFlow = GPSLocationProvider().bindTo(locationManager, yandexLocationProvider.locationsFlow.filterLocationExceptions())
        val received = mutableListOf<Location?>()
        // Unconfined starts the collector inline on the calling thread, so no extra dispatcher has
        // to be idled for emissions to reach received.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { gpsFlow.collect { received += it.first } }

        val simulate = { location: Location ->
            shadowOf(locationManager).simulateLocation(location)
            shadowOf(Looper.getMainLooper()).idle()
        }
        simulate(fix(55.7500, 37.6200, 0f))
        // The next fixes come under a second later, as with a one-second update interval.
        Thread.sleep(700)
        // 11 m away, standing: a GPS "star" under the 80 m filter distance, dropped.
        simulate(fix(55.7501, 37.6200, 0f))
        // 22 m away, moving at 36 km/h (over the filter's 5 km/h): kept.
        simulate(fix(55.7502, 37.6200, 10f))
        scope.cancel()
        yandexLocationProvider.unbind()

        // received holds the first member of each emitted pair, compared here by latitude only.
        assertEquals(listOf(55.7500, 55.7502), received.map { it?.latitude })
    }
}
