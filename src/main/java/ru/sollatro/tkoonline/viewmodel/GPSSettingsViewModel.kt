/*
 * Exposes four GPS filter settings as read-only state flows and saves changes to UserPreferences.
 * Each flow is seeded once from the stored value when the view model is built, so writes made to
 * the preferences elsewhere do not reach these flows. Each setter pushes the new value to its flow
 * first and then stores it, so the screen and the saved setting stay in step.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sollatro.tkoonline.model.preferences.UserPreferences

@HiltViewModel
class GPSSettingsViewModel @Inject constructor(
    private val userPreferences: UserPreferences
) : ViewModel() {

    private val mutableFilerGpsStarsDistance = MutableStateFlow(userPreferences.filterGpsStarsDistance)
    /**
     * The getter wraps the mutable flow in a new read-only view on each access, so callers can
     * observe it but not emit to it.
     */
    val filerGpsStarsDistance: StateFlow<Int> get() = mutableFilerGpsStarsDistance.asStateFlow()

    private val mutableFilerGpsStarsMinSpeed = MutableStateFlow(userPreferences.filerGpsStarsMinSpeed)
    val filerGpsStarsMinSpeed: StateFlow<Int> get() = mutableFilerGpsStarsMinSpeed.asStateFlow()

    private val mutableFilerGpsAvailableSpeed = MutableStateFlow(userPreferences.filerGpsAvailableSpeed)
    val filerGpsAvailableSpeed: StateFlow<Int> get() = mutableFilerGpsAvailableSpeed.asStateFlow()

    private val mutableIsFilerGpsStars = MutableStateFlow(userPreferences.isFilerGpsStars)
    val isFilerGpsStars: StateFlow<Boolean> get() = mutableIsFilerGpsStars.asStateFlow()

    fun setIsFilerGpsStars(isFilerGpsStars: Boolean) {
        // tryEmit on a MutableStateFlow never suspends or fails; an equal value leaves collectors
        // unnotified.
        mutableIsFilerGpsStars.tryEmit(isFilerGpsStars)
        userPreferences.isFilerGpsStars = isFilerGpsStars
    }

    fun setFilerGpsStarsDistance(distance: Int) {
        mutableFilerGpsStarsDistance.tryEmit(distance)
        userPreferences.filterGpsStarsDistance = distance
    }

    fun setFilerGpsStarsMinSpeed(minSpeed: Int) {
        mutableFilerGpsStarsMinSpeed.tryEmit(minSpeed)
        userPreferences.filerGpsStarsMinSpeed = minSpeed
    }

    fun setFilerGpsAvailableSpeed(maxSpeed: Int) {
        mutableFilerGpsAvailableSpeed.tryEmit(maxSpeed)
        userPreferences.filerGpsAvailableSpeed = maxSpeed
    }

}
