package ru.sollatro.tkoonline.service.kiosk

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Kiosk mode flag and the password that turned it on; only that password turns it off.
 */
class KioskPreferences(context: Context) {

    private val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val isEnableKioskMode = MutableStateFlow(sharedPreferences.getBoolean(KIOSK_MODE, false))

    fun isEnableKioskModeFlow(): StateFlow<Boolean> = isEnableKioskMode.asStateFlow()

    fun turnOnKioskMode(password: String) {
        sharedPreferences.edit {
            putString(KIOSK_PASSWORD, password)
            putBoolean(KIOSK_MODE, true)
        }
        isEnableKioskMode.value = true
    }

    /**
     * Returns whether the mode was turned off: false when the password differs from the stored one.
     */
    fun turnOffKioskMode(password: String): Boolean {
        if (password != sharedPreferences.getString(KIOSK_PASSWORD, null)) return false
        sharedPreferences.edit {
            remove(KIOSK_PASSWORD)
            putBoolean(KIOSK_MODE, false)
        }
        isEnableKioskMode.value = false
        return true
    }

    companion object {
        private const val PREFERENCES_NAME = "kiosk_preferences"
        private const val KIOSK_MODE = "kiosk_mode"
        private const val KIOSK_PASSWORD = "kiosk_password"
    }
}
