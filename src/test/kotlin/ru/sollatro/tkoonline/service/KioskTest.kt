/*
 * Checks the kiosk round trip on a Robolectric activity. turnOnKioskMode stores a password and
 * enables the mode, and KioskService.startLock puts the activity into lock task mode.
 * turnOffKioskMode returns false and leaves the mode on unless it gets the stored password.
 * Preferences change first, then the lock is started or stopped. Each state is checked on the same
 * KioskPreferences flow and on a freshly built instance that reads the persisted value.
 */
package ru.sollatro.tkoonline.service

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.service.kiosk.KioskPreferences
import ru.sollatro.tkoonline.service.kiosk.KioskService

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KioskTest {

    @Test
    fun passwordTurnsKioskModeOnAndOnlyTheSamePasswordTurnsItOff() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val preferences = KioskPreferences(activity)
        val kioskService = KioskService()

        preferences.turnOnKioskMode("123")
        kioskService.startLock(activity)
        assertTrue(preferences.isEnableKioskModeFlow().value)
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.lockTaskModeState)

        // The stored mode is read again by a new KioskPreferences (after a restart).
        assertTrue(KioskPreferences(activity).isEnableKioskModeFlow().value)

        // A different password is rejected and leaves the stored flag on.
        assertFalse(preferences.turnOffKioskMode("321"))
        assertTrue(preferences.isEnableKioskModeFlow().value)

        assertTrue(preferences.turnOffKioskMode("123"))
        kioskService.stopLock(activity)
        assertFalse(preferences.isEnableKioskModeFlow().value)
        assertFalse(KioskPreferences(activity).isEnableKioskModeFlow().value)
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, activityManager.lockTaskModeState)
    }
}
