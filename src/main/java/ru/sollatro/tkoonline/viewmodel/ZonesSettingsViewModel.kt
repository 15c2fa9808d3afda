/*
 * Exposes two map-zone preferences as integer state flows seeded from UserPreferences at
 * construction; each setter updates its flow first and then writes the value to the preference, so
 * observers see it before it is stored.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sollatro.tkoonline.model.preferences.UserPreferences

class ZonesSettingsViewModel @Inject constructor(
    private val userPreferences: UserPreferences
) : ViewModel() {
    /**
     * The initial value is read once here, so a later change to the preference made outside this
     * setter is not reflected.
     */
    private val mutableZonesMaxCountOnMap = MutableStateFlow(userPreferences.zonesMaxCountOnMap)
    val zonesMaxCountOnMap: StateFlow<Int> get() = mutableZonesMaxCountOnMap.asStateFlow()
    fun setZonesMaxCountOnMap(zonesMaxCountOnMap: Int) {
        // tryEmit on a MutableStateFlow always succeeds; an equal value emits nothing new, but the
        // preference is still written.
        mutableZonesMaxCountOnMap.tryEmit(zonesMaxCountOnMap)
        userPreferences.zonesMaxCountOnMap = zonesMaxCountOnMap
    }

    private val mutableZonesVisibilityRadiusOnMap = MutableStateFlow(userPreferences.zonesVisibilityRadiusOnMap)
    val zonesVisibilityRadiusOnMap: StateFlow<Int> get() = mutableZonesVisibilityRadiusOnMap.asStateFlow()
    fun setZonesVisibilityRadiusOnMap(zonesVisibilityRadiusOnMap: Int) {
        mutableZonesVisibilityRadiusOnMap.tryEmit(zonesVisibilityRadiusOnMap)
        userPreferences.zonesVisibilityRadiusOnMap = zonesVisibilityRadiusOnMap
    }
}
