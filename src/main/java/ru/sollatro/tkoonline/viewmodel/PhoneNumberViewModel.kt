/*
 * Keeps the phone number in a state flow seeded from UserPreferences, and writes each new number
 * both to the flow and back to the preferences. A separate shared flow carries a bare signal
 * asking the view to show the phone request from Google services.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.preferences.UserPreferences

class PhoneNumberViewModel @Inject constructor(
    private val userPreferences: UserPreferences
) : ViewModel() {
    private val mutableShowRequestPhoneFromGoogleServices = MutableSharedFlow<Any>()
    /**
     * The preference is read once, at construction, so changes made to it elsewhere afterwards are
     * not picked up.
     */
    private val mutablePhoneNumber = MutableStateFlow(userPreferences.phoneNumber)

    val showRequestPhoneFromGoogleServices: SharedFlow<Any>
        get() = mutableShowRequestPhoneFromGoogleServices.asSharedFlow()

    val phoneNumber: StateFlow<String?>
        get() = mutablePhoneNumber.asStateFlow()

    fun requestPhoneFromGoogleServices() {
        viewModelScope.launch {
            // The fresh Any() is only a signal, and with no replay it is lost if no one is
            // collecting.
            mutableShowRequestPhoneFromGoogleServices.emit(Any())
        }
    }

    fun setPhoneNumber(newPhoneNumber: String) {
        viewModelScope.launch {
            mutablePhoneNumber.emit(newPhoneNumber)
            // The number is stored only after the flow already holds it, within the same
            // coroutine.
            userPreferences.phoneNumber = newPhoneNumber
        }
    }
}
