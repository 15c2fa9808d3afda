/*
 * Sends a PhoneEvent carrying the given number to collectors of viewEvents. It emits from an IO
 * coroutine in viewModelScope, so callPhone returns at once.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PhoneEventsViewModel @Inject constructor() : ViewModel() {
    /**
     * With no replay, a number emitted while nothing is collecting is dropped.
     */
    private val mutablePhoneEvents = MutableSharedFlow<PhoneEvent>()
    val viewEvents: SharedFlow<PhoneEvent> = mutablePhoneEvents.asSharedFlow()

    fun callPhone(phoneNumber: String) {
        viewModelScope.launch(Dispatchers.IO) {
            mutablePhoneEvents.emit(PhoneEvent(phoneNumber))
        }
    }
}
