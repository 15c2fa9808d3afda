/*
 * Holds connection availability in a StateFlow that starts as false until didTurnOn is called.
 * didTurnOn and didTurnOff set the value, and collectors are notified only when it actually
 * changes.
 */
package ru.sollatro.tkoonline.model.connection

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InternetConnectionModel : IConnectionModel {

    private val mutableHasConnection = MutableStateFlow(false)
    override val hasConnection: StateFlow<Boolean> = mutableHasConnection.asStateFlow()

    fun didTurnOff() {
        mutableHasConnection.tryEmit(false)
    }

    fun didTurnOn() {
        mutableHasConnection.tryEmit(true)
    }
}
