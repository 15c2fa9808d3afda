/*
 * Checks that the GPS filter, zone limits on the map and the long-tap UI option, once set through
 * their settings view models, come back unchanged from new view models over fresh UserPreferences.
 * Robolectric supplies the application context, with a plain Application in place of the app's
 * own.
 */
package ru.sollatro.tkoonline.viewmodel

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.preferences.UserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsViewModelsTest {
    /**
     * Each call wraps the application's SharedPreferences named "user" in a new UserPreferences,
     * so readers share no UserPreferences object with writers.
     */
    private fun preferences() =
        UserPreferences(RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE))

    @Test
    fun gpsFilterZoneLimitsAndUiOptionsHoldAfterRestart() {
        GPSSettingsViewModel(preferences()).apply {
            setIsFilerGpsStars(false)
            setFilerGpsStarsDistance(25)
            setFilerGpsAvailableSpeed(120)
        }
        ZonesSettingsViewModel(preferences()).apply {
            setZonesMaxCountOnMap(40)
            setZonesVisibilityRadiusOnMap(900)
        }
        UISettingsViewModel(preferences()).setLongTapToChangeSize(true)

        // New view models over newly read preferences, as after a restart of the app.
        val gps = GPSSettingsViewModel(preferences())
        val zones = ZonesSettingsViewModel(preferences())
        assertEquals(false, gps.isFilerGpsStars.value)
        assertEquals(25, gps.filerGpsStarsDistance.value)
        assertEquals(120, gps.filerGpsAvailableSpeed.value)
        assertEquals(40, zones.zonesMaxCountOnMap.value)
        assertEquals(900, zones.zonesVisibilityRadiusOnMap.value)
        assertEquals(true, UISettingsViewModel(preferences()).longTapToChangeSize.value)
    }
}
