package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.preferences.UserPreferences

class UISettingsViewModel @Inject constructor(
    private val userPreferences: UserPreferences
) : ViewModel() {

    /**
     * Read from preferences once, at construction. Later preference writes made elsewhere are not
     * reflected.
     */
    private val mutableLongTapToChangeSize = MutableStateFlow(userPreferences.isLongTapToChangeSize)
    val longTapToChangeSize: StateFlow<Boolean> get() = mutableLongTapToChangeSize.asStateFlow()
    fun setLongTapToChangeSize(isLongTap: Boolean) {
        // tryEmit never fails on a MutableStateFlow, so observers see the value before it is
        // persisted.
        mutableLongTapToChangeSize.tryEmit(isLongTap)
        userPreferences.isLongTapToChangeSize = isLongTap
    }

    private val mutableShowBleDebug = MutableStateFlow(userPreferences.showBleDebug)
    val showBleDebug: StateFlow<Boolean> get() = mutableShowBleDebug.asStateFlow()
    fun setShowBleDebug(newValue: Boolean) {
        // The emit runs later on IO, so the preference write below does not wait for observers to
        // get the value.
        viewModelScope.launch(Dispatchers.IO) {
            mutableShowBleDebug.emit(newValue)
        }
        userPreferences.showBleDebug = newValue
    }
}
