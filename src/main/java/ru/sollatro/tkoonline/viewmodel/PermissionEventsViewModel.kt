/*
 * Turns calls to its three public methods into one-shot PermissionEvent values on viewEvents. Each
 * event is emitted from its own coroutine in viewModelScope, so callers never suspend. The view
 * collects viewEvents and reacts to the event type.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PermissionEventsViewModel @Inject constructor() : ViewModel() {
    /**
     * There is no replay and no buffer, so emit waits for the current collectors, and an event
     * sent while nothing is collecting is lost.
     */
    private val _viewEvents = MutableSharedFlow<PermissionEvent>()
    val viewEvents: SharedFlow<PermissionEvent> get() = _viewEvents

    fun showSettings() {
        sendEvent(PermissionEventType.ShowSettings)
    }

    fun showInstallationSettings() {
        sendEvent(PermissionEventType.ShowInstallationSettings)
    }

    fun showLocationBackgroundSettings() {
        sendEvent(PermissionEventType.ShowLocationBackgroundSettings)
    }

    private fun sendEvent(eventType: PermissionEventType) {
        viewModelScope.launch(Dispatchers.IO) {
            _viewEvents.emit(PermissionEvent(eventType))
        }
    }
}
