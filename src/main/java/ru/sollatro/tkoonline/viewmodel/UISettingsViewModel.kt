/*
 * Exposes two UI preferences as state flows seeded from UserPreferences at construction; each
 * setter updates its flow and then writes the preference.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sollatro.tkoonline.model.preferences.UserPreferences

class UISettingsViewModel @Inject constructor(
    private val userPreferences: UserPreferences
) : ViewModel() {

    private val mutableLongTapToChangeSize = MutableStateFlow(userPreferences.isLongTapToChangeSize)
    val longTapToChangeSize: StateFlow<Boolean> get() = mutableLongTapToChangeSize.asStateFlow()
    fun setLongTapToChangeSize(isLongTap: Boolean) {
        // tryEmit on a MutableStateFlow cannot fail, so this acts like assigning value; observers
        // get the new value before it is stored.
        mutableLongTapToChangeSize.tryEmit(isLongTap)
        userPreferences.isLongTapToChangeSize = isLongTap
    }

    private val mutableShowBleDebug = MutableStateFlow(userPreferences.showBleDebug)
    val showBleDebug: StateFlow<Boolean> get() = mutableShowBleDebug.asStateFlow()
    fun setShowBleDebug(newValue: Boolean) {
        // The value is set in call order, before the preference write below, so observers see it
        // before it is persisted.
        mutableShowBleDebug.value = newValue
        userPreferences.showBleDebug = newValue
    }
}
